// Stand-in for the host (Minecraft 1.21): the custom stat type and a few custom stat ids.
package net.minecraft.stats;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Stats
{
	public static final StatType<ResourceLocation> CUSTOM = new StatType<>(BuiltInRegistries.CUSTOM_STAT);
	public static final ResourceLocation ANIMALS_BRED = ResourceLocation.withDefaultNamespace("animals_bred");
	public static final ResourceLocation JUMP = ResourceLocation.withDefaultNamespace("jump");
	public static final ResourceLocation MOB_KILLS = ResourceLocation.withDefaultNamespace("mob_kills");
	public static final ResourceLocation PLAY_TIME = ResourceLocation.withDefaultNamespace("play_time");
}
