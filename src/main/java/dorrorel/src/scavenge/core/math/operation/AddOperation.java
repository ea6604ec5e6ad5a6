/*
 * Adds a fixed long amount to the value given to modify, while the nested Builder converts that
 * amount to and from a JSON object keyed "value" and a single long in a network buffer, and
 * reports the operation type, a description and a matching default integer field.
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

public class AddOperation implements IMathOperation
{
	long value;
	
	public AddOperation(long value) {
		this.value = value;
	}
	
	@Override
	public long modify(long value) {
		// Long addition wraps on overflow, so Long.MAX_VALUE plus 1 gives Long.MIN_VALUE; no range
		// limit is applied here.
		return value + this.value;
	}
	
	public static class Builder implements IScavengeBuilder<AddOperation>
	{
		@Override
		public AddOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// If the "value" key is absent, get returns null and the getAsLong call then throws a
			// NullPointerException rather than a JsonParseException.
			return new AddOperation(json.getAsJsonObject().get("value").getAsLong());
		}
		
		@Override
		public JsonElement serialize(AddOperation src, Type typeOfSrc, JsonSerializationContext context) {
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
			return "Adds a Value to the Comparable Value";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The default field is named "value", the same key that deserialize reads, with a
			// default of 0.
			values.accept(new IntValue("value", 0).setDescription("Value that should be added"));
		}

		@Override
		public AddOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads exactly one long, mirroring the single writeLong in serialize below; both
			// sides must stay in step for the buffer to decode.
			return new AddOperation(buffer.readLong());
		}

		@Override
		public void serialize(AddOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
		}
	}
}
