// Stand-in server (not the product): its own implementation of the Bukkit 1.8.8 interfaces the plug-in uses.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Inv implements Inventory {
	private final ItemStack[] items;
	private final String title;
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	public Inv(int size, String title) {
		this.items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public ItemStack getItem(int index) {
		return index >= 0 && index < items.length ? items[index] : null;
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item;
	}

	/**
	 * Puts each stack whole into the first empty slot and never merges it with a matching stack,
	 * unlike Bukkit, which fills partial stacks first.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < add.length; i++) {
			int slot = 0;
			while (slot < items.length && items[slot] != null) {
				slot++;
			}
			if (slot < items.length) {
				items[slot] = add[i];
			} else {
				left.put(i, add[i]);
			}
		}
		return left;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	/** The title, then one line a filled slot: slot, material:data, name, lore, glow. */
	List<String> describe() {
		List<String> lines = new ArrayList<String>();
		lines.add("open " + title);
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				lines.add("  " + i + " " + items[i].getType() + ":" + items[i].getDurability() + items[i].getItemMeta());
			}
		}
		return lines;
	}
}
