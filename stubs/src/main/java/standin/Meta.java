// Stand-in server (not the product): its own implementation of the Bukkit 1.8.8 interfaces the plug-in uses.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

/** Every item's meta; a skull's texture goes into profile by reflection, as on a 1.8 server. */
public class Meta implements SkullMeta {
	private String name;
	private List<String> lore;
	private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
	private String owner;
	private GameProfile profile;

	public boolean hasDisplayName() {
		return name != null;
	}

	public String getDisplayName() {
		return name;
	}

	public void setDisplayName(String name) {
		this.name = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	/**
	 * Ignores the flag and returns false on any re-add; Bukkit refuses out-of-range levels unless
	 * flagged, and returns true when the level changes.
	 */
	public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
		return enchants.put(ench, level) == null;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	@Override
	public Meta clone() {
		try {
			Meta copy = (Meta) super.clone();
			copy.lore = lore == null ? null : new ArrayList<String>(lore);
			copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return (name == null ? "" : " \"" + name + "\"") + (lore == null ? "" : " " + lore)
				+ (owner == null ? "" : " owner=" + owner) + (profile == null ? "" : " textured")
				+ (enchants.isEmpty() ? "" : " glow");
	}
}
