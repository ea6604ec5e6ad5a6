/*
 * Picks how a list of loot stacks for one item is stored and sent: either the full stack list or a
 * compact generator for the single property that varies. generateLoot runs each compact
 * generator's check and wraps the result in GeneratedLoot. GeneratedLoot writes the item, the
 * generator's ID and its payload, and reads them back in that order through the ID_TO_INSTANCE
 * constructors. The loot list is rebuilt lazily from a plain stack of the item.
 */
package dorrorel.src.scavenge.core.base.loot;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.core.Holder;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import dorrorel.src.scavenge.api.misc.serializers.ItemStackSerializer;

public interface ILootGenerator
{
	static final Map<Class<? extends ILootGenerator>, ResourceLocation> CLASS_TO_ID = new Object2ObjectLinkedOpenHashMap<>();
	/**
	 * The initializer also fills CLASS_TO_ID, which works only because that field is declared
	 * above and is already set. Each class must get the same ID in both maps, or a generator that
	 * was sent could not be read back.
	 */
	static final Map<ResourceLocation, Function<RegistryFriendlyByteBuf, ILootGenerator>> ID_TO_INSTANCE = Util.make(new Object2ObjectLinkedOpenHashMap<>(), map -> {
		CLASS_TO_ID.put(CountLootGenerator.class, ResourceLocation.fromNamespaceAndPath("scavenge", "count"));
		CLASS_TO_ID.put(DamageLootGenerator.class, ResourceLocation.fromNamespaceAndPath("scavenge", "damage"));
		CLASS_TO_ID.put(EnchantmentLootGenerator.class, ResourceLocation.fromNamespaceAndPath("scavenge", "enchantment"));
		CLASS_TO_ID.put(ComponentLootGenerator.class, ResourceLocation.fromNamespaceAndPath("scavenge", "component"));
		CLASS_TO_ID.put(SimpleLootGenerator.class, ResourceLocation.fromNamespaceAndPath("scavenge", "items"));
		map.put(ResourceLocation.fromNamespaceAndPath("scavenge", "count"), CountLootGenerator::new);
		map.put(ResourceLocation.fromNamespaceAndPath("scavenge", "damage"), DamageLootGenerator::new);
		map.put(ResourceLocation.fromNamespaceAndPath("scavenge", "enchantment"), EnchantmentLootGenerator::new);
		map.put(ResourceLocation.fromNamespaceAndPath("scavenge", "component"), ComponentLootGenerator::new);
		map.put(ResourceLocation.fromNamespaceAndPath("scavenge", "items"), SimpleLootGenerator::new);
	});
	
	List<ItemStack> createPermutations(ItemStack stack);
	void serializer(RegistryFriendlyByteBuf buffer);
	
	/**
	 * Example: stacks with counts 1, 4 and 16 and nothing else differing match only the count
	 * generator, so it is used. If damage also varied, two generators would match and the full
	 * list would be kept.
	 */
	static GeneratedLoot generateLoot(Item item, List<ItemStack> items) {
		if(items.size() == 1) {
			return new GeneratedLoot(item, new SimpleLootGenerator(items));
		}
		List<ILootGenerator> generators = new ObjectArrayList<>();
		ILootGenerator gen = CountLootGenerator.generate(item, items);
		if(gen != null)
			generators.add(gen);
		gen = DamageLootGenerator.generate(item, items);
		if(gen != null)
			generators.add(gen);
		gen = EnchantmentLootGenerator.generate(item, items);
		if(gen != null)
			generators.add(gen);
		gen = ComponentLootGenerator.generate(item, items);
		if(gen != null)
			generators.add(gen);
		// A compact generator is only used when exactly one property varies, otherwise the full list is kept
		return new GeneratedLoot(item, generators.size() != 1 ? new SimpleLootGenerator(items) : generators.get(0));
	}
	
	public static class GeneratedLoot {
		Item item;
		ILootGenerator generator;
		List<ItemStack> cache;
		
		public GeneratedLoot(Item item, ILootGenerator generator) {
			this.item = item;
			this.generator = generator;
		}
		
		public GeneratedLoot(RegistryFriendlyByteBuf buffer) {
			this.item = ItemStackSerializer.STREAM_CODEC.decode(buffer).value();
			// The ID chooses which buffer constructor reads the rest of the payload.
			generator = ID_TO_INSTANCE.get(buffer.readResourceLocation()).apply(buffer);
			cache = null;
		}
		
		public List<ItemStack> getLoot() {
			// With SimpleLootGenerator the cache is that generator's stored list itself, not a
			// copy.
			if(cache == null)
				cache = generator.createPermutations(new ItemStack(item));
			return cache;
		}
		
		public void serialize(RegistryFriendlyByteBuf buffer) {
			ItemStackSerializer.STREAM_CODEC.encode(buffer, item.builtInRegistryHolder());
			buffer.writeResourceLocation(CLASS_TO_ID.get(generator.getClass()));
			generator.serializer(buffer);
		}
	}
}
