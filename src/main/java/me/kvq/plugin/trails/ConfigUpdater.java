/*
 * Adds missing default entries to the plugin config without touching existing ones. ConfigUpdate
 * refills defaultOptions, drops each default whose key already sits directly under Option, then
 * writes and saves the rest. It then runs ConfigUpdateSigns, which does the same for Signs with
 * defaultSigns. Both maps are shared static state, and afterwards they hold only the defaults just
 * added.
 */
package me.kvq.plugin.trails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigUpdater {
	private static main plugin = main.plugin;
	
	//Here you can set new options and his default values
	public static HashMap<String, Object> defaultOptions = new HashMap<String, Object>();
	public static HashMap<String, Object> defaultSigns = new HashMap<String, Object>();
	
	/**
	Adds new option
	@param key name of option
	@param value default value
	*/
	public static void addOption(String key, Object value){
		defaultOptions.put(key, value);
	}
	
	/**
	 * Adds new sign line
	 * @param key name of option
	 * @param value string name of value
	 */
	public static void addSign(String key, Object value){
		defaultSigns.put(key, value);
	}
	
	/**
	 * Here you can set new options
	 */
	public static void setOptionDefaults(){
		// Clearing first restores the full set, since ConfigUpdate removes keys from this map on
		// each run.
		defaultOptions.clear();
		addOption("SaveTrails", false);
		addOption("ModeChanger", false);
		addOption("ModeChangerItemName", "&6&lChange mode");
		addOption("ModeChangerSlot", 4);
		addOption("WingsTrail", true);
		addOption("HideWingsInMoving", false);
	}
	
	/**
	 * Here you can set signs
	 */
	public static void setSignDefaults(){
		defaultSigns.clear();
		addSign("Line1", "&lClick to open");
		addSign("Line2", "&ltrails menu");
		addSign("Line3", "&8&n!T!");
		addSign("Line4", " ");
	}
	
	public static void ConfigUpdate(){
		FileConfiguration config = plugin.getConfig();
		setOptionDefaults();
		
		// Matches are collected first and removed after the loop, because removing from
		// defaultOptions while iterating its entrySet would throw ConcurrentModificationException.
		List<String> toRemove = new ArrayList<String>();
		for(String option : config.getConfigurationSection("Option").getKeys(false)){
			for(Map.Entry<String, Object> op : defaultOptions.entrySet()){
				String key = op.getKey();
				if(option.equals(key)){
					toRemove.add(key);
				}
			}
		}
		
		for(String a : toRemove){
			defaultOptions.remove(a);
		}
		
		// Saves once per added entry; e.g. if Option already holds SaveTrails and WingsTrail, four
		// defaults are written with four saves, and nothing is saved when nothing is missing.
		for(Map.Entry<String, Object> op : defaultOptions.entrySet()){
			config.set("Option." + op.getKey(), op.getValue());
			main.plugin.saveConfig();
		}
		ConfigUpdateSigns();
		
	}
	
	public static void ConfigUpdateSigns(){
		FileConfiguration config = plugin.getConfig();
		setSignDefaults();
		
		List<String> toRemove = new ArrayList<String>();
		for(String option : config.getConfigurationSection("Signs").getKeys(false)){
			for(Map.Entry<String, Object> op : defaultSigns.entrySet()){
				String key = op.getKey();
				if(option.equals(key)){
					toRemove.add(key);
				}
			}
		}
		
		for(String a : toRemove){
			defaultSigns.remove(a);
		}
		
		for(Map.Entry<String, Object> op : defaultSigns.entrySet()){
			config.set("Signs." + op.getKey(), op.getValue());
			main.plugin.saveConfig();
		}
		
	}
	
	
}
