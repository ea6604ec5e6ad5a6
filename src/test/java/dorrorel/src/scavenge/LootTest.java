/*
 * Checks which loot generator ILootGenerator picks for a list of stacks, and that the generated
 * loot survives a buffer round trip. Each case goes through loot(), which builds stacks from JSON,
 * serializes the result, peeks at its header and then reads the whole buffer back through
 * GeneratedLoot. The expected strings show the count and damage generators ordering stacks by that
 * property, while items and component keep the input order.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import java.util.List;

import dorrorel.src.scavenge.api.misc.serializers.ItemStackSerializer;
import dorrorel.src.scavenge.core.base.loot.ILootGenerator;
import dorrorel.src.scavenge.core.base.loot.ILootGenerator.GeneratedLoot;

public class LootTest
{
	static final String PICKAXE = "{item:'minecraft:iron_pickaxe'}";
	static final String SHARPNESS = "{item:'minecraft:iron_pickaxe',enchantments:{'minecraft:sharpness':1}}";
	static final String TWO_ENCHANTMENTS = "{item:'minecraft:iron_pickaxe',enchantments:{'minecraft:sharpness':1,'minecraft:unbreaking':2}}";
	
	@Test
	void generators() {
		loot("items", "[3 minecraft:diamond]", "{item:'minecraft:diamond',count:3}");
		// Counts given as 16, 1 and 4 are expected back as 1, 4, 16.
		loot("count", "[1 minecraft:diamond, 4 minecraft:diamond, 16 minecraft:diamond]", "{item:'minecraft:diamond',count:16}", "{item:'minecraft:diamond'}", "{item:'minecraft:diamond',count:4}");
		// Damage given as 30, none and 12 comes back as undamaged, 12, 30.
		loot("damage", "[1 minecraft:iron_pickaxe, 1 minecraft:iron_pickaxe damage=12, 1 minecraft:iron_pickaxe damage=30]", "{item:'minecraft:iron_pickaxe',damage:30}", PICKAXE, "{item:'minecraft:iron_pickaxe',damage:12}");
		loot("component", "[1 minecraft:iron_pickaxe {minecraft:sharpness=1, minecraft:unbreaking=2}, 1 minecraft:iron_pickaxe {minecraft:sharpness=1}]", TWO_ENCHANTMENTS, SHARPNESS);
	}
	
	@Test
	void fullListUnlessOnePropertyVaries() {
		// Stacks that differ in count and damage at once, identical stacks, or a plain pickaxe
		// beside enchanted ones all give the items generator with the list unchanged.
		loot("items", "[2 minecraft:iron_pickaxe, 1 minecraft:iron_pickaxe damage=5]", "{item:'minecraft:iron_pickaxe',count:2}", "{item:'minecraft:iron_pickaxe',damage:5}");
		loot("items", "[1 minecraft:iron_pickaxe {minecraft:sharpness=1}, 1 minecraft:iron_pickaxe {minecraft:sharpness=1}]", SHARPNESS, SHARPNESS);
		loot("items", "[1 minecraft:iron_pickaxe, 1 minecraft:iron_pickaxe {minecraft:sharpness=1, minecraft:unbreaking=2}, 1 minecraft:iron_pickaxe {minecraft:sharpness=1}]", PICKAXE, TWO_ENCHANTMENTS, SHARPNESS);
		loot("items", "[1 minecraft:iron_pickaxe, 1 minecraft:iron_pickaxe]", PICKAXE, PICKAXE);
	}
	
	static void loot(String generator, String stacks, String... json) {
		List<ItemStack> items = Host.stacks(json);
		ByteBuf bytes = Unpooled.buffer();
		ILootGenerator.generateLoot(items.get(0).getItem(), items).serialize(new RegistryFriendlyByteBuf(bytes));
		// A duplicate shares the bytes but keeps its own reader index, so peeking here leaves
		// bytes at its start for the full read below.
		RegistryFriendlyByteBuf peek = new RegistryFriendlyByteBuf(bytes.duplicate());
		assertEquals(items.get(0).getItem(), ItemStackSerializer.STREAM_CODEC.decode(peek).value());
		assertEquals(Host.id(generator), peek.readResourceLocation());
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(bytes);
		assertEquals(stacks, new GeneratedLoot(buffer).getLoot().toString());
		// GeneratedLoot must consume exactly what serialize wrote.
		assertEquals(0, buffer.readableBytes());
	}
}
