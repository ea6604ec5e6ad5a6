/*
 * Tests the stack size in the interacting hand against a configurable numeric condition, and moves
 * that condition through network buffers and JSON. ScavengeRegistry encodes and decodes the
 * condition itself, so each Builder method here only fixes the order: condition first, then the
 * error data from the base builder. Buffer reads must follow the same order as the writes.
 */
package dorrorel.src.scavenge.player.conditions;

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

public class HasItemCountCondition extends BaseScavengeCondition
{
	/**
	 * Numeric test applied to the held count; package-private so the Builder can serialize it.
	 */
	IMathCondition condition;
	
	public HasItemCountCondition(IMathCondition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// An empty hand yields an empty stack whose count is 0, so any condition that accepts 0
		// also passes when nothing is held.
		return result(condition.matches(player.getItemInHand(hand).getCount()));
	}
	
	public static class Builder extends BaseConditionBuilder<HasItemCountCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The example value uses the key "condition", the same JSON property that serialize
			// writes and deserializeCondition reads.
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the Value into a result can be array or object or be inlined"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if the player has the desired amount of items in the hand";
		}
		
		@Override
		public HasItemCountCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Decodes the condition through the registry before the error data, mirroring
			// serialize below.
			return deserializeError(new HasItemCountCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(HasItemCountCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}

		@Override
		public HasItemCountCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// deserializeCondition comes from the base builder and reads the "condition" property.
			return deserializeError(obj, new HasItemCountCondition(deserializeCondition(obj)));
		}

		@Override
		public JsonElement serialize(HasItemCountCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// The registry turns the condition into a JSON element stored under "condition".
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(obj, src);
		}
	}
}
