package inventorymanagement.hopperprotocols;

import data.Cloud;

import inventorymanagement.InventoryUtils;

import java.util.LinkedList;
import java.util.List;

import main.CloudStorage;

import org.bukkit.Location;
import org.bukkit.block.Chest;
import org.bukkit.block.Hopper;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Feeds a cloud's items into hoppers under its chests, one step per run. run collects the eligible
 * hoppers and finds the first cloud item that fits one of them. It then lets the subclass's
 * moveToHopper pick the destination. moveSingle fires InventoryMoveItemEvent, so listeners can
 * cancel the move, before scheduling it. When nothing fits, the task stored by setTaskId is
 * stopped.
 */
public abstract class Protocol extends Thread{
	
	protected Cloud cloud;
	protected int taskId;
	public long sleepduration;
	public boolean running;
	
	public Protocol(Cloud c, long seconds){
		cloud = c;
		sleepduration = seconds;
	}
	
	@Override
	public void run(){
		// With no eligible hopper, nothing moves and the task keeps running.
		if(getHoppers().size() > 0){
			ItemStack firstItem = null;
			for (Hopper h : getHoppers()) {
				if(InventoryUtils.canStackInto(cloud.getInventory(), h.getInventory()) != null){
					firstItem = InventoryUtils.canStackInto(cloud.getInventory(), h.getInventory());
					break;
				}
			}
			if (firstItem == null) {
				cloud.stopProtocol(taskId);
				return;
			}
			moveToHopper(firstItem);
		}
	}

	protected abstract void moveToHopper(ItemStack firstItem);
	
	public abstract String getType();
	
	public static Location below(Location l) {
		return new Location(l.getWorld(), l.getX(), l.getY() - 1, l.getZ());
	}
	
	/**
	 * Only a hopper directly below counts, and only while it receives no redstone power and can
	 * take some cloud item.
	 */
	public boolean checkHopperBelow(Location l) {
		Location below = below(l);
		if (below.getBlock().getState() instanceof Hopper && !below.getBlock().isBlockIndirectlyPowered() && !below.getBlock().isBlockPowered()) {
			if (InventoryUtils.canStackInto(cloud.getInventory(), ((Hopper) below.getBlock().getState()).getInventory()) != null) {
				return true;
			}
		}
		return false;
	}
	
	public List<Hopper> getHoppers() {
		LinkedList<Hopper> result = new LinkedList<Hopper>();
		for (Chest chest : cloud.getChests()) {
			if (checkHopperBelow(chest.getLocation()))
				result.add((Hopper) below(chest.getLocation()).getBlock().getState());
		}
		return result;
	}
	
	public void moveSingle(Inventory destination, ItemStack item){
		InventoryMoveItemEvent event = new InventoryMoveItemEvent(cloud.getInventory(), item, destination, false);
		CloudStorage.server.getPluginManager().callEvent(event);
		if(!event.isCancelled()){
			moveMultiple(destination, item);
		}
	}
	
	public void moveMultiple(Inventory destination, ItemStack... items){
		InventoryUtils.move(cloud.getInventory(), destination, items);
	}
	
	public void setTaskId(int id) {
		taskId = id;
	}
	
	public int getTaskId() {
		return taskId;
	}
	
	/**
	 * An unknown or missing type falls back to the configured default; if that value is also
	 * unknown or missing, to RoundRobin.
	 */
	public static Protocol fromString(Cloud c, long seconds, String type) {
		switch (String.valueOf(type)) {
			case "RoundRobin":
				return new RoundRobin(c, seconds);
			case "Random":
				return new Random(c, seconds);
		}
		// unknown type -> fall back to the configured default protocol
		String defaultProtocol = CloudStorage.instance.getConfig().getString("defaultprotocol");
		// Stops the recursion. For example, type "Bar" with default "Bar" gives RoundRobin instead
		// of a lookup of "Bar" again.
		if (defaultProtocol == null || defaultProtocol.equals(type)) {
			return new RoundRobin(c, seconds);
		}
		return Protocol.fromString(c, seconds, defaultProtocol);
	}
	
}
