/*
 * Creates key items tied to a cloud and recognises them again, storing the cloud name, owner name
 * and owner UUID in the item's display name and lore. getKey builds the item with the meta from
 * getKeyMeta, and isKey checks the material and the layout that getKeyMeta writes. getData relies
 * on isKey and parses that same layout, so the lore format and the parsing must change together.
 */
package items;

import data.Messages;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import main.CloudStorage;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemFactory {

    /**
     * Read from the plugin config's "key" entry when the factory is constructed, so
     * CloudStorage.instance must already be set; a value that names no Material makes valueOf
     * throw.
     */
    private Material keyMaterial = Material.valueOf(CloudStorage.instance.getConfig().getString("key"));

    public ItemMeta getKeyMeta(String cloudName, String ownerName, UUID ownerUUID) {
        ItemStack is = new ItemStack(keyMaterial);
        ItemMeta result = is.getItemMeta();

        result.setDisplayName(Messages.senderColour + "CloudKey");
        List<String> lore = Arrays.asList(Messages.cloudColour + cloudName + ChatColor.GRAY + " owned by " + Messages.playerColour + ownerName,ChatColor.GRAY + ownerUUID.toString());
        result.setLore(lore);

        return result;
    }

    public ItemStack getKey(String cloudName, String ownerName, UUID ownerUUID) {
        ItemStack result = new ItemStack(keyMaterial);
        result.setItemMeta(getKeyMeta(cloudName, ownerName, ownerUUID));

        return result;
    }

    public boolean isKey(ItemStack is) {
        if (is == null) {
            return false;
        }

        if (is.getType() == keyMaterial) {
            if (!is.getItemMeta().hasDisplayName() || !is.getItemMeta().hasLore()) {
                return false;
            }

            ItemMeta meta = is.getItemMeta();

            if (ChatColor.stripColor(meta.getDisplayName()).equals("CloudKey") && meta.hasLore()) {
                if (meta.getLore().size() == 2 && meta.getLore().get(0).contains("owned by")) {
                    return true;
                }
            }
        }

        return false;
    }

    public Material getMaterial() {
        return this.keyMaterial;
    }

    public boolean isKeyMaterial(Material m) {
        if (m == keyMaterial) {
            return true;
        }

        return false;
    }

    public HashMap<UUID,String[]> getData(ItemStack key) {
        if (!isKey(key)) {
            return null;
        }

        HashMap<UUID,String[]> result = new HashMap<UUID,String[]>();
        // Splits the first lore line on " owned by ". For "Home owned by Steve", part 0 is "Home"
        // and part 1 is "Steve", so the array holds the owner name first and the cloud name
        // second, keyed by the UUID parsed from the second lore line.
        result.put(UUID.fromString(ChatColor.stripColor(key.getItemMeta().getLore().get(1))), new String[] {ChatColor.stripColor(key.getItemMeta().getLore().get(0).split(" owned by ")[1]), ChatColor.stripColor(key.getItemMeta().getLore().get(0).split( " owned by ")[0])} );

        return result;
    }

}
