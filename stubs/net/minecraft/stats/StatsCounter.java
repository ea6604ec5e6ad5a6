// Stand-in for the host (Minecraft 1.21): stored values of statistics.
package net.minecraft.stats;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import net.minecraft.world.entity.player.Player;

public class StatsCounter
{
	private final Object2IntLinkedOpenHashMap<Stat<?>> values = new Object2IntLinkedOpenHashMap<>();
	
	public int getValue(Stat<?> stat) {
		return values.getInt(stat);
	}
	
	public void setValue(Player player, Stat<?> stat, int value) {
		values.put(stat, value);
	}
}
