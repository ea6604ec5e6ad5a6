// Stand-in for the host (Minecraft 1.21): the server's advancements by id.
package net.minecraft.server;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager
{
	private final Object2ObjectLinkedOpenHashMap<ResourceLocation, AdvancementHolder> advancements = new Object2ObjectLinkedOpenHashMap<>();
	
	ServerAdvancementManager() {
	}
	
	public AdvancementHolder get(ResourceLocation id) {
		return advancements.get(id);
	}
	
	/**
	 * Minecraft has no add; its advancements load from data packs.
	 */
	public void add(AdvancementHolder advancement) {
		advancements.put(advancement.id(), advancement);
	}
}
