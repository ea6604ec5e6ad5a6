/*
 * Captures the distinct component patches seen across a set of loot stacks and rebuilds one stack
 * per patch from a plain base stack. generate scans the stacks and builds the generator, and
 * createPermutations applies each stored patch to a copy of the base. serializer and the buffer
 * constructor write and read the patches in the same order.
 */
package dorrorel.src.scavenge.core.base.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ComponentLootGenerator implements ILootGenerator
{
	/**
	 * When built here the set keeps insertion order, so the permutations and the network form keep
	 * the order in which the patches were first seen.
	 */
	Set<DataComponentPatch> data;
	public ComponentLootGenerator(Set<DataComponentPatch> data) {
		this.data = data;
	}
	
	public ComponentLootGenerator(RegistryFriendlyByteBuf buffer) {
		this.data = new ObjectLinkedOpenHashSet<>();
		int count = buffer.readVarInt();
		for(int i = 0;i<count;i++)
			data.add(DataComponentPatch.STREAM_CODEC.decode(buffer));
	}
	
	public static ILootGenerator generate(Item item, List<ItemStack> items) {
		Set<DataComponentPatch> data = new ObjectLinkedOpenHashSet<>();
		int count = items.size();
		for(int i = 0;i<count;i++) {
			// Equal patches collapse in the set, so stacks that differ only in count or other
			// unpatched state add nothing.
			DataComponentPatch patch = items.get(i).getComponentsPatch();
			if(patch.isEmpty())
				return null;
			data.add(patch);
		}
		// Gives null unless at least two distinct patches were found. A stack with an empty patch
		// gives null too, as no permutation could make it.
		return data.size() <= 1 ? null : new ComponentLootGenerator(data);
	}

	@Override
	public List<ItemStack> createPermutations(ItemStack stack) {
		List<ItemStack> stacks = new ObjectArrayList<>();
		for(DataComponentPatch patch : data) {
			ItemStack newStack = stack.copy();
			newStack.applyComponentsAndValidate(patch);
			stacks.add(newStack);
		}
		return stacks;
	}
	
	@Override
	public void serializer(RegistryFriendlyByteBuf buffer) {
		buffer.writeVarInt(data.size());
		for(DataComponentPatch patch : data)
			DataComponentPatch.STREAM_CODEC.encode(buffer, patch);
	}
}
