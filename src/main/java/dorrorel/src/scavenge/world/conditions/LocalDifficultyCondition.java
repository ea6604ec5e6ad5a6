/*
 * Makes a block-interaction condition depend on the local difficulty at the clicked position,
 * scaled to a whole number and checked by a configurable math condition. test computes that number
 * and passes the math result through the inherited result method. The Builder lists the
 * configurable fields and round-trips the condition through the network buffer and JSON. It
 * handles the math condition before the inherited error data in both formats, so reads mirror
 * writes.
 */
package dorrorel.src.scavenge.world.conditions;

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

import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;

public class LocalDifficultyCondition extends BaseScavengeCondition
{
	IMathCondition condition;
	
	public LocalDifficultyCondition(IMathCondition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean isClient) {
		// The effective difficulty is a float, so it is multiplied by 100 and cast to long to keep
		// two decimal places as an integer. For example, 1.5 becomes 150, while 2.257 becomes 225
		// because the cast drops the rest of the fraction. Thresholds in the math condition must
		// be written on this scaled range.
		return result(this.condition.matches((long)(world.getCurrentDifficultyAt(pos).getEffectiveDifficulty() * 100)));
	}
	
	public static class Builder extends BaseConditionBuilder<LocalDifficultyCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The description tells config authors about the ×100 scaling that test applies, so
			// the two must change together.
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the Local Difficulty (input is multiplied by 100) into a result can be array or object or be inlined"));
			addError(values);
		}

		@Override
		public String getDescription() {
			return "Tests for the Local Difficulty";
		}

		@Override
		public LocalDifficultyCondition deserialize(RegistryFriendlyByteBuf buffer) {
			return deserializeError(new LocalDifficultyCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}

		@Override
		public void serialize(LocalDifficultyCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}

		@Override
		public LocalDifficultyCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			return deserializeError(obj, new LocalDifficultyCondition(deserializeCondition(obj)));
		}

		@Override
		public JsonElement serialize(LocalDifficultyCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(obj, src);
		}
	}
}
