// Stand-in for the host (Minecraft 1.21): one player's progress on each advancement.
package net.minecraft.server;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements
{
	private final Object2ObjectLinkedOpenHashMap<AdvancementHolder, AdvancementProgress> progress = new Object2ObjectLinkedOpenHashMap<>();
	
	public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
		return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(advancement.value()));
	}
	
	public boolean award(AdvancementHolder advancement, String criterion) {
		// Only updates progress; Minecraft's award also grants rewards and announces a completed
		// advancement.
		return getOrStartProgress(advancement).grantProgress(criterion);
	}
	
	public boolean revoke(AdvancementHolder advancement, String criterion) {
		return getOrStartProgress(advancement).revokeProgress(criterion);
	}
}
