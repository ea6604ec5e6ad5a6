/*
 * Records the distinct stack sizes seen among loot stacks and rebuilds one copy of a base stack
 * per size, smallest first. generate collects the sizes and the set constructor sorts them.
 * serializer sends the sorted array, which the buffer constructor reads back unchanged.
 */
package dorrorel.src.scavenge.core.base.loot;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntLinkedOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntSet;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CountLootGenerator implements ILootGenerator
{
	IntList counts;
	public CountLootGenerator(IntSet counts) {
		this.counts = new IntArrayList(counts);
		// Example: counts 16, 1, 16, 4 arrive deduplicated as {16, 1, 4} and are sorted to [1, 4,
		// 16].
		this.counts.sort(null);
	}
	
	public CountLootGenerator(RegistryFriendlyByteBuf buffer) {
		// No sort is done here, because the array is already in the order serializer wrote it.
		this.counts = IntArrayList.wrap(buffer.readVarIntArray());
	}
	
	public static ILootGenerator generate(Item item, List<ItemStack> items) {
		IntSet counts = new IntLinkedOpenHashSet();
		int size = items.size();
		for(int i = 0;i<size;i++)
			counts.add(items.get(i).getCount());
		return counts.size() <= 1 ? null : new CountLootGenerator(counts);
	}

	@Override
	public List<ItemStack> createPermutations(ItemStack stack) {
		List<ItemStack> stacks = new ObjectArrayList<>();
		int size = counts.size();
		for(int i = 0;i<size;i++) {
			ItemStack newStack = stack.copy();
			newStack.setCount(counts.getInt(i));
			stacks.add(newStack);
		}
		return stacks;
	}
	
	@Override
	public void serializer(RegistryFriendlyByteBuf buffer) {
		buffer.writeVarIntArray(counts.toIntArray());
	}
	
}
