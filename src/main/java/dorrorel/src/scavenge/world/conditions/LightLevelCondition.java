/*
 * Makes a block-interaction condition pass or fail based on the light level at the clicked
 * position, which a configurable math condition then checks. test reads the level and hands the
 * math condition's boolean to the inherited result method. The nested Builder describes the
 * configurable fields and converts the condition to and from the network buffer and JSON. On both
 * paths the math condition is handled before the inherited error data, so readers and writers must
 * keep that order.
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

public class LightLevelCondition extends BaseScavengeCondition
{
	IMathCondition condition;
	
	public LightLevelCondition(IMathCondition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean isClient) {
		// getRawBrightness with a darkening amount of 0 gives the higher of block light and sky
		// light with no time-of-day reduction, so the value handed to the math condition lies in 0
		// to 15. A block lit only by daylight still reads 15 at night.
		return result(this.condition.matches(world.getRawBrightness(pos, 0)));
	}
	
	public static class Builder extends BaseConditionBuilder<LightLevelCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the Light Level into a result can be array or object or be inlined"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests the Light Level at a desired location";
		}
		
		@Override
		public LightLevelCondition deserialize(RegistryFriendlyByteBuf buffer) {
			return deserializeError(new LightLevelCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(LightLevelCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}
		
		@Override
		public LightLevelCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			return deserializeError(obj, new LightLevelCondition(deserializeCondition(obj)));
		}
		
		@Override
		public JsonElement serialize(LightLevelCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(obj, src);
		}
	}
}
