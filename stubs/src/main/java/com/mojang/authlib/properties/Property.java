// Stand-in for Mojang's authlib: only the members the plug-in calls, with the real signatures.
package com.mojang.authlib.properties;

public class Property {
	private final String name;
	private final String value;

	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
