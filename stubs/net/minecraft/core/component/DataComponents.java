// Stand-in for the host (Minecraft 1.21): the item component kinds known here.
package net.minecraft.core.component;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents
{
	private static final Object2ObjectOpenHashMap<ResourceLocation, DataComponentType<?>> BY_ID = new Object2ObjectOpenHashMap<>();
	/**
	 * Enchantments are written as a count, then enchantment and level pairs; Minecraft's codec
	 * also writes a tooltip flag.
	 */
	public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = register("enchantments", ItemEnchantments.EMPTY, StreamCodec.of((buffer, value) -> {
		buffer.writeVarInt(value.entrySet().size());
		value.entrySet().forEach(entry -> {
			Enchantment.STREAM_CODEC.encode(buffer, entry.getKey());
			buffer.writeVarInt(entry.getIntValue());
		});
	}, buffer -> {
		ItemEnchantments result = ItemEnchantments.EMPTY;
		int count = buffer.readVarInt();
		for(int i = 0;i<count;i++)
			result = result.withLevel(Enchantment.STREAM_CODEC.decode(buffer), buffer.readVarInt());
		return result;
	}));
	
	private DataComponents() {
	}
	
	private static <T> DataComponentType<T> register(String name, T defaultValue, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		DataComponentType<T> type = new DataComponentType<>(ResourceLocation.withDefaultNamespace(name), defaultValue, codec);
		BY_ID.put(type.id, type);
		return type;
	}
	
	static DataComponentType<?> byId(ResourceLocation id) {
		DataComponentType<?> type = BY_ID.get(id);
		if(type == null) throw new IllegalStateException("Unknown component type: " + id);
		return type;
	}
}
