// Stand-in for the host (Minecraft 1.21): math helpers.
package net.minecraft.util;

public final class Mth
{
	private Mth() {
	}
	
	public static long clamp(long value, long min, long max) {
		return value < min ? min : Math.min(value, max);
	}
}
