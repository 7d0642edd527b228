/*
 * Checks the moves between hoppers and clouds. A hopper pushing into a linked chest fills the
 * cloud. A cloud's protocol hands items to the hoppers under its linked chests once an update
 * starts it. Each run line ends with one tick, so wait n advances n plus one ticks, and the timing
 * tests count on that.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import inventorymanagement.InventoryUtils;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/**
 * Hoppers that feed clouds and are fed by them, and the cloud updates that start the feeding.
 */
class HoppersTest extends ServerTest {

	/**
	 * Bob's cloud home, with the chests at x 0 and x 3 (y 64, z 0) linked to it and an empty
	 * hopper under each
	 */
	Inventory twoLinkedChestsOverHoppers() {
		// The last key links the chest at x 3. Dirt is held last so that no later click acts as a
		// key.
		run("Bob /cs create home", "Bob hold TRIPWIRE_HOOK 2", "Bob /cs key home", "Bob place CHEST 0 64 0", "Bob right 0 64 0",
				"Bob place CHEST 3 64 0", "Bob right 3 64 0", "Bob place HOPPER 0 63 0", "Bob place HOPPER 3 63 0", "Bob hold DIRT");
		return cloud("Bob", "home").getInventory();
	}

	int amountAt(int x, int y, int z) {
		ItemStack item = inventoryAt(x, y, z).getItem(0);
		// Only slot 0 is read, and an empty slot counts as zero.
		return item == null ? 0 : item.getAmount();
	}

	@Test
	void aHopperPushingIntoALinkedChestFillsTheCloud() {
		twoLinkedChestsOverHoppers();
		run("Bob place HOPPER 0 65 0");
		inventoryAt(0, 65, 0).addItem(new ItemStack(Material.STONE, 3));
		// The console's hopper line moves one of the three stones, and it lands in the cloud
		// rather than in the chest.
		run("hopper 0 65 0", "wait 1");
		assertEquals(2, amountAt(0, 65, 0));
		assertEquals(1, cloud("Bob", "home").getInventory().getItem(0).getAmount());
		assertTrue(InventoryUtils.isEmpty(inventoryAt(0, 64, 0)));
	}

	@Test
	void hoppersUnderLinkedChestsAreFilledOneItemEverySevenTicksInTurn() {
		twoLinkedChestsOverHoppers().addItem(new ItemStack(Material.STONE, 4));
		// The chunk line is tick 1 and wait 7 gives ticks 2 to 9. The first stone reaches the
		// hopper at x 3 by tick 9.
		run("chunk 0 0", "wait 7");
		assertEquals(0, amountAt(0, 63, 0));
		assertEquals(1, amountAt(3, 63, 0));
		// six ticks after the first move
		run("wait 5");
		assertEquals(0, amountAt(0, 63, 0));
		run("wait 0");
		assertEquals(1, amountAt(0, 63, 0));
		run("wait 30");
		assertEquals(2, amountAt(0, 63, 0));
		assertEquals(2, amountAt(3, 63, 0));
		assertTrue(InventoryUtils.isEmpty(cloud("Bob", "home").getInventory()));
	}

	@Test
	void aFullHopperIsPassedOver() {
		Inventory cloud = twoLinkedChestsOverHoppers();
		// Five stacks of 64 fill every slot of the hopper at x 3, so it is skipped.
		for (int i = 0; i < 5; i++) {
			inventoryAt(3, 63, 0).addItem(new ItemStack(Material.DIRT, 64));
		}
		cloud.addItem(new ItemStack(Material.STONE, 3));
		run("chunk 0 0", "wait 40");
		assertEquals(3, amountAt(0, 63, 0));
		assertNull(cloud.getItem(0));
	}

	@Test
	void anItemThatNoLongerFitsTheHopperStaysInTheCloud() {
		Inventory cloud = twoLinkedChestsOverHoppers();
		for (int i = 0; i < 5; i++) {
			inventoryAt(3, 63, 0).addItem(new ItemStack(Material.DIRT, 64));
		}
		for (int i = 0; i < 4; i++) {
			inventoryAt(0, 63, 0).addItem(new ItemStack(Material.DIRT, 64));
		}
		cloud.addItem(new ItemStack(Material.STONE));
		// the protocol finds room in the hopper and queues the move
		run("chunk 0 0", "wait 6");
		inventoryAt(0, 63, 0).addItem(new ItemStack(Material.DIRT, 64));
		run("wait 1");
		assertEquals(1, cloud.getItem(0).getAmount());
	}

	@Test
	void aChunkLoadUpdatesTheCloudsOfItsLinkedChests() {
		twoLinkedChestsOverHoppers().addItem(new ItemStack(Material.STONE, 1));
		// Block 100 100 shifted right by four bits is chunk 6 6, which holds no linked chest.
		// Block 3 0 falls in chunk 0 0, where both chests are.
		run("chunk 100 100", "wait 20");
		assertEquals(0, amountAt(0, 63, 0) + amountAt(3, 63, 0));
		run("chunk 3 0", "wait 20");
		assertEquals(1, amountAt(0, 63, 0) + amountAt(3, 63, 0));
	}

	@Test
	void clickingInACloudUpdatesIt() {
		twoLinkedChestsOverHoppers();
		// The put line fires an InventoryClickEvent on the open cloud before moving the stones,
		// and that click is what starts the feeding.
		run("Bob /cs view home", "Bob hold STONE 2", "Bob put", "wait 30");
		assertEquals(2, amountAt(0, 63, 0) + amountAt(3, 63, 0));
	}

	@Test
	void closingACloudSoundsAndUpdatesIt() {
		Inventory cloud = twoLinkedChestsOverHoppers();
		run("Bob /cs view home");
		// Adding items directly fires no event, so only the close can start the feeding.
		cloud.addItem(new ItemStack(Material.STONE, 2));
		assertTrue(run("Bob close").contains("[Bob] hears CHEST_CLOSE"));
		run("wait 30");
		assertEquals(2, amountAt(0, 63, 0) + amountAt(3, 63, 0));
	}
}
