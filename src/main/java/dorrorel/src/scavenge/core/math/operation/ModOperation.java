/*
 * Replaces the input with its remainder after division by a fixed long, with the nested Builder
 * carrying the divisor as a JSON "value" long and as one long in a network buffer.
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

public class ModOperation implements IMathOperation
{
	long value;
	
	public ModOperation(long value) {
		this.value = value;
	}	
	
	@Override
	public long modify(long value) {
		// Java's % keeps the sign of the dividend: 7 % 3 is 1, -7 % 3 is -1 and 7 % -3 is 1.
		// Because this is long arithmetic, a divisor of 0 makes modify throw an
		// ArithmeticException.
		return value % this.value;
	}
	
	public static class Builder implements IScavengeBuilder<ModOperation>
	{
		@Override
		public ModOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return new ModOperation(json.getAsJsonObject().get("value").getAsLong());
		}
		
		@Override
		public JsonElement serialize(ModOperation src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("value", src.value);
			return obj;
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("value", 0).setDescription("The Modulo Value"));
		}
		
		@Override
		public String getDescription() {
			return "Applies the Modulo operator to value";
		}

		@Override
		public OperationType getType() {
			return OperationType.MATH_OPERATION;
		}

		@Override
		public ModOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the single long that serialize below writes.
			return new ModOperation(buffer.readLong());
		}

		@Override
		public void serialize(ModOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
		}
	}
}
