// Stand-in for the host (Minecraft 1.21): an item with a count, damage and component patch.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack
{
	public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
	/**
	 * Writes item id, count, a separate damage and the patch; the host keeps damage in the patch
	 * and writes count, item holder, then patch.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of((buffer, stack) -> {
		buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(stack.getItem()));
		buffer.writeVarInt(stack.getCount());
		buffer.writeVarInt(stack.damage);
		DataComponentPatch.STREAM_CODEC.encode(buffer, stack.components);
	}, buffer -> {
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(buffer.readResourceLocation()), buffer.readVarInt());
		stack.damage = buffer.readVarInt();
		stack.components = DataComponentPatch.STREAM_CODEC.decode(buffer);
		return stack;
	});
	private final Item item;
	private int count;
	private int damage;
	private DataComponentPatch components = DataComponentPatch.EMPTY;
	
	public ItemStack(Item item) {
		this(item, 1);
	}
	
	public ItemStack(Item item, int count) {
		this.item = item;
		this.count = count;
	}
	
	public ItemStack(Holder<Item> item) {
		this(item.value(), 1);
	}
	
	public Item getItem() {
		return isEmpty() ? Items.AIR : item;
	}
	
	public boolean isEmpty() {
		return item == null || item == Items.AIR || count <= 0;
	}
	
	public int getCount() {
		return isEmpty() ? 0 : count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getDamageValue() {
		return damage;
	}
	
	public void setDamageValue(int damage) {
		this.damage = Math.max(0, Math.min(damage, getItem().getMaxDamage()));
	}
	
	/**
	 * Copies even an empty stack, whereas the host's copy returns EMPTY for one.
	 */
	public ItemStack copy() {
		ItemStack stack = new ItemStack(item, count);
		stack.damage = damage;
		stack.components = components;
		return stack;
	}
	
	public DataComponentPatch getComponentsPatch() {
		return components;
	}
	
	public void applyComponentsAndValidate(DataComponentPatch patch) {
		components = components.apply(patch);
	}
	
	public <T> T get(DataComponentType<? extends T> type) {
		return components.get(type);
	}
	
	/**
	 * Overwrites the level, and 0 or less removes it; the host keeps the higher of old and new.
	 */
	public void enchant(Holder<Enchantment> enchantment, int level) {
		ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
		components = components.with(DataComponents.ENCHANTMENTS, enchantments.withLevel(enchantment, level));
	}
	
	public boolean is(Item item) {
		return getItem() == item;
	}
	
	public boolean is(TagKey<Item> tag) {
		return getItem().builtInRegistryHolder().is(tag);
	}
	
	public Component getDisplayName() {
		return Component.literal("[").append(Component.translatable(getItem().getDescriptionId())).append(Component.literal("]"));
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder().append(getCount()).append(' ').append(getItem());
		if(damage > 0) builder.append(" damage=").append(damage);
		ItemEnchantments enchantments = get(DataComponents.ENCHANTMENTS);
		if(!enchantments.isEmpty()) builder.append(' ').append(enchantments);
		return builder.toString();
	}
}
