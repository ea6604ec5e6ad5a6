// Stand-in for the host (Minecraft 1.21): an immutable map of enchantments to levels.
package net.minecraft.world.item.enchantment;

import java.util.Set;

import it.unimi.dsi.fastutil.objects.AbstractObject2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSets;
import net.minecraft.core.Holder;

public final class ItemEnchantments
{
	public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
	/**
	 * Has no showInTooltip flag, which the host's class also stores and compares in equals.
	 */
	private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels;
	
	private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> levels) {
		this.levels = levels;
	}
	
	public boolean isEmpty() {
		return levels.isEmpty();
	}
	
	public int size() {
		return levels.size();
	}
	
	public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
		ObjectLinkedOpenHashSet<Object2IntMap.Entry<Holder<Enchantment>>> entries = new ObjectLinkedOpenHashSet<>();
		for(Object2IntMap.Entry<Holder<Enchantment>> entry : levels.object2IntEntrySet())
			entries.add(new AbstractObject2IntMap.BasicEntry<>(entry.getKey(), entry.getIntValue()));
		return ObjectSets.unmodifiable(entries);
	}
	
	/**
	 * The host has no withLevel and edits levels through ItemEnchantments.Mutable instead.
	 */
	public ItemEnchantments withLevel(Holder<Enchantment> enchantment, int level) {
		Object2IntLinkedOpenHashMap<Holder<Enchantment>> result = new Object2IntLinkedOpenHashMap<>(levels);
		if(level <= 0) result.removeInt(enchantment);
		else result.put(enchantment, level);
		return new ItemEnchantments(result);
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemEnchantments other && levels.equals(other.levels);
	}
	
	@Override
	public int hashCode() {
		return levels.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("{");
		for(Object2IntMap.Entry<Holder<Enchantment>> entry : levels.object2IntEntrySet()) {
			if(builder.length() > 1) builder.append(", ");
			builder.append(entry.getKey().value()).append('=').append(entry.getIntValue());
		}
		return builder.append('}').toString();
	}
}
