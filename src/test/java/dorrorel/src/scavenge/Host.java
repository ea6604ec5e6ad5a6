/*
 * Test harness with its own server, level and ServerPlayer per instance. steve() sets the known
 * values the tests' expected numbers come from, while a plain host keeps the defaults, position
 * (0,64,0) and side DOWN. test and apply make this host's server the current one before calling
 * into a condition or effect, and read passes every property through JSON, a network buffer and
 * JSON again before a test sees it.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Objective;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;

/**
 * A server, level and player as the host sets them up, and the JSON -> buffer -> JSON path of a property.
 */
public class Host
{
	public static final ScavengeRegistry REGISTRY = ScavengeRegistry.INSTANCE;
	/**
	 * The custom statistic for animals bred, set by steve() and read by bred().
	 */
	static final Stat<ResourceLocation> BRED = Stats.CUSTOM.get(Stats.ANIMALS_BRED);
	public final MinecraftServer server = new MinecraftServer();
	public final Level level = new Level();
	public final ServerPlayer player;
	/**
	 * Only steve() creates an objective; on other hosts it stays null.
	 */
	Objective objective;
	BlockPos pos = new BlockPos(0, 64, 0);
	Direction side = Direction.DOWN;
	
	public Host(String name) {
		player = new ServerPlayer(server, name);
	}
	
	/**
	 * The player and world of example/input.json.
	 */
	public static Host steve() {
		Host host = new Host("Steve");
		host.objective = host.level.getScoreboard().addObjective("Steve");
		ServerPlayer player = host.player;
		player.setItemInHand(InteractionHand.MAIN_HAND, stack("{item:'minecraft:iron_pickaxe',damage:12}"));
		player.setMaxHealth(24F);
		player.setHealth(14F);
		player.getFoodData().setFoodLevel(12);
		player.getFoodData().setSaturation(2F);
		// 100 points is level 7 with 9 of the 21 points toward level 8.
		player.giveExperiencePoints(100);
		player.addTag("miner");
		player.getPersistentData().put("quest", JsonUtils.toNBTCompound(parse("{stage:2,name:'caves'}")));
		host.level.getScoreboard().getOrCreatePlayerScore(player, host.objective).set(7);
		player.getStats().setValue(player, BRED, 3);
		// Both mine_stone criteria are awarded, so it is done; smelt_iron gets one of three.
		host.advancement("minecraft:story/mine_stone", 2, "get_stone", "mine");
		host.advancement("minecraft:story/smelt_iron", 1, "iron", "smelt", "cook");
		host.pos = new BlockPos(10, 64, -4);
		host.side = Direction.UP;
		host.level.setLight(host.pos, 9);
		host.level.setDifficulty(2.25F);
		// 50000 ticks is two full days of 24000 plus a part, which ConditionTest expects as moon
		// phase 2.
		host.level.setDayTime(50000);
		return host;
	}
	
	/**
	 * Adds an advancement to the server with the first done of its criteria awarded.
	 */
	void advancement(String id, int done, String... criteria) {
		AdvancementHolder holder = new AdvancementHolder(ResourceLocation.parse(id), new Advancement(ObjectArrayList.wrap(criteria)));
		server.getAdvancements().add(holder);
		// Awards criteria in listed order; a done larger than the number of criteria runs past the
		// array and throws.
		for(int i = 0;i<done;i++) {
			player.getAdvancements().award(holder, criteria[i]);
		}
	}
	
	public AdvancementProgress progress(String id) {
		return player.getAdvancements().getOrStartProgress(server.getAdvancements().get(ResourceLocation.parse(id)));
	}
	
	public int score() {
		return level.getScoreboard().getOrCreatePlayerScore(player, objective).get();
	}
	
	public int bred() {
		return player.getStats().getValue(BRED);
	}
	
	public boolean test(BaseScavengeCondition condition) {
		// Every host owns a server, so the current one must be set per call or CommonProxy would
		// find the last host's server.
		ServerLifecycleHooks.handleServerAboutToStart(server);
		// No block state is given and the call runs as the server side, with client false.
		return condition.test(null, level, pos, side, player, InteractionHand.MAIN_HAND, false);
	}
	
	public DataContainer apply(String id, String json) {
		ServerLifecycleHooks.handleServerAboutToStart(server);
		// A fresh container per call keeps luck from adding up across calls; returning it lets
		// tests read the result.
		DataContainer container = new DataContainer();
		Host.<BaseScavengeEffect>read(OperationType.EFFECT, id, json).apply(null, level, pos, side, player, InteractionHand.MAIN_HAND, container);
		return container;
	}
	
	public static ResourceLocation id(String path) {
		return ResourceLocation.fromNamespaceAndPath("scavenge", path);
	}
	
	public static JsonElement parse(String json) {
		return JsonParser.parseString(json);
	}
	
	/**
	 * Reads the property from JSON, sends it through the buffer, writes it to JSON and reads that again.
	 */
	public static <T> T read(OperationType kind, String id, String json) {
		// Each leg must keep every field for the final object to behave as the JSON says. The kind
		// is passed with the id because some ids, such as score, exist both as a condition and as
		// an effect.
		Object value = send(kind, REGISTRY.deserialize(kind, id(id), parse(json)));
		return REGISTRY.deserialize(kind, id(id), REGISTRY.serialize(value));
	}
	
	public static IMathCondition math(String json) {
		// The namespace of the type string is dropped and id puts back scavenge, so
		// 'scavenge:equals' is read under scavenge:equals.
		return read(OperationType.MATH_CONDITION, ResourceLocation.parse(parse(json).getAsJsonObject().get("type").getAsString()).getPath(), json);
	}
	
	public static <T> T send(OperationType kind, Object value) {
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		REGISTRY.serialize(value, buffer);
		T result = REGISTRY.deserialize(kind, buffer);
		// Zero bytes left shows the reader consumed exactly what the writer wrote.
		assertEquals(0, buffer.readableBytes());
		return result;
	}
	
	public static ItemStack stack(String json) {
		JsonObject obj = parse(json).getAsJsonObject();
		// count defaults to 1 and damage to 0; enchantments is an object mapping id to level.
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(obj.get("item").getAsString())), JsonUtils.getOrDefault(obj, "count", 1));
		stack.setDamageValue(JsonUtils.getOrDefault(obj, "damage", 0));
		if(obj.has("enchantments")) obj.getAsJsonObject("enchantments").asMap().forEach((id, level) -> stack.enchant(BuiltInRegistries.ENCHANTMENT.wrapAsHolder(BuiltInRegistries.ENCHANTMENT.get(ResourceLocation.parse(id))), level.getAsInt()));
		return stack;
	}
	
	public static List<ItemStack> stacks(String... json) {
		List<ItemStack> stacks = new ObjectArrayList<>();
		for(String entry : json) {
			stacks.add(stack(entry));
		}
		return stacks;
	}
}
