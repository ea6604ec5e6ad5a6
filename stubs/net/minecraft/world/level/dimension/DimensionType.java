// Stand-in for the host (Minecraft 1.21): the dimension's moon phase cycle.
package net.minecraft.world.level.dimension;

public class DimensionType
{
	public int moonPhase(long dayTime) {
		return (int)Math.floorMod(dayTime / 24000L, 8L);
	}
}
