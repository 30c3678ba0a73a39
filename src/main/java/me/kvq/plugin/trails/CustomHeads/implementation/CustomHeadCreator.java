package me.kvq.plugin.trails.CustomHeads.implementation;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import me.kvq.plugin.trails.CustomHeads.IHeadCreator;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class CustomHeadCreator implements IHeadCreator {

	public ItemStack createItemStack(String url) {
		ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) head.getItemMeta();
		// The skin goes in as a "textures" property of a new profile, Base64 of the texture JSON.
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + url + "\"}}}";
		profile.getProperties().put("textures",
				new Property("textures", Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8))));
		try {
			// SkullMeta has no setter for a profile on 1.8, so the server's meta field is set directly.
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		head.setItemMeta(meta);
		return head;
	}
}
