/*
 * Rewrites a player's value on the scoreboard objective named after the player by feeding the
 * current value through a configurable math operation. apply reads the score, modifies it and
 * writes it back, so the result replaces the old value rather than adding to it. The Builder
 * stores the operation through the registry under "operation" in JSON and writes it first to a
 * network buffer. The inherited JEI data follows in both forms.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.ScoreAccess;
import net.minecraft.world.scores.Scoreboard;

import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.api.value.IValue;

public class ScoreEffect extends BaseScavengeEffect
{
	/**
	 * Operation applied to the current score on every apply; set once by the constructor.
	 */
	IMathOperation operation;
	
	public ScoreEffect(IMathOperation operation) {
		this.operation = operation;
	}

	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// The scoreboard is the one held by the world passed to apply.
		Scoreboard scoreboard = world.getScoreboard();
		// getOrCreatePlayerScore creates the score entry if it does not exist, so the operation
		// starts from the value it reports.
		// Without an objective named after the player there is no score, and the effect does nothing.
		Objective objective = scoreboard.getObjective(player.getScoreboardName());
		if(objective == null) return;
		ScoreAccess score = scoreboard.getOrCreatePlayerScore(player, objective);
		// The operation's result is narrowed to int by a cast before it is stored; for a floating
		// result such as 7.9 this keeps 7.
		score.set((int)operation.modify(score.get()));
	}
	
	public static class Builder extends BaseEffectBuilder<ScoreEffect>
	{
		@Override
		public JsonElement serialize(ScoreEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject object = new JsonObject();
			// The registry converts the operation to its JSON form, written as a nested
			// "operation" object.
			object.add("operation", ScavengeRegistry.INSTANCE.serializeMathOperation(src.operation));
			serializeJEI(object, src);
			return object;
		}
		
		@Override
		public ScoreEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject object = json.getAsJsonObject();
			// The operation is read from the "operation" entry that serialize writes, or inlined in
			// the object when that key is absent.
			return deserializeJEI(object, new ScoreEffect(ScavengeRegistry.INSTANCE.deserializeMathOperation(JsonUtils.getOrSelf(object, "operation").getAsJsonObject())));
		}
		
		@Override
		public ScoreEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// The operation comes first in the buffer, then the JEI data, in the same order
			// serialize writes them.
			return deserializeJEI(new ScoreEffect(ScavengeRegistry.INSTANCE.deserializeMathOperation(buffer)), buffer);
		}
		
		@Override
		public void serialize(ScoreEffect value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathOperation(value.operation, buffer);
			serializeJEI(value, buffer);
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The example is named "operation", the same key that serialize writes.
			values.accept(IMathOperation.createExampleValue("operation").setDescription("Converts the Score to the desired value"));
			addJEI(values);
		}
		
		@Override
		public String getDescription() {
			return "Transforms the Player Score";
		}
	}
}
