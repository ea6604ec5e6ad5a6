/*
 * Handles loot stacks that each carry exactly one enchantment, storing every distinct enchantment
 * and level pair and rebuilding one enchanted copy of a base stack per pair. generate reads the
 * enchantments component of each stack, and createPermutations enchants a fresh copy for each
 * entry. serializer writes the size followed by the holder and level of each entry, and the buffer
 * constructor reads them back in that order.
 */
package dorrorel.src.scavenge.core.base.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class EnchantmentLootGenerator implements ILootGenerator
{
	Set<EnchEntry> enchantments;
	public EnchantmentLootGenerator(Set<EnchEntry> enchantments) {
		this.enchantments = enchantments;
	}
	
	public EnchantmentLootGenerator(RegistryFriendlyByteBuf buffer) {
		this.enchantments = new ObjectLinkedOpenHashSet<>();
		int count = buffer.readVarInt();
		for(int i = 0;i<count;i++)
			enchantments.add(new EnchEntry(Enchantment.STREAM_CODEC.decode(buffer), buffer.readVarInt()));
	}
	
	public static ILootGenerator generate(Item item, List<ItemStack> items) {
		Set<EnchEntry> enchantments = new ObjectLinkedOpenHashSet<>();
		int count = items.size();
		for(int i = 0;i<count;i++) {
			ItemEnchantments itemEnchs = items.get(i).get(DataComponents.ENCHANTMENTS);
			// Each permutation holds one enchantment, so a plain stack or one with several gives null.
			if(itemEnchs.size() != 1)
				return null;
			// Entries compare by holder and level, so one enchantment at levels 1 and 2 yields two
			// entries, while repeats of the same pair collapse.
			itemEnchs.entrySet().forEach(entry -> enchantments.add(new EnchEntry(entry.getKey(), entry.getIntValue())));
		}
		return enchantments.size() <= 1 ? null : new EnchantmentLootGenerator(enchantments);
	}

	@Override
	public List<ItemStack> createPermutations(ItemStack stack) {
		List<ItemStack> stacks = new ObjectArrayList<>();
		for(EnchEntry ench : enchantments) {
			ItemStack newStack = stack.copy();
			newStack.enchant(ench.ench(), ench.level());
			stacks.add(newStack);
		}
		return stacks;
	}

	@Override
	public void serializer(RegistryFriendlyByteBuf buffer) {
		buffer.writeVarInt(enchantments.size());
		for(EnchEntry entry : enchantments) {
			Enchantment.STREAM_CODEC.encode(buffer, entry.ench());
			buffer.writeVarInt(entry.level());
		}
	}

	/**
	 * Record equality is what lets the linked set drop duplicate pairs while keeping the order in
	 * which they were first seen.
	 */
	private static record EnchEntry(Holder<Enchantment> ench, int level) {}
	
	
}
