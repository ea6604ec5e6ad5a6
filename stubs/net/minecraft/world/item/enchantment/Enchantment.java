// Stand-in for the host (Minecraft 1.21): an enchantment kind, registered in BuiltInRegistries.ENCHANTMENT.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public class Enchantment
{
	/**
	 * Sends the id string; the host sends the holder's registry index instead.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, Holder<Enchantment>> STREAM_CODEC = StreamCodec.of((buffer, enchantment) -> buffer.writeResourceLocation(BuiltInRegistries.ENCHANTMENT.getKey(enchantment.value())), buffer -> BuiltInRegistries.ENCHANTMENT.wrapAsHolder(BuiltInRegistries.ENCHANTMENT.get(buffer.readResourceLocation())));
	
	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ENCHANTMENT.getKey(this));
	}
}
