// Stand-in for the Bukkit/Spigot 1.8.8 API: only the members the plug-in calls, with the real signatures.
// Values live in nested maps; a path's parts are split on '.'.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	protected Map<String, Object> map;

	protected MemorySection(Map<String, Object> map) {
		this.map = map;
	}

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof Map) {
				for (String sub : section(e.getValue()).getKeys(true)) {
					keys.add(e.getKey() + "." + sub);
				}
			}
		}
		return keys;
	}

	@SuppressWarnings("unchecked")
	private static MemorySection section(Object o) {
		return new MemorySection((Map<String, Object>) o);
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		Object sub = map.get(path.substring(0, dot));
		return sub instanceof Map ? section(sub).get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		if (!(map.get(key) instanceof Map)) {
			if (value == null) {
				return;
			}
			map.put(key, new LinkedHashMap<String, Object>());
		}
		section(map.get(key)).set(path.substring(dot + 1), value);
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object val = get(path);
		return val != null ? val.toString() : def;
	}

	public int getInt(String path) {
		Object val = get(path);
		return val instanceof Number ? ((Number) val).intValue() : 0;
	}

	public double getDouble(String path) {
		Object val = get(path);
		return val instanceof Number ? ((Number) val).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Unlike Bukkit, which keeps only strings and primitive wrappers, this stub turns every
	 * element into a string, a null one included.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object val = get(path);
		if (val instanceof List) {
			for (Object o : (List<?>) val) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	/**
	 * Unlike Bukkit, which also parses strings and characters into integers, this stub keeps only
	 * Number elements and drops the rest.
	 */
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<Integer>();
		Object val = get(path);
		if (val instanceof List) {
			for (Object o : (List<?>) val) {
				if (o instanceof Number) {
					list.add(((Number) o).intValue());
				}
			}
		}
		return list;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object val = get(path);
		return val instanceof Map ? section(val) : null;
	}
}
