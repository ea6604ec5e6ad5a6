// Stand-in for the host (Minecraft 1.21): the id of a tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location)
{
}
