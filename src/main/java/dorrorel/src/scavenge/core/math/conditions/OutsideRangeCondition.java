/*
 * Tests whether a number, after the inherited getValue, lies outside a stored minimum and maximum,
 * treating the bounds themselves as outside when inclusive is set. The nested Builder writes
 * minimum, maximum and flag, in that order, to JSON or a network buffer before the inherited
 * operations and reads them back the same way; it also lists the three fields for editing.
 */
package dorrorel.src.scavenge.core.math.conditions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

import dorrorel.src.scavenge.api.math.BaseMathCondition;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.value.BooleanValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class OutsideRangeCondition extends BaseMathCondition
{
	long minValue;
	long maxValue;
	boolean inclusive;
	
	public OutsideRangeCondition(long minValue, long maxValue, boolean inclusive) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.inclusive = inclusive;
	}
	
	@Override
	public boolean matches(long value) {
		value = getValue(value);
		// Example with bounds 1 and 10: input 10 matches when inclusive but not when exclusive,
		// and 5 never matches. If minValue exceeds maxValue, say 10 and 1, every input matches,
		// since each is either below 10 or above 1.
		return inclusive ? value <= minValue || value >= maxValue : value < minValue || value > maxValue;
	}

	public static class Builder extends BaseBuilder<OutsideRangeCondition>
	{
		@Override
		public OutsideRangeCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			return deserializeOperations(obj, new OutsideRangeCondition(JsonUtils.getOrCrash(obj, "minValue").getAsLong(), JsonUtils.getOrCrash(obj, "maxValue").getAsLong(), JsonUtils.getOrDefault(obj, "inclusive", true)));
		}

		@Override
		public JsonElement serialize(OutsideRangeCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("minValue", src.minValue);
			obj.addProperty("maxValue", src.maxValue);
			obj.addProperty("inclusive", src.inclusive);
			return serializeOperations(obj, src);
		}

		@Override
		public String getDescription() {
			return "Tests if the value is outside the desired range";
		}

		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("minValue", 0).setDescription("Minimum Value that should be compared against"));
			// With both bounds left at 0 and inclusive, every input matches, as each is at most or
			// at least 0.
			values.accept(new IntValue("maxValue", 0).setDescription("Maximum Value that should be compared against"));
			values.accept(new BooleanValue("inclusive").setOptional(true).setDescription("If the Check should be Inclusive or Exclusive"));
			addOperations(values);
		}

		@Override
		public OutsideRangeCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads minimum, maximum, then flag, left to right, mirroring serialize.
			return deserializeOperations(new OutsideRangeCondition(buffer.readLong(), buffer.readLong(), buffer.readBoolean()), buffer);
		}

		@Override
		public void serialize(OutsideRangeCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.minValue);
			buffer.writeLong(value.maxValue);
			buffer.writeBoolean(value.inclusive);
			serializeOperations(value, buffer);
		}
	}
}
