/*
 * Tests the damage value of the stack in the interacting hand against a configurable numeric
 * condition, and moves that condition through network buffers and JSON. ScavengeRegistry encodes
 * and decodes the condition, while each Builder method places it before the base builder's error
 * data. Reads and writes on the buffer must keep that same order.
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

public class HasItemDurabilityCondition extends BaseScavengeCondition
{
	/**
	 * Numeric test applied to the held stack's damage; package-private so the Builder can
	 * serialize it.
	 */
	IMathCondition condition;
	
	public HasItemDurabilityCondition(IMathCondition condition) {
		this.condition = condition;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// getDamageValue is damage taken, not durability left: it is 0 on an undamaged tool and
		// rises as the tool wears. For example, a tool with 250 uses that has been used 10 times
		// reports 10. Items without durability, and an empty hand, report 0.
		return result(condition.matches(player.getItemInHand(hand).getDamageValue()));
	}
	
	public static class Builder extends BaseConditionBuilder<HasItemDurabilityCondition>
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
			return "Tests if the itemdurability matches the desired amount";
		}
		
		@Override
		public HasItemDurabilityCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Condition first, then error data, the same order serialize writes.
			return deserializeError(new HasItemDurabilityCondition(ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(HasItemDurabilityCondition value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.condition, buffer);
			serializeError(value, buffer);
		}

		@Override
		public HasItemDurabilityCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// deserializeCondition is inherited from the base builder and reads the "condition"
			// property.
			return deserializeError(obj, new HasItemDurabilityCondition(deserializeCondition(obj)));
		}

		@Override
		public JsonElement serialize(HasItemDurabilityCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// Stores the registry-encoded condition under "condition", where deserialize looks for
			// it.
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.condition));
			return serializeError(obj, src);
		}
	}
}
