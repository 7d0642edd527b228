/*
 * Checks what enabling registers, and what survives a stop followed by a new start. Clouds, their
 * items, chest links and protocol type are read back from the data folder and the saved world.
 * Edits to config.yml take effect only on the next start.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Cloud;

import items.ItemFactory;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionDefault;
import org.junit.jupiter.api.Test;

/**
 * Enabling and disabling the plug-in, and what a restart keeps.
 */
class LifecycleTest extends ServerTest {

	@Test
	void enableWritesTheConfigRegistersTheCloudLimitsAndStartsMetrics() {
		// With no lines, run returns what the console printed while starting.
		assertTrue(run().contains("[CONSOLE] Metrics of CloudStorage started"));
		assertTrue(new File(DATA, "config.yml").exists());
		assertEquals(PermissionDefault.TRUE, CloudStorage.server.getPluginManager().getPermission("cloudstorage.numberofclouds.3").getDefault());
		assertEquals(PermissionDefault.OP, CloudStorage.server.getPluginManager().getPermission("cloudstorage.numberofclouds.-1").getDefault());
	}

	@Test
	void cloudsComeBackAfterARestartWithTheirItemsAndChests() throws Exception {
		run("Bob /cs create home", "Bob hold TRIPWIRE_HOOK 2", "Bob /cs key home", "Bob place CHEST 0 64 0", "Bob right 0 64 0",
				"Bob place HOPPER 0 63 0");
		Inventory inventory = cloud("Bob", "home").getInventory();
		inventory.setItem(5, player("Bob").getItemInHand());
		inventory.setItem(9, new ItemStack(Material.DIAMOND, 3));
		// Stopping disables the plug-in and saves the world file that the next start loads.
		console.stop();
		BlockBreakEvent afterDisable = new BlockBreakEvent(chestAt(0, 64, 0).getBlock(), player("Bob"));
		// Once the plug-in is disabled, its listeners no longer cancel the break of a linked
		// chest.
		CloudStorage.server.getPluginManager().callEvent(afterDisable);
		assertFalse(afterDisable.isCancelled());
		// A new console means a new server, so Bob must be named by a line before player can find
		// him.
		start();
		run("Bob /cs list");
		// The inventory is fetched again because the new start built a new cloud.
		inventory = cloud("Bob", "home").getInventory();
		assertTrue(new ItemFactory().isKey(inventory.getItem(5)));
		assertEquals(3, inventory.getItem(9).getAmount());
		assertSame(cloud("Bob", "home"), Cloud.fromChest(chestAt(0, 64, 0)));
		// the cloud update of the enable starts the protocol
		run("wait 10");
		assertTrue(new ItemFactory().isKey(inventoryAt(0, 63, 0).getItem(0)));
	}

	@Test
	void theSavedProtocolOutlivesAChangeOfTheDefault() throws Exception {
		run("Bob /cs create home");
		File config = new File(DATA, "config.yml");
		// Only clouds made after the change get the new default, and home keeps the type saved
		// with it.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("defaultprotocol: RoundRobin", "defaultprotocol: Random"));
		restart();
		run("Bob /cs create new", "Bob hold TRIPWIRE_HOOK", "Bob /cs key new", "Bob place CHEST 0 64 0", "Bob right 0 64 0",
				"Bob place HOPPER 0 63 0");
		assertEquals("RoundRobin", cloud("Bob", "home").getProtocol().getType());
		assertEquals("Random", cloud("Bob", "new").getProtocol().getType());
		cloud("Bob", "new").getInventory().addItem(new ItemStack(Material.STONE, 2));
		// With one linked chest over one hopper, the Random protocol still moves both stones
		// within the wait.
		run("chunk 0 0", "wait 20");
		assertEquals(2, inventoryAt(0, 63, 0).getItem(0).getAmount());
	}
}
