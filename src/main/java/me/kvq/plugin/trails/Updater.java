package me.kvq.plugin.trails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.bukkit.Bukkit;

public class Updater {
	
	static String[] info = null;

	/**
	 * The update server's address, the config setting UpdateServer; "up" and "UpdateTitle" lie under it.
	 */
	static String server(){
		return main.plugin.getConfig().getString("UpdateServer", "https://updates.example/trailsupdate/master/");
	}
	
	/**
	 * Returns the first line read from url, or null when the address is wrong, the server can't be
	 * reached or it sends no line.
	 */
	public static String getFor(String url){
		String sourceLine = null;
		URL updchk = null;
		try {
			updchk = new URL(url);
		} catch (MalformedURLException e) {
			return null;
		}
		InputStreamReader is = null;
		try {
			is = new InputStreamReader(updchk.openStream());
		} catch (IOException e) {
			return null;
		}

        try (BufferedReader source = new BufferedReader(is)) {
			sourceLine = source.readLine();
		} catch (IOException e) {
		}
        return sourceLine;
	}	

	public static String[] getUpdateInfo(){
		// Fetched once; later calls return the cached array.
		if(info == null){
	        String l = getFor(server() + "UpdateTitle");
	        if(l == null) return new String[0];
	        // "#" becomes a space, "%" becomes the § color prefix, and "<next>" splits entries.
	        // For example, "A#B<next>%aC" gives ["A B", "§aC"].
	        l = l.replaceAll("#", " ");
	        l = l.replaceAll("%", "§");
	        String[] updinfo = l.split("<next>");
	        info = updinfo;
	        return updinfo;
		}
		else return info;
	}
	
	/**
	 * True when the remote number is greater than plugin.vup. If fetching or parsing fails, plugin.vup
	 * is compared instead, so no update is reported.
	 */
	public static boolean CheckUpdate(main plugin){
		int updtchk = plugin.vup;
		try{
			updtchk = Integer.valueOf(getFor(server() + "up"));
		}
		catch(Exception ex){
			Bukkit.getConsoleSender().sendMessage("Can't connect to update server!");
		}
		int installed = plugin.vup;
		if(updtchk > installed)
			return true;
		else
			return false;
	}
	
	}
