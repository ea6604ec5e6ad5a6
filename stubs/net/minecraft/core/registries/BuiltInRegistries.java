// Stand-in for the host (Minecraft 1.21): the built-in registries, filled with a few vanilla entries.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries
{
	public static final DefaultedRegistry<Item> ITEM;
	public static final DefaultedRegistry<Block> BLOCK;
	public static final Registry<MobEffect> MOB_EFFECT;
	// In the host enchantments are a data-driven registry; the stand-in keeps them here.
	public static final Registry<Enchantment> ENCHANTMENT;
	public static final Registry<ResourceLocation> CUSTOM_STAT;
	
	static {
		DefaultedMappedRegistry<Item> items = new DefaultedMappedRegistry<>(id("air"));
		items.register(id("air"), new Item(0));
		items.register(id("diamond"), new Item(0));
		items.register(id("stone"), new Item(0));
		// Oak log is the only item in the logs tag here; in Minecraft that tag is filled from data
		// and holds many kinds of log.
		items.bindTag(ItemTags.LOGS, items.register(id("oak_log"), new Item(0)));
		items.register(id("iron_pickaxe"), new Item(250));
		ITEM = items;
		
		DefaultedMappedRegistry<Block> blocks = new DefaultedMappedRegistry<>(id("air"));
		for(String name : new String[]{"air", "stone", "dirt", "cobblestone", "oak_log"})
			blocks.register(id(name), new Block());
		BLOCK = blocks;
		
		MappedRegistry<MobEffect> effects = new MappedRegistry<>();
		for(String name : new String[]{"speed", "haste", "regeneration", "night_vision"})
			effects.register(id(name), new MobEffect());
		MOB_EFFECT = effects;
		
		MappedRegistry<Enchantment> enchantments = new MappedRegistry<>();
		for(String name : new String[]{"sharpness", "unbreaking", "efficiency"})
			enchantments.register(id(name), new Enchantment());
		ENCHANTMENT = enchantments;
		
		MappedRegistry<ResourceLocation> stats = new MappedRegistry<>();
		for(String name : new String[]{"animals_bred", "jump", "mob_kills", "play_time"})
			stats.register(id(name), id(name));
		CUSTOM_STAT = stats;
	}
	
	private BuiltInRegistries() {
	}
	
	private static ResourceLocation id(String path) {
		return ResourceLocation.withDefaultNamespace(path);
	}
}
