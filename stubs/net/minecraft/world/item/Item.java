// Stand-in for the host (Minecraft 1.21): an item kind, registered in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Item
{
	private final int maxDamage;
	
	/**
	 * The host's Item is built from Item.Properties; this stub takes just the maximum damage.
	 */
	public Item(int maxDamage) {
		this.maxDamage = maxDamage;
	}
	
	public Holder.Reference<Item> builtInRegistryHolder() {
		return (Holder.Reference<Item>)BuiltInRegistries.ITEM.wrapAsHolder(this);
	}
	
	public String getDescriptionId() {
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
		return "item." + id.getNamespace() + "." + id.getPath();
	}
	
	public int getMaxDamage() {
		return maxDamage;
	}
	
	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
	}
}
