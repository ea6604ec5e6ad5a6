/*
 * Tests a player's value on the scoreboard objective whose name equals the player's scoreboard
 * name, using a configurable math condition. The Builder stores that condition under "condition"
 * in JSON through the registry. It writes the condition first to the network buffer, and the
 * inherited error data follows in both forms. The only state is the math condition, held from
 * construction and shared by test and the Builder.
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
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;

public class ScoreCondition extends BaseScavengeCondition
{
	/**
	 * Predicate applied to the integer score; its answer is then passed through the inherited
	 * result step.
	 */
	IMathCondition condition;
	
	public ScoreCondition(IMathCondition condition) {
		this.condition = condition;
	}

	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// The scoreboard comes from the world passed in, so the score checked is the one held by
		// that level.
		Scoreboard scoreboard = world.getScoreboard();
		// getOrCreatePlayerScore can create a score entry as a side effect of this test. Without an
		// objective named after the player the test fails.
		Objective objective = scoreboard.getObjective(player.getScoreboardName());
		// The check on a non-null objective comes first, so getOrCreatePlayerScore is never called
		// with a null objective.
		return result(objective != null && condition.matches(scoreboard.getOrCreatePlayerScore(player, objective).get()));
	}
	
	public static class Builder extends BaseConditionBuilder<ScoreCondition>
	{
		@Override
		public JsonElement serialize(ScoreCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject object = new JsonObject();
			// The registry turns the condition into its JSON form, so any condition type it knows
			// can be stored here.
			object.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(object, src);
		}
		
		@Override
		public ScoreCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject object = json.getAsJsonObject();
			// The condition is read by the inherited deserializeCondition helper rather than by a
			// direct key lookup, and deserializeError then reads the error fields from the same
			// object.
			return deserializeError(object, new ScoreCondition(deserializeCondition(object)));
		}
		
		@Override
		public ScoreCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads in the same order serialize writes: the math condition first, then the error
			// data.
			return deserializeError(new ScoreCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(ScoreCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The example value uses the same "condition" key that serialize writes.
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the the player score into a result can be array or object or be inlined"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests a for a desired player score";
		}
	}
}
