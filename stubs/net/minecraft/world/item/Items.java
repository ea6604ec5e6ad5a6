// Stand-in for the host (Minecraft 1.21): the items used here, read from BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items
{
	public static final Item AIR = get("air");
	public static final Item DIAMOND = get("diamond");
	public static final Item STONE = get("stone");
	public static final Item OAK_LOG = get("oak_log");
	public static final Item IRON_PICKAXE = get("iron_pickaxe");
	
	private Items() {
	}
	
	/**
	 * Unlike Minecraft's Items, this stub looks items up rather than registering them.
	 */
	private static Item get(String path) {
		return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path));
	}
}
