/*
 * Shifts the input left by a fixed bit count, and the nested Builder stores that count as a long
 * under the JSON key "value" and as one long in a network buffer.
 */
package dorrorel.src.scavenge.core.math.operation;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class LeftShiftOperation implements IMathOperation
{
	long value;
	
	public LeftShiftOperation(long value) {
		this.value = value;
	}
	
	@Override
	public long modify(long value) {
		// The count is cast to int and Java then uses only its low six bits for a long shift, so 3
		// shifted by 2 gives 12, a count of 64 leaves the value unchanged and 65 acts like 1. Bits
		// pushed past bit 63 are lost, and shifting into the sign bit can make the result
		// negative.
		return value << (int)this.value;
	}
	
	public static class Builder implements IScavengeBuilder<LeftShiftOperation>
	{
		@Override
		public LeftShiftOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return new LeftShiftOperation(json.getAsJsonObject().get("value").getAsLong());
		}
		
		@Override
		public JsonElement serialize(LeftShiftOperation src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("value", src.value);
			return obj;
		}

		@Override
		public OperationType getType() {
			return OperationType.MATH_OPERATION;
		}
		
		@Override
		public String getDescription() {
			return "BitShifts the value to the Left";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The default count of 0 leaves values unshifted.
			values.accept(new IntValue("value", 0).setDescription("How many bits the value should be shifted"));
		}

		@Override
		public LeftShiftOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the single long that serialize below writes.
			return new LeftShiftOperation(buffer.readLong());
		}

		@Override
		public void serialize(LeftShiftOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
		}
	}
}
