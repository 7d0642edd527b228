/*
 * Plugin entry point: on enable it sets up configuration, permissions, messages, stored clouds,
 * commands and event listeners, and on disable it unregisters listeners and saves the clouds. It
 * publishes the plugin, server, scheduler and database in static fields that other code reads, so
 * the order of steps in onEnable matters. The statics come first, then config and messages, then
 * class registration and the database load, then commands and listeners, and only then one
 * CloudUpdateEvent per stored cloud.
 */
package main;

import commands.Generic;
import commands.Help;

import data.ChestLocation;
import data.Cloud;
import data.Database;
import data.Messages;

import events.BlockBreakEventListener;
import events.BlockPlaceEventListener;
import events.ChunkLoadEventListener;
import events.InventoryClickEventListener;
import events.InventoryCloseEventListener;
import events.InventoryMoveItemEventListener;
import events.InventoryOpenEventListener;
import events.PlayerInteractEventListener;
import events.cloudevents.CloudUpdateEvent;
import events.cloudevents.CloudUpdateEventListener;

import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class CloudStorage extends JavaPlugin {

    /**
     * The static fields are filled in during onEnable; until then server, instance, database and
     * bukkitScheduler hold null.
     */
    public static final Logger logger = Logger.getLogger("Minecraft");
    public static Server server = null;
    public static Plugin instance;
    public static Database database;
    public static Properties properties;
    public static BukkitScheduler bukkitScheduler;
    public static Messages messages;

    public void onEnable() {
        // Set before anything else because other code, such as ItemFactory's field initialiser,
        // reads the configuration through this static.
        instance = this;
        server = getServer();

        // Writes the bundled config.yml only if none exists, so the later config reads for
        // permissions, key material and metrics find their entries.
        saveDefaultConfig();

        bukkitScheduler = Bukkit.getScheduler();

        loadMorePermissions();

        loadMessages();

        // Registered with Bukkit's configuration serialization before the Database is created and
        // loaded.
        ConfigurationSerialization.registerClass(ChestLocation.class);
        ConfigurationSerialization.registerClass(Cloud.class);

        database = new Database();

        logger.info("[CloudStorage] Loading clouds");
        database.load();
        logger.info("[CloudStorage] Clouds loaded!");

        getCommands();

        initListeners();

        // Fired after initListeners so that the registered CloudUpdateEventListener receives one
        // event for each loaded cloud.
        for (Cloud cl: database.getAllClouds()) {
            server.getPluginManager().callEvent(new CloudUpdateEvent(cl));
        }

        logger.info("[CloudStorage] CloudStorage has been enabled successfully!");

        if (getConfig().getBoolean("metrics")) {
            // An IOException while starting Metrics is caught, which leaves metrics off while the
            // plugin stays enabled.
            try {
                Metrics metrics = new Metrics(this);
                metrics.start();
            } catch (IOException e) {
            }
        }
    }

    public void onDisable() {
        // Removes this plugin's handlers from each event type it listens to; the clouds are saved
        // only after this.
        CloudUpdateEvent.getHandlerList().unregister(this);
        InventoryMoveItemEvent.getHandlerList().unregister(this);
        InventoryClickEvent.getHandlerList().unregister(this);
        InventoryOpenEvent.getHandlerList().unregister(this);
        InventoryCloseEvent.getHandlerList().unregister(this);
        PlayerInteractEvent.getHandlerList().unregister(this);
        ChunkLoadEvent.getHandlerList().unregister(this);
        BlockPlaceEvent.getHandlerList().unregister(this);
        BlockBreakEvent.getHandlerList().unregister(this);

        logger.info("[CloudStorage] Saving clouds..");
        database.save();
        logger.info("[CloudStorage] Clouds saved! Done!");
    }

    private void initListeners() {
        logger.info("[CloudStorage] Registering events");
        server.getPluginManager().registerEvents(new InventoryMoveItemEventListener(), this);
        server.getPluginManager().registerEvents(new PlayerInteractEventListener(), this);
        server.getPluginManager().registerEvents(new InventoryOpenEventListener(), this);
        server.getPluginManager().registerEvents(new InventoryCloseEventListener(), this);
        server.getPluginManager().registerEvents(new InventoryClickEventListener(), this);
        server.getPluginManager().registerEvents(new CloudUpdateEventListener(), this);
        server.getPluginManager().registerEvents(new ChunkLoadEventListener(), this);
        server.getPluginManager().registerEvents(new BlockPlaceEventListener(), this);
        server.getPluginManager().registerEvents(new BlockBreakEventListener(), this);
        logger.info("[CloudStorage] Events registered!");
    }

    private void loadMessages() {
        logger.info("[CloudStorage] Loading messages");
        Messages.init();
        Help.init();
        logger.info("[CloudStorage] Messages loaded!");
    }

    private void getCommands() {
        logger.info("[CloudStorage] Getting commands");
        // Each alias must be declared in plugin.yml, because getCommand returns null for an
        // undeclared name and setExecutor would then throw; each alias gets its own Generic
        // instance.
        getCommand("CloudStorage").setExecutor(new Generic());
        getCommand("CS").setExecutor(new Generic());
        getCommand("CSt").setExecutor(new Generic());
        logger.info("[CloudStorage] Commands got!");
    }

    /**
     * Each config entry under permissions.numberofclouds is split on spaces. "5 op" adds the
     * permission cloudstorage.numberofclouds.5 with default OP, while "5" alone keeps the default
     * of a new Permission.
     */
    private void loadMorePermissions() {
        List<String> permissions = getConfig().getStringList("permissions.numberofclouds");

        for (int i = 0; i < permissions.size(); i++) {
            String s = permissions.get(i);
            String[] words = s.split(" ");

            if (words.length > 0) {
                Permission permission = new Permission("cloudstorage.numberofclouds."+words[0]);
                permission.setDescription("Allows you to have at most " + words[0] + " clouds");

                if (words.length > 1) {
                    // The second word names a PermissionDefault constant in any case, or valueOf
                    // throws and stops the enable.
                    permission.setDefault(PermissionDefault.valueOf(words[1].toUpperCase()));
                }

                server.getPluginManager().addPermission(permission);
            }
        }

        // Recalculates permissions for the console and every online player so the newly added
        // permissions also apply to players who are already connected.
        server.getConsoleSender().recalculatePermissions();

        for (Player p : server.getOnlinePlayers())
            p.recalculatePermissions();
    }

    /**
     * True when the server resolves the given name to an online player.
     */
    public static boolean isOnline(String player) {
        if(server.getPlayer(player) != null){
            return true;
        } else {
            return false;
        }
    }
}
