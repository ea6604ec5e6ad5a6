/*
 * Scales the input by a fixed double factor and truncates the product back to a long, while its
 * Builder keeps the factor as a JSON double under "value" and as a double in a network buffer.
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
import dorrorel.src.scavenge.api.value.DoubleValue;
import dorrorel.src.scavenge.api.value.IValue;

public class MultiplyOperation implements IMathOperation
{
	double value;
	
	public MultiplyOperation(double value) {
		this.value = value;
	}
	
	@Override
	public long modify(long value) {
		// The product is computed in double, so inputs above 2^53 can lose low digits before the
		// cast, and the cast truncates toward zero: 7 * 0.5 gives 3 and -7 * 0.5 gives -3.
		// Products beyond the long range saturate at Long.MAX_VALUE or Long.MIN_VALUE, and a NaN
		// factor gives 0.
		return (long) (value * this.value);
	}
	
	public static class Builder implements IScavengeBuilder<MultiplyOperation>
	{
		@Override
		public MultiplyOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return new MultiplyOperation(json.getAsJsonObject().get("value").getAsDouble());
		}
		
		@Override
		public JsonElement serialize(MultiplyOperation src, Type typeOfSrc, JsonSerializationContext context) {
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
			return "Multiplies the value by a desired value";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// With the default factor of 0.0, every finite input becomes 0.
			values.accept(new DoubleValue("value", 0D).setDescription("Value that should be multiplied with"));
		}
		
		@Override
		public MultiplyOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// readDouble pairs with writeDouble in serialize below.
			return new MultiplyOperation(buffer.readDouble());
		}
		
		@Override
		public void serialize(MultiplyOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeDouble(value.value);
		}
	}
}
