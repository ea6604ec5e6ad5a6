// Stand-in for the host (Minecraft 1.21): the working registry, filled by BuiltInRegistries.
package net.minecraft.core;

import java.util.Iterator;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectIterators;
import it.unimi.dsi.fastutil.objects.ObjectLists;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T>
{
	private final Object2ObjectLinkedOpenHashMap<ResourceLocation, Holder.Reference<T>> byId = new Object2ObjectLinkedOpenHashMap<>();
	private final Object2ObjectOpenHashMap<T, Holder.Reference<T>> byValue = new Object2ObjectOpenHashMap<>();
	private final ObjectArrayList<T> values = new ObjectArrayList<>();
	private final Object2ObjectOpenHashMap<TagKey<T>, ObjectArrayList<Holder<T>>> tags = new Object2ObjectOpenHashMap<>();
	
	/**
	 * Registration stays open at any time here; Minecraft's registry rejects it once frozen.
	 */
	public T register(ResourceLocation id, T value) {
		if(byId.containsKey(id) || byValue.containsKey(value)) throw new IllegalStateException("Duplicate registration: " + id);
		Holder.Reference<T> reference = new Holder.Reference<>(id, value);
		byId.put(id, reference);
		byValue.put(value, reference);
		values.add(value);
		return value;
	}
	
	public void bindTag(TagKey<T> tag, T value) {
		Holder.Reference<T> reference = byValue.get(value);
		if(reference == null) throw new IllegalStateException("Unregistered value: " + value);
		if(reference.tags.add(tag)) tags.computeIfAbsent(tag, key -> new ObjectArrayList<>()).add(reference);
	}
	
	@Override
	public T get(ResourceLocation id) {
		Holder.Reference<T> reference = id == null ? null : byId.get(id);
		return reference == null ? null : reference.value();
	}
	
	@Override
	public ResourceLocation getKey(T value) {
		Holder.Reference<T> reference = value == null ? null : byValue.get(value);
		return reference == null ? null : reference.key;
	}
	
	@Override
	public Holder<T> wrapAsHolder(T value) {
		// An unregistered value gives null here, unlike Minecraft, which wraps it in a direct
		// holder.
		return value == null ? null : byValue.get(value);
	}
	
	@Override
	public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
		ObjectArrayList<Holder<T>> holders = tags.get(tag);
		return holders == null ? ObjectLists.emptyList() : ObjectLists.unmodifiable(holders);
	}
	
	@Override
	public Iterator<T> iterator() {
		return ObjectIterators.unmodifiable(values.iterator());
	}
}
