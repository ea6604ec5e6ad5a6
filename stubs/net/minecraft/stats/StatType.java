// Stand-in for the host (Minecraft 1.21): a kind of statistic over a registry, caching one Stat per value.
package net.minecraft.stats;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import net.minecraft.core.Registry;

public class StatType<T>
{
	private final Registry<T> registry;
	private final Object2ObjectLinkedOpenHashMap<T, Stat<T>> stats = new Object2ObjectLinkedOpenHashMap<>();
	
	public StatType(Registry<T> registry) {
		this.registry = registry;
	}
	
	public Registry<T> getRegistry() {
		return registry;
	}
	
	public Stat<T> get(T value) {
		return stats.computeIfAbsent(value, v -> new Stat<>());
	}
}
