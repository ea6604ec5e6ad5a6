// Stand-in for the host (Minecraft 1.21): the six block sides.
package net.minecraft.core;

import java.util.Locale;

public enum Direction
{
	DOWN,
	UP,
	NORTH,
	SOUTH,
	WEST,
	EAST;
	
	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}
	
	public String getSerializedName() {
		return getName();
	}
	
	public static Direction byName(String name) {
		for(Direction direction : values()) {
			if(direction.getName().equals(name)) return direction;
		}
		return null;
	}
}
