// Stand-in for the host (Minecraft 1.21): values by id, iterated in registration order.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T>
{
	T get(ResourceLocation id);
	
	ResourceLocation getKey(T value);
	
	Holder<T> wrapAsHolder(T value);
	
	Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);
}
