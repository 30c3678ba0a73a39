// Stand-in server (not the product): its own implementation of the Bukkit 1.8.8 interfaces the plug-in uses.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/** A flat world: GRASS below y 64, AIR above, and the blocks placed since the start. */
public class Flat implements World {
	private final Server server;
	private final Map<String, Block> placed = new HashMap<String, Block>();

	Flat(Server server) {
		this.server = server;
	}

	public Block getBlockAt(Location l) {
		Block b = placed.get(l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ());
		return b != null ? b : new Block(this, l.getBlockX(), l.getBlockY(), l.getBlockZ(),
				l.getBlockY() < 64 ? Material.GRASS : Material.AIR);
	}

	Block place(Location l, Material type) {
		Block b = new Block(this, l.getBlockX(), l.getBlockY(), l.getBlockZ(), type);
		placed.put(l.getBlockX() + "," + l.getBlockY() + "," + l.getBlockZ(), b);
		return b;
	}

	/**
	 * The drop lands at exactly this location and never moves; Bukkit offsets it randomly within
	 * the block and lets it fall.
	 */
	public Item dropItemNaturally(final Location location, final ItemStack item) {
		final String what = item.getType() + (item.getItemMeta().hasDisplayName() ? " " + item.getItemMeta().getDisplayName() : "");
		server.print("drop " + what + " at " + Server.at(location));
		return new Item() {
			private Vector velocity = new Vector(0, 0.2, 0);

			public Location getLocation() {
				return location.clone();
			}

			public World getWorld() {
				return Flat.this;
			}

			public Vector getVelocity() {
				return new Vector(velocity.getX(), velocity.getY(), velocity.getZ());
			}

			public void setVelocity(Vector v) {
				velocity = v;
			}

			// Ignored here; Bukkit stops pickup for that many ticks.
			public void setPickupDelay(int delay) {
			}

			public void remove() {
				server.print("remove " + what);
			}
		};
	}

	public List<Player> getPlayers() {
		return new ArrayList<Player>(server.getOnlinePlayers());
	}
}
