/*
 * Tests the player's maximum health against a configurable numeric condition, and moves that
 * condition through network buffers and JSON. ScavengeRegistry encodes and decodes the condition,
 * while each Builder method writes it before the base builder's error data. Buffer reads must
 * follow the same order as the writes.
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

public class HasMaxHealthCondition extends BaseScavengeCondition
{
	/**
	 * Numeric test applied to maximum health; package-private so the Builder can serialize it.
	 */
	IMathCondition condition;
	
	public HasMaxHealthCondition(IMathCondition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// Maximum health is a float and the cast to long drops the fraction toward zero: 20.0
		// becomes 20, and 19.5 becomes 19. A condition therefore never sees half points.
		return result(condition.matches((long)player.getMaxHealth()));
	}
	
	public static class Builder extends BaseConditionBuilder<HasMaxHealthCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The example value uses the key "condition", matching the JSON property used by
			// serialize and deserializeCondition.
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the Value into a result can be array or object or be inlined"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if the player has the desired maximum Health";
		}
		
		@Override
		public HasMaxHealthCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Condition before error data, the same order serialize writes them.
			return deserializeError(new HasMaxHealthCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(HasMaxHealthCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}

		@Override
		public HasMaxHealthCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// deserializeCondition is inherited from the base builder and reads "condition".
			return deserializeError(obj, new HasMaxHealthCondition(deserializeCondition(obj)));
		}

		@Override
		public JsonElement serialize(HasMaxHealthCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// Stores the registry-encoded condition under "condition".
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(obj, src);
		}
	}
}
