/*
 * Records the distinct damage values seen among loot stacks and rebuilds one copy of a base stack
 * per value, in ascending order. generate gathers the values and the set constructor sorts them.
 * serializer writes the array, which the buffer constructor reads back in the same order.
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

public class DamageLootGenerator implements ILootGenerator
{
	IntList damages;
	public DamageLootGenerator(IntSet damages) {
		this.damages = new IntArrayList(damages);
		// Sorting here makes the permutations run from least to most damaged.
		this.damages.sort(null);
	}
	
	public DamageLootGenerator(RegistryFriendlyByteBuf buffer) {
		this.damages = new IntArrayList(buffer.readVarIntArray());
	}
	
	public static ILootGenerator generate(Item item, List<ItemStack> items) {
		IntSet damages = new IntLinkedOpenHashSet();
		int size = items.size();
		for(int i = 0;i<size;i++)
			damages.add(items.get(i).getDamageValue());
		// Example: damages 0, 30, 0 give {0, 30}, a generator with two permutations, while three
		// undamaged stacks give null.
		return damages.size() <= 1 ? null : new DamageLootGenerator(damages);
	}

	@Override
	public List<ItemStack> createPermutations(ItemStack stack) {
		List<ItemStack> stacks = new ObjectArrayList<>();
		int size = damages.size();
		for(int i = 0;i<size;i++) {
			ItemStack newStack = stack.copy();
			newStack.setDamageValue(damages.getInt(i));
			stacks.add(newStack);
		}
		return stacks;
	}
	
	@Override
	public void serializer(RegistryFriendlyByteBuf buffer) {
		buffer.writeVarIntArray(damages.toIntArray());
	}

}
