/*
 * Layers are built one at a time: startLayer opens a layer with its title, addText appends lines,
 * and finishLayer stores it. Required items are grouped per inventory type, in order of first use.
 */
package dorrorel.src.scavenge.api.jei;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Collects what a property shows in JEI: layers of text and the items it needs, and gives them
 * back to whoever draws them.
 */
public class ComponentBuilder
{
	List<List<Component>> layers = new ObjectArrayList<>();
	List<Component> layer;
	Map<InventoryType, List<ItemStack>> requiredItems = new Object2ObjectLinkedOpenHashMap<>();
	
	public void startLayer(Component title) {
		layer = new ObjectArrayList<>();
		layer.add(title);
	}
	
	public void addText(Component text) {
		// Needs an open layer; before startLayer or after finishLayer, layer is null and this
		// throws.
		layer.add(text);
	}
	
	public void finishLayer() {
		layers.add(layer);
		// Cleared so a finished layer cannot be changed by later addText calls.
		layer = null;
	}
	
	public void addRequiredItem(ItemStack stack, InventoryType type) {
		requiredItems.computeIfAbsent(type, key -> new ObjectArrayList<>()).add(stack);
	}
	
	public void addRequiredItems(List<ItemStack> stacks, InventoryType type) {
		requiredItems.computeIfAbsent(type, key -> new ObjectArrayList<>()).addAll(stacks);
	}
	
	public List<List<Component>> getLayers() {
		return layers;
	}
	
	public Map<InventoryType, List<ItemStack>> getRequiredItems() {
		return requiredItems;
	}
	
	public static enum InventoryType
	{
		HAND;
	}
}
