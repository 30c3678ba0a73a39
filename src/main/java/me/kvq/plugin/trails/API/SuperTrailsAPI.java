package me.kvq.plugin.trails.API;

import java.util.List;

import me.kvq.plugin.trails.Menu;
import me.kvq.plugin.trails.TrailNames;
import me.kvq.plugin.trails.main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Static entry points. A player's trail lives in the trails data under "Players." plus
 * p.toString().
 */
public class SuperTrailsAPI {

    public enum MenuType {
        MainMenu, ParticlesMenu, BlocksMenu, RainsMenu
    }

    /**
     * Sets trail for player
     *
     * @param id_trail
     * @param p
     */
    public static void setTrail(int id_trail, Player p) {
        // The key comes from p.toString(), so every getter and setter must build it the same way.
        // Nothing is saved to disk here.
        FileConfiguration config = main.plugin.getTrailsData();
        config.set("Players." + p.toString(), id_trail);
    }

    /**
     * Set list of trails to player
     *
     * @param id_trails
     * @param p
     */
    public static void setTrail(List<Integer> id_trails, Player p) {
        FileConfiguration config = main.plugin.getTrailsData();
        // Same path as the single-id form, so whichever call runs last decides whether it holds a
        // number or a list.
        config.set("Players." + p.toString(), id_trails);
    }

    /**
     * Get trail of player
     *
     * @param p
     * @return trail id
     */
    public static int getTrail(Player p) {
        FileConfiguration config = main.plugin.getTrailsData();
        // getInt gives 0 when the path is unset or holds a list, and 0 is the "None" trail.
        return config.getInt("Players." + p.toString());
    }

    /**
     * Get list of trails of player
     *
     * @param p
     * @return List of Integer (trail ids)
     */
    public static List<Integer> getTrailsList(Player p) {
        FileConfiguration config = main.plugin.getTrailsData();
        // Gives an empty list when the path is unset or holds a single id.
        return config.getIntegerList("Players." + p.toString());
    }

    /**
     * Checks if Enabled MultipleMode
     *
     * @return true if is enabled MultipleTrails
     */
    public static boolean MultipleModeIsOn() {
        FileConfiguration config = main.plugin.getConfig();
        return config.getBoolean("MultipleTrails.Enable");
    }

    /**
     * Hides trails for player
     *
     * @param p
     * @param state
     */
    public static void HideTrailFor(Player p, Boolean state) {
        // Keyed by player name, not by the toString() key the trail data uses.
        main.Api.put(p.getName(), state);
    }

    /**
     * Clear all hidden players
     */
    public static void ClearAllHiden() {
        main.Api.clear();
    }

    /**
     * This method can help to know what trail has been equiped
     *
     * @param id of trail
     * @return display name of the trail, or "Unknown"
     */
    public static String IdToName(int id) {
        return TrailNames.getTrailName(id);
    }

    /**
     * Get primary wings color
     *
     * @param p
     * @return color name, or null if not set
     */

    public static String getWingsColor1(Player p) {
        // Null when no primary color is set for this name.
        if (main.wingscolor.get(p.getName()) == null) return null;
        return main.wingscolor.get(p.getName()).name();
    }

    /**
     * Get secondery wings color
     *
     * @param p
     * @return color name, or null if not set
     */
    public static String getWingsColor2(Player p) {
        if (main.wingscolor2.get(p.getName()) == null) return null;
        return main.wingscolor2.get(p.getName()).name();
    }

    public static String getWingsColor3(Player p) {
        if (main.wingscolor3.get(p.getName()) == null) return null;
        return main.wingscolor3.get(p.getName()).name();
    }

    /**
     * Set Wings two colors for player
     *
     * @param p
     * @param WingColor   primary wings color
     * @param WingContour secondery wings color
     */
    public static void SetWings(Player p, String WingColor, String WingContour) {
        // A null third color means two-color wings.
        SetWings(p, WingColor, WingContour, null);
    }

    /**
     * Set Wings three colors for player
     *
     * @param p
     * @param WingColor      primary wings color
     * @param WingContour    secoundery wings color
     * @param WingThirdColor third wings color, or null for none
     */
    public static void SetWings(Player p, String WingColor, String WingContour, String WingThirdColor) {
        // valueOf throws for a name that matches no Clz constant exactly. If the second name
        // fails, the first color is already stored and the trail is not set.
        main.wingscolor.put(p.getName(), Menu.Clz.valueOf(WingColor));
        main.wingscolor2.put(p.getName(), Menu.Clz.valueOf(WingContour));
        if (WingThirdColor == null) {
            // Storing null clears any third color kept from an earlier call.
            main.wingscolor3.put(p.getName(), null);
            // Both branches set trail 55, the wings id.
            setTrail(55, p);
        } else {
            main.wingscolor3.put(p.getName(), Menu.Clz.valueOf(WingThirdColor));
            setTrail(55, p);
        }
    }

    /**
     * Open Menu for player
     *
     * @param p
     * @param mt MenuType (MainMenu, ParticlesMenu, BlocksMenu, RainsMenu)
     */
    public static void OpenMenu(Player p, MenuType mt) {
        FileConfiguration config = main.plugin.getConfig();
        // A null mt matches no branch, so no menu opens.
        if (mt == MenuType.MainMenu) {
            Menu.OpenPreMenu(p, config);
        } else if (mt == MenuType.BlocksMenu) {
            Menu.btrails(p, config);
        } else if (mt == MenuType.RainsMenu) {
            Menu.OpenRain(p, config);
        } else if (mt == MenuType.ParticlesMenu) {
            Menu.OpenMenu(p, config);
        }
    }
}
