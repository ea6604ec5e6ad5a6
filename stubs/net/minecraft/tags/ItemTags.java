// Stand-in for the host (Minecraft 1.21): item tag ids.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags
{
	public static final TagKey<Item> LOGS = create(ResourceLocation.withDefaultNamespace("logs"));
	
	private ItemTags() {
	}
	
	public static TagKey<Item> create(ResourceLocation location) {
		return new TagKey<>(location);
	}
}
