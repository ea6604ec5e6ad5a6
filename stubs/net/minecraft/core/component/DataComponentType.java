// Stand-in for the host (Minecraft 1.21): a kind of item component, with its id, default and buffer form.
package net.minecraft.core.component;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class DataComponentType<T>
{
	final ResourceLocation id;
	final T defaultValue;
	final StreamCodec<RegistryFriendlyByteBuf, T> codec;
	
	DataComponentType(ResourceLocation id, T defaultValue, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		this.id = id;
		this.defaultValue = defaultValue;
		this.codec = codec;
	}
	
	@SuppressWarnings("unchecked")
	void encodeValue(RegistryFriendlyByteBuf buffer, Object value) {
		codec.encode(buffer, (T)value);
	}
}
