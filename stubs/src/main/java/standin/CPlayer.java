// Stand-in server (not the product): its own implementation of the Bukkit 1.8.8 interfaces the plug-in uses.
package standin;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.util.Vector;

/** A player: what it is sent is printed, prefixed with its name. */
public class CPlayer implements Player {
	private final Server server;
	private final String name;
	Location location;
	boolean op;
	final Set<String> permissions = new HashSet<String>();
	Inv open;

	CPlayer(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	void print(String line) {
		server.print("[" + name + "] " + line);
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		print("msg " + message);
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		return op || permissions.contains(node);
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * Always a zero vector here, and setVelocity below drops its argument; on Bukkit the player's
	 * real motion is returned and changed.
	 */
	public Vector getVelocity() {
		return new Vector();
	}

	public void setVelocity(Vector velocity) {
	}

	public void remove() {
	}

	public InventoryView openInventory(Inventory inventory) {
		if (open != null) {
			open.getViewers().remove(this);
		}
		open = (Inv) inventory;
		open.getViewers().add(this);
		for (String line : open.describe()) {
			print(line);
		}
		return new InventoryView() {
		};
	}

	public void closeInventory() {
		if (open != null) {
			open.getViewers().remove(this);
			open = null;
			print("close");
		}
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("sound " + sound);
	}

	public void sendBlockChange(Location loc, Material material, byte data) {
		print("block " + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() + " " + material + ":" + data);
	}

	public Player.Spigot spigot() {
		return new Player.Spigot() {
			@Override
			public void playEffect(Location l, Effect effect, int id, int data, float offsetX, float offsetY,
					float offsetZ, float speed, int count, int radius) {
				print("particle " + effect + " at " + Server.at(l) + " count " + count + String.format(Locale.ROOT,
						" offsets %.2f,%.2f,%.2f", offsetX, offsetY, offsetZ));
			}
		};
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
