/*
 * Tests one of a player's custom statistics, named by a resource location, against a math
 * condition. test fetches the player's statistics counter from the proxy and resolves the id to a
 * stat of the custom stat type. It then feeds the stored count to the condition before the
 * inherited result step. The Builder carries the id under "stat" and the condition under
 * "condition" in JSON, and writes them in that order to a network buffer, followed by the
 * inherited error data. The id and the condition are set once in the constructor and read by every
 * other method.
 */
package dorrorel.src.scavenge.score.condition;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.stats.Stat;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;
import dorrorel.src.scavenge.core.Scavenge;

public class StatCondition extends BaseScavengeCondition
{
	/**
	 * Key resolved in the registry of the custom stat type each time test runs.
	 */
	ResourceLocation id;
	IMathCondition condition;
	
	public StatCondition(ResourceLocation id, IMathCondition condition) {
		this.id = id;
		this.condition = condition;
	}

	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// The proxy is picked with the negated client flag.
		StatsCounter manager = Scavenge.PROXY.get(!client).getStatistics(player);
		// A null counter makes the test fail before the stat is resolved or the condition is
		// consulted.
		return result(manager != null && condition.matches(manager.getValue(getStat(Stats.CUSTOM))));
	}
	
	/**
	 * Resolves id in the given stat type's registry and wraps the entry as a Stat. test always
	 * passes Stats.CUSTOM, so only custom stats are reached.
	 */
	private Stat<ResourceLocation> getStat(StatType<ResourceLocation> type) {
		return type.get(type.getRegistry().get(id));
	}
	
	public static class Builder extends BaseConditionBuilder<StatCondition>
	{
		@Override
		public JsonElement serialize(StatCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject object = new JsonObject();
			// The id is written in full namespace:path form, which deserialize parses back with
			// ResourceLocation.parse.
			object.addProperty("stat", src.id.toString());
			object.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(object, src);
		}
		
		@Override
		public StatCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject object = json.getAsJsonObject();
			// A missing "stat" key fails through getOrCrash before the condition is read. The
			// condition comes from the inherited deserializeCondition helper.
			return deserializeError(object, new StatCondition(ResourceLocation.parse(JsonUtils.getOrCrash(object, "stat").getAsString()), deserializeCondition(object)));
		}
		
		@Override
		public StatCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Java evaluates the arguments left to right, so the id is read before the math
			// condition, matching the write order in serialize. The error data is read last.
			return deserializeError(new StatCondition(buffer.readResourceLocation(), ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(StatCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeResourceLocation(value.id);
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}
		
		@Override
		protected Object[] getTranslationObjects(StatCondition src) {
			// Builds a translation key of the form stat.namespace.path; the id
			// minecraft:animals_bred gives "stat.minecraft.animals_bred".
			return new Object[] {Component.translatable("stat." + src.id.getNamespace() + "." + src.id.getPath())};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The default is Stats.ANIMALS_BRED in string form, which deserialize parses back as a
			// resource location.
			values.accept(new StringValue("stat", Stats.ANIMALS_BRED.toString()).setDescription("The Stat that should be tracked"));
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the stat into a result can be array or object or be inlined"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if a Stat has the desired amount";
		}
	}
}
