// Stand-in for the host (Minecraft 1.21): an immutable set of item components that differ from their defaults.
package net.minecraft.core.component;

import java.util.Map;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentPatch
{
	public static final DataComponentPatch EMPTY = new DataComponentPatch(new Object2ObjectLinkedOpenHashMap<>());
	public static final StreamCodec<RegistryFriendlyByteBuf, DataComponentPatch> STREAM_CODEC = StreamCodec.of(DataComponentPatch::write, DataComponentPatch::read);
	private final Object2ObjectLinkedOpenHashMap<DataComponentType<?>, Object> values;
	
	private DataComponentPatch(Object2ObjectLinkedOpenHashMap<DataComponentType<?>, Object> values) {
		this.values = values;
	}
	
	public boolean isEmpty() {
		return values.isEmpty();
	}
	
	@SuppressWarnings("unchecked")
	public <T> T get(DataComponentType<? extends T> type) {
		Object value = values.get(type);
		// Gives the type's default when absent; Minecraft's patch returns an Optional, or null for
		// a type it does not mention.
		return value != null ? (T)value : type.defaultValue;
	}
	
	public <T> DataComponentPatch with(DataComponentType<T> type, T value) {
		Object2ObjectLinkedOpenHashMap<DataComponentType<?>, Object> result = new Object2ObjectLinkedOpenHashMap<>(values);
		put(result, type, value);
		return new DataComponentPatch(result);
	}
	
	public DataComponentPatch apply(DataComponentPatch patch) {
		Object2ObjectLinkedOpenHashMap<DataComponentType<?>, Object> result = new Object2ObjectLinkedOpenHashMap<>(values);
		for(Map.Entry<DataComponentType<?>, Object> entry : patch.values.entrySet())
			put(result, entry.getKey(), entry.getValue());
		return new DataComponentPatch(result);
	}
	
	private static void put(Object2ObjectLinkedOpenHashMap<DataComponentType<?>, Object> values, DataComponentType<?> type, Object value) {
		// Null or default values are dropped, where Minecraft keeps them as removal entries.
		if(value == null || value.equals(type.defaultValue)) values.remove(type);
		else values.put(type, value);
	}
	
	private static void write(RegistryFriendlyByteBuf buffer, DataComponentPatch patch) {
		// Writes one count and resource-location ids; Minecraft writes separate added and removed
		// counts and numeric type ids.
		buffer.writeVarInt(patch.values.size());
		for(Map.Entry<DataComponentType<?>, Object> entry : patch.values.entrySet()) {
			buffer.writeResourceLocation(entry.getKey().id);
			entry.getKey().encodeValue(buffer, entry.getValue());
		}
	}
	
	private static DataComponentPatch read(RegistryFriendlyByteBuf buffer) {
		Object2ObjectLinkedOpenHashMap<DataComponentType<?>, Object> values = new Object2ObjectLinkedOpenHashMap<>();
		int count = buffer.readVarInt();
		for(int i = 0;i<count;i++) {
			DataComponentType<?> type = DataComponents.byId(buffer.readResourceLocation());
			put(values, type, type.codec.decode(buffer));
		}
		return values.isEmpty() ? EMPTY : new DataComponentPatch(values);
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof DataComponentPatch other && values.equals(other.values);
	}
	
	@Override
	public int hashCode() {
		return values.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("{");
		for(Map.Entry<DataComponentType<?>, Object> entry : values.entrySet()) {
			if(builder.length() > 1) builder.append(", ");
			builder.append(entry.getKey().id).append("=").append(entry.getValue());
		}
		return builder.append("}").toString();
	}
}
