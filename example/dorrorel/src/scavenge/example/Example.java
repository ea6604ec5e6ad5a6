/*
 * Reads a JSON file named by the first argument, fills the static server, level and player state
 * from it, then hands each object of its "entries" array to run. Setup has to finish before any
 * entry runs, since run reads the shared player, objective and advancement list for its tests,
 * effects and printed output. Each property is decoded from JSON and passed through send before
 * use. Effects change the shared player, so later entries see what earlier ones did.
 */
package dorrorel.src.scavenge.example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Objective;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.serializers.ItemStackSerializer;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.core.Scavenge;
import dorrorel.src.scavenge.core.base.loot.ILootGenerator;
import dorrorel.src.scavenge.core.base.loot.ILootGenerator.GeneratedLoot;

/**
 * Plays the host: sets up a server, level and player from the input file, constructs the mod as
 * NeoForge would, then reads, sends, tests or applies every entry of the file.
 */
public class Example
{
	/**
	 * Every lookup, JSON read and buffer round trip goes through this one registry.
	 */
	static ScavengeRegistry registry = ScavengeRegistry.INSTANCE;
	static MinecraftServer server = new MinecraftServer();
	static Level level = new Level();
	/**
	 * Set once in main before the first entry; run uses it for every test and effect and prints
	 * its state after each effect.
	 */
	static ServerPlayer player;
	/**
	 * Named after the player and holding the "score" value from setup; effect output reads the
	 * score back through this same objective.
	 */
	static Objective objective;
	/**
	 * Kept in creation order, so the effect output can report whether each advancement from setup
	 * is done.
	 */
	static List<AdvancementHolder> advancements = new ObjectArrayList<>();
	
	public static void main(String[] args) throws IOException {
		// The file must hold a JSON object; with no argument, args[0] throws before anything else
		// runs.
		JsonObject input = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
		// Hands the server to the lifecycle hooks before the player and mod exist, so code that
		// asks the hooks for the current server gets this one.
		ServerLifecycleHooks.handleServerAboutToStart(server);
		// A missing "player" section becomes an empty object, so each read below falls back to its
		// default: name "Steve", health and max health 20, food 20, saturation 5, xp 0, score 0.
		JsonObject setup = input.has("player") ? input.getAsJsonObject("player") : new JsonObject();
		player = new ServerPlayer(server, JsonUtils.getOrDefault(setup, "name", "Steve"));
		if(setup.has("hand")) player.setItemInHand(InteractionHand.MAIN_HAND, readStack(setup.getAsJsonObject("hand")));
		// The D suffix selects the double overload of getOrDefault, so fractional values such as
		// 18.5 are read before the cast to float.
		player.setMaxHealth((float)JsonUtils.getOrDefault(setup, "maxHealth", 20D));
		player.setHealth((float)JsonUtils.getOrDefault(setup, "health", 20D));
		player.getFoodData().setFoodLevel(JsonUtils.getOrDefault(setup, "food", 20));
		player.getFoodData().setSaturation((float)JsonUtils.getOrDefault(setup, "saturation", 5D));
		player.giveExperiencePoints(JsonUtils.getOrDefault(setup, "xp", 0));
		if(setup.has("tags")) setup.getAsJsonArray("tags").forEach(tag -> player.addTag(tag.getAsString()));
		// "nbt" must be a JSON object or absent; any other element fails the cast to CompoundTag.
		CompoundTag nbt = JsonUtils.toNBTCompound(setup.has("nbt") ? setup.get("nbt") : new JsonObject());
		// Copies top-level keys one by one into the persistent data, replacing any tag already
		// under the same key.
		nbt.getAllKeys().forEach(key -> player.getPersistentData().put(key, nbt.get(key)));
		objective = level.getScoreboard().addObjective(player.getScoreboardName());
		level.getScoreboard().getOrCreatePlayerScore(player, objective).set(JsonUtils.getOrDefault(setup, "score", 0));
		// Each key is a custom stat id and its value an integer count, e.g. {"minecraft:jump": 3}.
		if(setup.has("stats")) setup.getAsJsonObject("stats").asMap().forEach((id, value) -> player.getStats().setValue(player, Stats.CUSTOM.get(ResourceLocation.parse(id)), value.getAsInt()));
		// Each advancement needs both a "criteria" array and a "done" array; an absent one yields
		// null from getAsJsonArray and the forEach throws.
		if(setup.has("advancements")) setup.getAsJsonObject("advancements").asMap().forEach((id, value) -> {
			List<String> criteria = new ObjectArrayList<>();
			value.getAsJsonObject().getAsJsonArray("criteria").forEach(criterion -> criteria.add(criterion.getAsString()));
			AdvancementHolder holder = new AdvancementHolder(ResourceLocation.parse(id), new Advancement(criteria));
			// Added to the server's advancements and also to the local list that the effect output
			// walks.
			server.getAdvancements().add(holder);
			advancements.add(holder);
			// Only the criteria named under "done" are awarded; the rest stay open.
			value.getAsJsonObject().getAsJsonArray("done").forEach(criterion -> player.getAdvancements().award(holder, criterion.getAsString()));
		});
		JsonObject world = input.has("world") ? input.getAsJsonObject("world") : new JsonObject();
		JsonObject at = world.has("pos") ? world.getAsJsonObject("pos") : new JsonObject();
		// Without "pos" the block defaults to x 0, y 64, z 0.
		BlockPos pos = new BlockPos(JsonUtils.getOrDefault(at, "x", 0), JsonUtils.getOrDefault(at, "y", 64), JsonUtils.getOrDefault(at, "z", 0));
		// The side is looked up by its lower-case name, with "up" as the default.
		Direction side = Direction.byName(JsonUtils.getOrDefault(world, "side", "up"));
		level.setLight(pos, JsonUtils.getOrDefault(world, "light", 15));
		level.setDifficulty((float)JsonUtils.getOrDefault(world, "difficulty", 0D));
		level.setDayTime(JsonUtils.getOrDefault(world, "dayTime", 0));
		// Constructed after the player and level exist and before the first entry, because every
		// entry looks its id up in the registry, which throws a JsonParseException for an id with
		// no builder.
		new Scavenge();
		// "entries" is required; if it is absent, getAsJsonArray gives null and the loop throws.
		for(JsonElement element : input.getAsJsonArray("entries")) {
			JsonObject entry = element.getAsJsonObject();
			// Only RuntimeException is caught, which covers JsonParseException, failed casts and
			// unknown enum names, so one bad entry does not stop the rest.
			try {
				run(entry, pos, side);
			}
			catch(RuntimeException e) {
				System.out.println("  error: " + e);
			}
		}
	}
	
	/**
	 * Takes the first key present, in the order condition, effect, processor, loot, describe; an
	 * entry with none of them prints nothing. A property entry names a builder id and carries that
	 * builder's JSON under "json".
	 */
	static void run(JsonObject entry, BlockPos pos, Direction side) {
		if(entry.has("condition")) {
			System.out.println("condition " + entry.get("condition").getAsString());
			// The JSON is decoded, then written to a buffer and read back, so the test runs on the
			// copy that a client would receive.
			BaseScavengeCondition condition = send(OperationType.CONDITION, registry.deserialize(OperationType.CONDITION, ResourceLocation.parse(entry.get("condition").getAsString()), entry.get("json")));
			// Tested with no first argument, the player's main hand and false as the last flag.
			boolean result = condition.test(null, level, pos, side, player, InteractionHand.MAIN_HAND, false);
			// On failure, the condition's own error text is appended.
			System.out.println("  result: " + result + (result ? "" : " (" + condition.getError().getString() + ")"));
			// Writing the round-tripped copy back to JSON shows whether the buffer kept every
			// value.
			System.out.println("  json: " + registry.serialize(condition));
			ComponentBuilder builder = new ComponentBuilder();
			condition.buildJEIComponent(builder);
			System.out.println("  jei: " + builder.getLayers() + " required: " + builder.getRequiredItems());
		}
		else if(entry.has("effect")) {
			System.out.println("effect " + entry.get("effect").getAsString());
			// Decoded and round-tripped the same way as a condition before it is applied.
			BaseScavengeEffect effect = send(OperationType.EFFECT, registry.deserialize(OperationType.EFFECT, ResourceLocation.parse(entry.get("effect").getAsString()), entry.get("json")));
			System.out.println("  json: " + registry.serialize(effect));
			ComponentBuilder builder = new ComponentBuilder();
			effect.buildJEIComponent(builder);
			System.out.println("  jei: " + builder.getLayers());
			// A fresh container for each effect; the effect can record luck in it, and the luck is
			// printed at the end.
			DataContainer container = new DataContainer();
			// Changes the shared player, so later entries start from the state this effect leaves.
			effect.apply(null, level, pos, side, player, InteractionHand.MAIN_HAND, container);
			System.out.println("  player: health " + player.getHealth() + "/" + player.getMaxHealth() + ", food " + player.getFoodData().getFoodLevel() + ", saturation " + player.getFoodData().getSaturationLevel() + ", exhaustion " + player.getFoodData().getExhaustionLevel() + ", xp level " + player.experienceLevel + " progress " + player.experienceProgress + " total " + player.totalExperience + ", effects " + player.getActiveEffects());
			StringBuilder stats = new StringBuilder();
			// Lists every registered custom stat, not only the ones given in setup.
			for(ResourceLocation id : BuiltInRegistries.CUSTOM_STAT) {
				stats.append(id).append('=').append(player.getStats().getValue(Stats.CUSTOM.get(id))).append(' ');
			}
			StringBuilder done = new StringBuilder();
			for(AdvancementHolder holder : advancements) {
				done.append(holder.id()).append('=').append(player.getAdvancements().getOrStartProgress(holder).isDone()).append(' ');
			}
			// The score is read through the same objective that setup wrote to.
			System.out.println("  score " + level.getScoreboard().getOrCreatePlayerScore(player, objective).get() + ", stats " + stats + ", advancements " + done + ", luck " + container.getLuck());
		}
		else if(entry.has("processor")) {
			System.out.println("processor " + entry.get("processor").getAsString());
			Object processor = send(OperationType.PROCESSOR, registry.deserialize(OperationType.PROCESSOR, ResourceLocation.parse(entry.get("processor").getAsString()), entry.get("json")));
			System.out.println("  json: " + registry.serialize(processor));
		}
		else if(entry.has("loot")) {
			List<ItemStack> stacks = new ObjectArrayList<>();
			// Each array element is one stack, read by readStack.
			entry.getAsJsonArray("loot").forEach(stack -> stacks.add(readStack(stack.getAsJsonObject())));
			ByteBuf bytes = Unpooled.buffer();
			// The first stack's item is passed together with all the stacks; an empty array throws
			// on get(0) and is printed as an error.
			ILootGenerator.generateLoot(stacks.get(0).getItem(), stacks).serialize(new RegistryFriendlyByteBuf(bytes));
			// duplicate shares the bytes but has its own reader index, so peeking leaves bytes at
			// the start for the full read below.
			RegistryFriendlyByteBuf peek = new RegistryFriendlyByteBuf(bytes.duplicate());
			// The peek decodes an item holder and then a resource location from the front of the
			// written data.
			System.out.println("loot " + ItemStackSerializer.STREAM_CODEC.decode(peek).value() + " by " + peek.readResourceLocation());
			// Reads the whole written result again, from the start.
			System.out.println("  stacks: " + new GeneratedLoot(new RegistryFriendlyByteBuf(bytes)).getLoot());
		}
		else if(entry.has("describe")) {
			System.out.println("describe " + entry.get("kind").getAsString() + " " + entry.get("describe").getAsString());
			// "kind" is an OperationType name in any letter case, e.g. "effect" becomes EFFECT; an
			// unknown name makes valueOf throw IllegalArgumentException.
			IScavengeBuilder<?> builder = registry.getBuilder(OperationType.valueOf(entry.get("kind").getAsString().toUpperCase(Locale.ROOT)), ResourceLocation.parse(entry.get("describe").getAsString()));
			System.out.println("  " + builder.getDescription());
			// Prints each documented value in serialized form, in the order the builder supplies
			// them.
			builder.addDefaultValues(value -> System.out.println("  " + value.serialize()));
		}
	}
	
	/**
	 * Sends a property through the buffer as the server does to a client.
	 */
	static <T> T send(OperationType type, Object value) {
		// A fresh buffer on each call, so nothing from an earlier send is left in it.
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
		// Writes the builder id of the value's class and then its data; the class must have a
		// registered builder.
		registry.serialize(value, buffer);
		// Reads that id back first, so type must be the kind the builder was registered under, or
		// the lookup throws. The result type is inferred from the caller, so a mismatch shows up
		// only at the caller's assignment.
		return registry.deserialize(type, buffer);
	}
	
	static ItemStack readStack(JsonObject obj) {
		// "item" is required and parsed as an item id; count defaults to 1.
		ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(JsonUtils.getOrCrash(obj, "item").getAsString())), JsonUtils.getOrDefault(obj, "count", 1));
		// Damage defaults to 0.
		stack.setDamageValue(JsonUtils.getOrDefault(obj, "damage", 0));
		if(obj.has("enchantments")) {
			// Each key is an enchantment id and its value the level, e.g. {"minecraft:sharpness":
			// 2}.
			for(Map.Entry<String, JsonElement> enchantment : obj.getAsJsonObject("enchantments").entrySet()) {
				stack.enchant(BuiltInRegistries.ENCHANTMENT.wrapAsHolder(BuiltInRegistries.ENCHANTMENT.get(ResourceLocation.parse(enchantment.getKey()))), enchantment.getValue().getAsInt());
			}
		}
		return stack;
	}
}
