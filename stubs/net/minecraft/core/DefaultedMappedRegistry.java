// Stand-in for the host (Minecraft 1.21): a working registry falling back to a default entry.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public class DefaultedMappedRegistry<T> extends MappedRegistry<T> implements DefaultedRegistry<T>
{
	private final ResourceLocation defaultKey;
	
	public DefaultedMappedRegistry(ResourceLocation defaultKey) {
		this.defaultKey = defaultKey;
	}
	
	@Override
	public T get(ResourceLocation id) {
		T value = super.get(id);
		return value != null ? value : super.get(defaultKey);
	}
}
