/*
 * Makes a block-interaction condition depend on the current moon phase, which a configurable math
 * condition checks. test derives the phase from the world's day time and passes the math result
 * through the inherited result method. The Builder lists the configurable fields and converts the
 * condition to and from the network buffer and JSON. In both formats it writes and reads the math
 * condition before the inherited error data.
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

public class MoonPhaseCondition extends BaseScavengeCondition
{
	IMathCondition condition;
	
	public MoonPhaseCondition(IMathCondition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean isClient) {
		// The dimension type turns the total day time into a phase by counting whole 24000-tick
		// days modulo 8, so the matched value is 0 to 7. A day time of 50000 is day 2 and gives
		// phase 2, and day 9 wraps back to phase 1.
		return result(this.condition.matches(world.dimensionType().moonPhase(world.dayTime())));
	}
	
	public static class Builder extends BaseConditionBuilder<MoonPhaseCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the MoonPhase into a result can be array or object or be inlined"));
			addError(values);
		}

		@Override
		public String getDescription() {
			return "Tests for a Specific MoonPhase";
		}

		@Override
		public MoonPhaseCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// The math condition is read first and the error data after it, matching the order
			// serialize writes them.
			return deserializeError(new MoonPhaseCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}

		@Override
		public void serialize(MoonPhaseCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}

		@Override
		public MoonPhaseCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			return deserializeError(obj, new MoonPhaseCondition(deserializeCondition(obj)));
		}

		@Override
		public JsonElement serialize(MoonPhaseCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(obj, src);
		}

	}
}
