/*
 * Checks key and linked-chest behaviour by typing console lines through the shared harness. Each
 * test asserts the printed text and the resulting state of clouds, blocks and held items. Most
 * tests start from linkedChest, which leaves the owner one key so later key actions have something
 * to use. Positions are absolute block coordinates in the one world. Each run line also advances
 * the scheduler by one tick, so the waits count those ticks too.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import data.Cloud;

import inventorymanagement.InventoryUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.permissions.PermissionDefault;
import org.junit.jupiter.api.Test;

/**
 * Keys and the chests linked to clouds.
 */
class ChestsTest extends ServerTest {

	/**
	 * Bob's cloud home, with the chest at 0 64 0 linked to it and one key left in hand
	 */
	void linkedChest() {
		// Two hooks are held because linking leaves the stack at one, which keeps a key in hand
		// for later steps.
		run("Bob /cs create home", "Bob hold TRIPWIRE_HOOK 2", "Bob /cs key home", "Bob place CHEST 0 64 0", "Bob right 0 64 0");
	}

	@Test
	void rightClickOnAChestWithAKeyLinksIt() {
		run("Bob /cs create home", "Bob hold TRIPWIRE_HOOK 2", "Bob /cs key home", "Bob place CHEST 0 64 0");
		String said = run("Bob right 0 64 0");
		assertTrue(said.contains("[Bob] hears CLICK"));
		assertTrue(said.contains("This chest is now linked to cloud home"));
		assertSame(cloud("Bob", "home"), Cloud.fromChest(chestAt(0, 64, 0)));
		// The stack of two drops to one, and no inventory is open, so a linking click is not also
		// an opening.
		assertEquals(1, player("Bob").getItemInHand().getAmount());
		assertNull(player("Bob").getOpenInventory());
	}

	@Test
	void linkRefusals() {
		linkedChest();
		// The chests at x 5 with z 0 and z 1 touch and form a double chest. The one at x 9 stands
		// alone and gets dirt, so it fails only the emptiness rule.
		run("Bob place CHEST 5 64 0", "Bob place CHEST 5 64 1", "Bob place CHEST 9 64 0");
		assertTrue(run("Bob right 5 64 0").contains("A double chest cannot be linked to cloud home"));
		inventoryAt(9, 64, 0).addItem(new ItemStack(Material.DIRT));
		assertTrue(run("Bob right 9 64 0").contains("A chest must be empty to be linked"));
		// The held key is rekeyed to the new cloud, so the next click tries to link an already
		// linked chest to a second cloud.
		run("Bob /cs create other", "Bob /cs key other");
		assertTrue(run("Bob right 0 64 0").contains("This chest is linked to cloud home of Bob"));
		// After the deletion the held key still names the deleted cloud, and that cloud is refused
		// rather than linked.
		run("Bob /cs delete other");
		assertTrue(run("Bob right 9 64 0").contains("Cloud other of Bob does not exist"));
		assertNull(Cloud.fromChest(chestAt(5, 64, 0)));
		assertNull(Cloud.fromChest(chestAt(9, 64, 0)));
		// None of the refused links used up the key.
		assertEquals(1, player("Bob").getItemInHand().getAmount());
	}

	@Test
	void rightClickWithAKeyElsewhereOpensTheCloud() {
		run("Bob /cs create home", "Bob hold TRIPWIRE_HOOK 3", "Bob /cs key home", "Bob place STONE 0 64 0", "Bob right");
		assertSame(cloud("Bob", "home").getInventory(), player("Bob").getOpenInventory());
		// Right-clicking a block that holds no inventory, such as the stone here, also opens the
		// cloud.
		run("Bob close", "Bob right 0 64 0");
		assertSame(cloud("Bob", "home").getInventory(), player("Bob").getOpenInventory());
		// Two openings took the stack of three down to one, as the test expects.
		assertEquals(1, player("Bob").getItemInHand().getAmount());
		run("Bob close");
		// Setting the default to FALSE takes the permission from the non-operator owner, and the
		// refused click keeps the key.
		CloudStorage.server.getPluginManager().getPermission("cloudstorage.openwithkey").setDefault(PermissionDefault.FALSE);
		assertTrue(run("Bob right").contains("You lack the permission cloudstorage.openwithkey"));
		assertNull(player("Bob").getOpenInventory());
		assertEquals(1, player("Bob").getItemInHand().getAmount());
	}

	@Test
	void leftClickWithItsKeyAfterRemoveChestUnlinksAChest() {
		linkedChest();
		assertTrue(run("Bob /cs rc", "Bob left 0 64 0").contains("This chest is no longer linked to cloud home of Bob"));
		assertNull(Cloud.fromChest(chestAt(0, 64, 0)));
		// with a key in another player's hand
		run("Bob right 0 64 0", "op Alice", "Alice hold TRIPWIRE_HOOK", "Alice /cs key home Bob");
		assertTrue(run("Alice /cs rc", "Alice left 0 64 0").contains("This chest is no longer linked to cloud home of Bob"));
		assertNull(Cloud.fromChest(chestAt(0, 64, 0)));
	}

	@Test
	void unlinkRefusals() {
		linkedChest();
		// A left click without a prior /cs rc leaves the link in place.
		run("Bob left 0 64 0");
		assertSame(cloud("Bob", "home"), Cloud.fromChest(chestAt(0, 64, 0)));
		run("Bob place CHEST 5 64 0", "Bob /cs rc");
		assertTrue(run("Bob left 5 64 0").contains("This chest is not linked to a cloud"));
		// The held key now opens other, so the grant from rc is for a cloud that the chest at x 0
		// is not linked to.
		run("Bob /cs create other", "Bob /cs key other", "Bob /cs rc");
		assertTrue(run("Bob left 0 64 0").contains("This chest is not linked to cloud other of Bob"));
		assertSame(cloud("Bob", "home"), Cloud.fromChest(chestAt(0, 64, 0)));
	}

	@Test
	void openingALinkedChestOpensItsCloudForEveryoneAndRunsTheProtocolOnce() {
		linkedChest();
		// The chest at x 3 takes the last key. Dirt is then held so that the following clicks are
		// plain openings rather than key actions.
		run("Bob place CHEST 3 64 0", "Bob right 3 64 0", "Bob place HOPPER 0 63 0", "Bob hold DIRT");
		cloud("Bob", "home").getInventory().addItem(new ItemStack(Material.STONE, 5));
		// The second player holds nothing and opens the other linked chest, yet sees the same
		// cloud inventory.
		String said = run("Bob right 0 64 0", "Alice right 3 64 0");
		assertTrue(said.contains("[Bob] hears CHEST_OPEN"));
		assertTrue(said.contains("[Alice] opens Bob's cloud: home: [0] 5 STONE"));
		assertSame(cloud("Bob", "home").getInventory(), player("Bob").getOpenInventory());
		assertSame(cloud("Bob", "home").getInventory(), player("Alice").getOpenInventory());
		// Only the hopper under x 0 exists. The test expects exactly two stones there after the
		// wait, which is what it takes as one protocol running despite two openings.
		run("wait 30");
		assertEquals(2, inventoryAt(0, 63, 0).getItem(0).getAmount());
	}

	@Test
	void placingAChestBesideALinkedOneIsUndoneAndAHopperUnderItUpdatesTheCloud() {
		linkedChest();
		cloud("Bob", "home").getInventory().addItem(new ItemStack(Material.STONE, 2));
		// The console turns a cancelled placement back into air, so the refused chest at x 1
		// leaves no block.
		assertTrue(run("Bob place CHEST 1 64 0").contains("This chest is linked to cloud home of Bob"));
		assertEquals(Material.AIR, typeAt(1, 64, 0));
		// A trapped chest at z 1 is not refused, so being next to a linked chest refuses a plain
		// chest but not a trapped one.
		run("Bob place TRAPPED_CHEST 0 64 1");
		assertEquals(Material.TRAPPED_CHEST, typeAt(0, 64, 1));
		run("Bob place HOPPER 0 63 0", "wait 20");
		assertEquals(2, inventoryAt(0, 63, 0).getItem(0).getAmount());
		run("Bob place CHEST 5 64 0");
		// Standard error is captured so that any stack trace printed while handling a hopper under
		// an unlinked chest fails the test. The finally block restores it even if the assertion
		// throws.
		PrintStream err = System.err;
		ByteArrayOutputStream reported = new ByteArrayOutputStream();
		System.setErr(new PrintStream(reported, true));
		try {
			// Placing a hopper under an unlinked chest must print nothing at all.
			assertEquals("", run("Bob place HOPPER 5 63 0"));
		} finally {
			System.setErr(err);
		}
		assertEquals("", reported.toString());
	}

	/**
	 * a protection plug-in that cancels every placement, click, interaction and hopper move before
	 * this plug-in hears of it; registered under this plug-in, so that its disable removes it
	 */
	public static class Protection implements Listener {
		@EventHandler
		public void onBlockPlaceEvent(BlockPlaceEvent e) {
			e.setCancelled(true);
		}

		@EventHandler
		public void onInventoryClickEvent(InventoryClickEvent e) {
			e.setCancelled(true);
		}

		@EventHandler
		public void onPlayerInteractEvent(PlayerInteractEvent e) {
			e.setCancelled(true);
		}

		@EventHandler
		public void onInventoryMoveItemEvent(InventoryMoveItemEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	void aCancelFromAnotherPlugInStands() {
		run("Bob /cs create home", "Bob place CHEST 9 64 0", "Bob place HOPPER 9 65 0", "Bob hold DIRT");
		inventoryAt(9, 65, 0).addItem(new ItemStack(Material.STONE));
		// The handlers are registered only now, after enable, so they cover just the lines that
		// follow.
		CloudStorage.server.getPluginManager().registerEvents(new Protection(), CloudStorage.instance);
		// The chest placement, the right click on the unlinked chest at x 9 and the hopper push
		// into it are each cancelled.
		run("Bob place CHEST 7 64 0", "Bob right 9 64 0", "hopper 9 65 0");
		assertEquals(Material.AIR, typeAt(7, 64, 0));
		assertNull(player("Bob").getOpenInventory());
		assertTrue(InventoryUtils.isEmpty(inventoryAt(9, 64, 0)));
		// The view command is not an event that Protection cancels, but the put click is, so the
		// held dirt never reaches the cloud.
		run("Bob /cs view home", "Bob put");
		assertTrue(InventoryUtils.isEmpty(cloud("Bob", "home").getInventory()));
	}

	@Test
	void breakingALinkedChestIsRefused() {
		linkedChest();
		run("Bob place CHEST 5 64 0");
		// The plain chest at x 5 shows that only linked chests are protected. The console removes
		// a broken block only when no listener cancelled the break.
		assertTrue(run("Bob break 0 64 0").contains("This chest is linked to cloud home of Bob"));
		assertSame(cloud("Bob", "home"), Cloud.fromChest(chestAt(0, 64, 0)));
		run("Bob break 5 64 0");
		assertEquals(Material.AIR, typeAt(5, 64, 0));
	}
}
