// Stand-in server (not the product): its own implementation of the Bukkit 1.8.8 interfaces the plug-in uses.
package standin;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

/** A block of the flat world; a placed sign is its own state. */
public class Block implements org.bukkit.block.Block, Sign {
	private final World world;
	private final int x, y, z;
	private final Material type;
	final String[] lines = { "", "", "", "" };

	Block(World world, int x, int y, int z, Material type) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.type = type;
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return 0;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		return this;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
