/*
 * Drives each /cs subcommand from a player or the console and checks the replies, the sounds
 * played, the cloud held by the database and its file in the data folder. Aliases such as make,
 * open, ?, rc and unlink are tried alongside the main names. Refusals are checked to leave no
 * cloud or file behind. A name passed only as an argument never joins, so it is reported as not
 * online.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.PermissionDefault;
import org.junit.jupiter.api.Test;

/**
 * The subcommands of /cs, typed on the console.
 */
class CommandsTest extends ServerTest {

	@Test
	void bannerShowsTheVersionOfPluginYml() {
		// The version in the banner comes from plugin.yml, which the harness reads when it loads
		// the plug-in.
		assertTrue(run("/cs").contains("[CONSOLE] CloudStorage v1.0 by Kestrel"));
	}

	@Test
	void createMakesAndSavesTheCloud() {
		String said = run("Bob /cs make home");
		assertTrue(said.contains("[Bob] hears SUCCESSFUL_HIT"));
		assertTrue(said.contains("[Bob] [Cloud]: Cloud home of Bob has been created"));
		assertNotNull(cloud("Bob", "home"));
		assertTrue(cloudFile("Bob", "home").exists());
	}

	@Test
	void createRefusals() {
		// Three clouds reach the limit that cloudstorage.numberofclouds.3 grants every player, so
		// a fourth is refused.
		run("Bob /cs create a", "Bob /cs create b", "Bob /cs create c");
		// The name has eleven characters against a limit of eight.
		assertTrue(run("Bob /cs create toolongname").contains("The name toolongname is longer than 8 characters"));
		assertTrue(run("Bob /cs create a").contains("Cloud a of Bob already exists"));
		assertTrue(run("Bob /cs create d").contains("Bob may have at most 3 clouds"));
		assertTrue(run("Bob /cs create d Alice").contains("You lack the permission cloudstorage.create.other"));
		// Nobody never joined, so the console cannot name it as an owner.
		assertTrue(run("/cs create d Nobody").contains("[CONSOLE] [Cloud]: Nobody is not online"));
		assertNull(cloud("Bob", "d"));
		// operators have no limit
		run("op Bob", "Bob /cs create d");
		assertNotNull(cloud("Bob", "d"));
	}

	@Test
	void deleteRemovesTheCloudAndItsFileAndTellsTheOwner() {
		run("Bob /cs create home");
		// The console deletes a player's cloud by giving the owner as the last argument, and both
		// the owner and the console are told.
		String said = run("/cs delete home Bob");
		assertTrue(said.contains("[Bob] [Cloud]: Cloud home of Bob has been deleted"));
		assertTrue(said.contains("[CONSOLE] [Cloud]: Cloud home of Bob has been deleted"));
		assertNull(cloud("Bob", "home"));
		assertFalse(cloudFile("Bob", "home").exists());
		assertTrue(run("Bob /cs delete home").contains("Cloud home of Bob does not exist"));
	}

	@Test
	void viewOpensTheCloud() {
		run("Bob /cs create home");
		assertTrue(run("Bob /cs open home").contains("[Bob] opens Bob's cloud: home: empty"));
		assertSame(cloud("Bob", "home").getInventory(), player("Bob").getOpenInventory());
		assertTrue(run("Bob /cs view other").contains("Cloud other of Bob does not exist"));
		// Viewing opens an inventory, so the console is refused even when it names a valid owner.
		assertTrue(run("/cs view home Bob").contains("[CONSOLE] [Cloud]: Sorry, to do this you need to be a player!"));
	}

	@Test
	void renameKeepsTheItemsAndMovesTheFile() {
		// The chest is linked and a hopper is placed under it, so a protocol of the old cloud that
		// kept running would show up as items in the hopper.
		run("Bob /cs create home", "Bob hold TRIPWIRE_HOOK", "Bob /cs key home", "Bob place CHEST 0 64 0", "Bob right 0 64 0",
				"Bob place HOPPER 0 63 0");
		cloud("Bob", "home").getInventory().setItem(4, new ItemStack(Material.DIAMOND, 3));
		// A chunk load at block 0 0 starts the protocol of home before the rename.
		run("chunk 0 0");
		assertTrue(run("Bob /cs rename home house").contains("Cloud home of Bob is now called house"));
		// the protocol of the old cloud stops, so its items don't go into the hopper as well
		run("wait 30");
		assertNull(inventoryAt(0, 63, 0).getItem(0));
		assertNull(cloud("Bob", "home"));
		assertEquals(3, cloud("Bob", "house").getInventory().getItem(4).getAmount());
		assertFalse(cloudFile("Bob", "home").exists());
		assertTrue(cloudFile("Bob", "house").exists());
	}

	@Test
	void renameRefusals() {
		assertTrue(run("Bob /cs rename home house").contains("Cloud home of Bob does not exist"));
		// Given only the old name, the command prints its usage line.
		assertTrue(run("Bob /cs rename home").contains("Usage: [Cloud]: /CSt Rename <OldCloudName> <NewCloudName> [PlayerName]"));
	}

	@Test
	void keyTurnsTheHeldKeyMaterialIntoAKey() {
		run("Bob /cs create home", "Bob hold DIRT");
		// Dirt is refused and is left without a display name.
		assertTrue(run("Bob /cs key home").contains("Only TRIPWIRE_HOOK can become a key"));
		assertFalse(player("Bob").getItemInHand().getItemMeta().hasDisplayName());
		run("Bob hold TRIPWIRE_HOOK 2");
		assertTrue(run("Bob /cs key home").contains("This is now a key to cloud home of Bob"));
		ItemMeta meta = player("Bob").getItemInHand().getItemMeta();
		assertEquals("CloudKey", ChatColor.stripColor(meta.getDisplayName()));
		List<String> lore = meta.getLore();
		// The first lore line names the cloud and its owner, and the second holds the owner's UUID
		// as text. Colours are stripped before comparing.
		assertEquals("home owned by Bob", ChatColor.stripColor(lore.get(0)));
		assertEquals(player("Bob").getUniqueId().toString(), ChatColor.stripColor(lore.get(1)));
	}

	@Test
	void listNamesThePlayersClouds() {
		run("Bob /cs create a", "Bob /cs create b");
		assertTrue(run("Bob /cs list").contains("[Bob] [Cloud]: Clouds of Bob: a, b"));
		assertTrue(run("Alice /cs list").contains("[Alice] [Cloud]: Alice has no clouds"));
		assertTrue(run("/cs list Nobody").contains("Nobody is not online"));
	}

	@Test
	void permsListsPluginYmlAndConfigPermissions() throws Exception {
		String said = run("Bob /cs perms");
		assertTrue(said.contains("cloudstorage.openwithkey  - Allows you to open a cloud by right clicking with its key"));
		// The cloud limits registered from config.yml are listed together with the permissions of
		// plugin.yml.
		assertTrue(said.contains("cloudstorage.numberofclouds.3  - Allows you to have at most 3 clouds"));
		// a default in lower case
		File config = new File(DATA, "config.yml");
		// The entry for -1 with OP is replaced by one for 5 with lower-case op, to check that the
		// default is read whatever its case. The restart makes the plug-in read the edited file.
		Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("- -1 OP", "- 5 op"));
		restart();
		assertEquals(PermissionDefault.OP, CloudStorage.server.getPluginManager().getPermission("cloudstorage.numberofclouds.5").getDefault());
		assertTrue(run("Bob /cs perms").contains("cloudstorage.numberofclouds.5  - Allows you to have at most 5 clouds"));
	}

	@Test
	void helpShowsItsPages() {
		String first = run("Bob /cs help");
		assertTrue(first.contains("/cs create <name> [owner] makes a cloud"));
		assertTrue(first.contains("Next page: /cs help 2"));
		String last = run("Bob /cs ? 2");
		assertTrue(last.contains("turns the TRIPWIRE_HOOK in your hand into a key"));
		assertFalse(last.contains("Next page"));
		assertTrue(run("Bob /cs help 0").contains("There is no help page 0"));
		assertTrue(run("Bob /cs help 3").contains("There is no help page 3"));
		// Pages run from 1 to 2, and zero, three and a non-number are each refused.
		assertTrue(run("Bob /cs help two").contains("There is no help page two"));
	}

	@Test
	void removeChestGrantsTheUnlinkingOfAChest() {
		run("Bob /cs create home", "Bob hold DIRT");
		assertTrue(run("Bob /cs rc").contains("You need a key in your hand"));
		assertTrue(run("/cs unlink").contains("Sorry, to do this you need to be a player!"));
		// No grant exists before a successful rc.
		assertFalse(CloudStorage.database.canRemoveChest(player("Bob").getUniqueId()));
		run("Bob hold TRIPWIRE_HOOK", "Bob /cs key home");
		assertTrue(run("Bob /cs removechest").contains("Left click a chest of cloud home of Bob to unlink it"));
		// The grant is tied to the cloud that the held key opens.
		assertTrue(CloudStorage.database.canRemoveChestFromCloud(player("Bob").getUniqueId(), "home"));
	}

	@Test
	void anOtherSubcommandShowsTheUsage() {
		// Any unknown subcommand gets the usage line that lists the main names.
		assertTrue(run("/cs fly").contains("Usage: /CSt <create|delete|view|rename|key|unlink|list|help|permissions>"));
	}
}
