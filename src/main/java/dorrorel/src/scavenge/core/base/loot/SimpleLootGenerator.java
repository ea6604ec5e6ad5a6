/*
 * Holds the exact loot stacks and hands them back as they are, ignoring the base stack, and writes
 * or reads them as a size followed by each stack.
 */
package dorrorel.src.scavenge.core.base.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public class SimpleLootGenerator implements ILootGenerator
{
	List<ItemStack> items;
	/**
	 * The array is wrapped rather than copied.
	 */
	public SimpleLootGenerator(ItemStack ... stacks) {
		this(ObjectArrayList.wrap(stacks));
	}
	
	/**
	 * Copies the collection into a new list.
	 */
	public SimpleLootGenerator(Collection<ItemStack> items) {
		this(new ObjectArrayList<>(items));
	}
	
	/**
	 * Keeps the given list itself. generateLoot passes its input list here, so both share it.
	 */
	public SimpleLootGenerator(List<ItemStack> items) {
		this.items = items;
	}
	
	public SimpleLootGenerator(RegistryFriendlyByteBuf buffer) {
		this.items = new ObjectArrayList<>();
		int count = buffer.readVarInt();
		for(int i = 0;i<count;i++)
			items.add(ItemStack.STREAM_CODEC.decode(buffer));
	}
	
	@Override
	public List<ItemStack> createPermutations(ItemStack stack) {
		return items;
	}

	@Override
	public void serializer(RegistryFriendlyByteBuf buffer) {
		buffer.writeVarInt(items.size());
		int count = items.size();
		for(int i = 0;i<count;i++)
			ItemStack.STREAM_CODEC.encode(buffer, items.get(i));
	}
}
