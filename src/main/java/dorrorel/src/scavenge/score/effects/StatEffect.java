/*
 * Rewrites one of a player's custom statistics, named by a resource location, by passing its
 * current count through a math operation and storing the result. apply gets the statistics counter
 * from the proxy, resolves the id to a stat of the custom stat type and writes the new value back
 * through setValue. The Builder keeps the id under "stat" and the operation under "operation" in
 * JSON, and writes them in that order to a network buffer. It appends the inherited JEI data in
 * both forms. The id and the operation are fixed at construction.
 */
package dorrorel.src.scavenge.score.effects;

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
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;
import dorrorel.src.scavenge.core.Scavenge;

public class StatEffect extends BaseScavengeEffect
{
	/**
	 * Resolved in the custom stat type's registry each time apply runs.
	 */
	ResourceLocation id;
	IMathOperation operation;
	
	public StatEffect(ResourceLocation id, IMathOperation operation) {
		this.id = id;
		this.operation = operation;
	}

	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// StatCondition selects the proxy with the negated client flag, but this always asks the
		// proxy chosen by true. A null counter ends apply with no change.
		StatsCounter manager = Scavenge.PROXY.get(true).getStatistics(player);
		if(manager == null) return;
		// The stat is resolved once and used for both the read and the write, so both refer to the
		// same entry.
		Stat<ResourceLocation> stat = getStat(Stats.CUSTOM);
		// The new value replaces the old one: with a count of 4 and an operation that adds 3,
		// setValue stores 7. A non-integer result is narrowed by the int cast.
		manager.setValue(player, stat, (int)operation.modify(manager.getValue(stat)));
	}
	
	/**
	 * Looks id up in the stat type's registry and wraps the entry; apply always passes
	 * Stats.CUSTOM.
	 */
	private Stat<ResourceLocation> getStat(StatType<ResourceLocation> type) {
		return type.get(type.getRegistry().get(id));
	}
	
	public static class Builder extends BaseEffectBuilder<StatEffect>
	{
		@Override
		public JsonElement serialize(StatEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject object = new JsonObject();
			object.addProperty("stat", src.id.toString());
			object.add("operation", ScavengeRegistry.INSTANCE.serializeMathOperation(src.operation));
			serializeJEI(object, src);
			return object;
		}
		
		@Override
		public StatEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject object = json.getAsJsonObject();
			// "stat" is required through getOrCrash. The operation is read from the "operation"
			// entry, or inlined in the object when that key is absent.
			return deserializeJEI(object, new StatEffect(ResourceLocation.parse(JsonUtils.getOrCrash(object, "stat").getAsString()), ScavengeRegistry.INSTANCE.deserializeMathOperation(JsonUtils.getOrSelf(object, "operation").getAsJsonObject())));
		}
		
		@Override
		public StatEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// Java evaluates constructor arguments left to right, so the id is read before the
			// operation, matching serialize's write order; the JEI data is read last.
			return deserializeJEI(new StatEffect(buffer.readResourceLocation(), ScavengeRegistry.INSTANCE.deserializeMathOperation(buffer)), buffer);
		}
		
		@Override
		public void serialize(StatEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeResourceLocation(value.id);
			ScavengeRegistry.INSTANCE.serializeMathOperation(value.operation, buffer);
			serializeJEI(value, buffer);
		}
		
		@Override
		protected Object[] getTranslationObjects(StatEffect src) {
			// Translation key of the form stat.namespace.path; the id minecraft:animals_bred gives
			// "stat.minecraft.animals_bred".
			return new Object[] {Component.translatable("stat." + src.id.getNamespace() + "." + src.id.getPath())};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// Same default stat as StatCondition, given in string form so deserialize can parse it
			// with ResourceLocation.parse.
			values.accept(new StringValue("stat", Stats.ANIMALS_BRED.toString()).setDescription("The Stat that should be tracked"));
			// The operation example uses the same "operation" key as the JSON form.
			values.accept(IMathOperation.createExampleValue("operation").setDescription("Converts the stat into the desired value"));
			addJEI(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if a Stat has the desired amount";
		}
	}
}
