/*
 * Shows a player a 27-slot inventory of the plugin's on/off options, built by Open from the
 * config's Option section, with create turning each one into an item named after the option and
 * its value.
 */
package me.kvq.plugin.trails;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ConfigEditor {
   static main plugin = main.plugin;


	public static void Open(Player p){
		Inventory inv = Bukkit.createInventory(null, 27, "SuperTrails: Config Editor");
		for(String option : plugin.getConfig().getConfigurationSection("Option").getKeys(true)){
			// Only values reading exactly true or false get an item, a lava bucket for true and a
			// bucket for false; getKeys(true) also walks nested keys.
			if("true".equals(plugin.getConfig().getString("Option." + option)) || "false".equals(plugin.getConfig().getString("Option." + option))){
				if("true".equals(plugin.getConfig().getString("Option." + option))){
					inv.addItem(create(option + ": true", Material.LAVA_BUCKET));
				}else if("false".equals(plugin.getConfig().getString("Option." + option))){
					inv.addItem(create(option + ": false", Material.BUCKET));
				}
			}
		}
		p.openInventory(inv);
	}
	
	public static ItemStack create(String text, Material m){
		ItemStack item = new ItemStack(m);
       ItemMeta meta = item.getItemMeta();
       meta.setDisplayName("§f" + text);
       item.setItemMeta(meta);
       return item; 
	}
}
