// Stand-in for the host (Minecraft 1.21): an NBT map from names to tags, in insertion order.
package net.minecraft.nbt;

import java.util.Set;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

public class CompoundTag implements Tag
{
	/**
	 * Keeps insertion order; Minecraft's class uses a plain hash map, so its key order, and the
	 * order keys print in, can differ.
	 */
	private final Object2ObjectLinkedOpenHashMap<String, Tag> tags = new Object2ObjectLinkedOpenHashMap<>();
	
	public void put(String key, Tag value) {
		tags.put(key, value);
	}
	
	public Tag get(String key) {
		return tags.get(key);
	}
	
	public Set<String> getAllKeys() {
		return tags.keySet();
	}
	
	public boolean contains(String key) {
		return tags.containsKey(key);
	}
	
	public int size() {
		return tags.size();
	}
	
	@Override
	public String getAsString() {
		return toString();
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof CompoundTag other && tags.equals(other.tags);
	}
	
	@Override
	public int hashCode() {
		return tags.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("{");
		for(String key : tags.keySet()) {
			if(builder.length() > 1) builder.append(',');
			builder.append(key.matches("[A-Za-z0-9._+-]+") ? key : StringTag.quote(key)).append(':').append(tags.get(key));
		}
		return builder.append('}').toString();
	}
}
