/*
 * Tests whether a number, after the inherited getValue, is greater than a stored threshold, or
 * greater than or equal when inclusive is set. The nested Builder writes threshold then flag to
 * JSON or a network buffer before the inherited operations, reads them back in that same order,
 * and lists both fields with descriptions for editing.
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

public class BiggerCondition extends BaseMathCondition
{
	/**
	 * Threshold compared against; matches names its parameter value too, so the field is reached
	 * there as this.value.
	 */
	long value;
	boolean inclusive;
	
	public BiggerCondition(long value, boolean inclusive) {
		this.value = value;
		this.inclusive = inclusive;
	}
	
	@Override
	public boolean matches(long value) {
		// Example with threshold 5: a transformed input of 5 matches when inclusive (5 <= 5) but
		// not when exclusive (5 < 5 is false); 6 matches either way.
		return inclusive ? this.value <= getValue(value) : this.value < getValue(value);
	}

	public static class Builder extends BaseBuilder<BiggerCondition>
	{
		@Override
		public BiggerCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The inclusive key may be omitted, with true passed as its fallback, while value is
			// fetched through getOrCrash.
			return deserializeOperations(obj, new BiggerCondition(JsonUtils.getOrCrash(obj, "value").getAsLong(), JsonUtils.getOrDefault(obj, "inclusive", true)));
		}

		@Override
		public JsonElement serialize(BiggerCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("value", src.value);
			obj.addProperty("inclusive", src.inclusive);
			return serializeOperations(obj, src);
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("value", 0).setDescription("Value that should be compared against"));
			values.accept(new BooleanValue("inclusive").setOptional(true).setDescription("If the Check should be Inclusive or Exclusive"));
			addOperations(values);
		}

		@Override
		public String getDescription() {
			return "Test if the value is bigger (or equals optionally) the desired value";
		}

		@Override
		public BiggerCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Java evaluates arguments left to right, so the long is read before the boolean,
			// mirroring the write order in serialize.
			return deserializeOperations(new BiggerCondition(buffer.readLong(), buffer.readBoolean()), buffer);
		}

		@Override
		public void serialize(BiggerCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
			buffer.writeBoolean(value.inclusive);
			serializeOperations(value, buffer);
		}
	}
}
