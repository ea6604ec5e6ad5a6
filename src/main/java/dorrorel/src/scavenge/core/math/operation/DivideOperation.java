/*
 * Divides the input by a fixed double and truncates back to a long, and unlike the integer
 * operations its Builder carries the divisor as a JSON double and as a double in a network buffer
 * and reports a DoubleValue default.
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

public class DivideOperation implements IMathOperation
{
	double value;
	
	public DivideOperation(double value) {
		this.value = value;
	}
	
	@Override
	public long modify(long value) {
		// The long is promoted to double before dividing and the cast truncates toward zero: 7 /
		// 2.0 gives 3 and -7 / 2.0 gives -3. A divisor of 0.0 yields an infinity, which the cast
		// turns into Long.MAX_VALUE or Long.MIN_VALUE, and 0 / 0.0 is NaN, which casts to 0.
		return (long) (value / this.value);
	}
	
	public static class Builder implements IScavengeBuilder<DivideOperation>
	{
		@Override
		public DivideOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return new DivideOperation(json.getAsJsonObject().get("value").getAsDouble());
		}
		
		@Override
		public JsonElement serialize(DivideOperation src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("value", src.value);
			return obj;
		}

		@Override
		public OperationType getType() {
			return OperationType.MATH_OPERATION;
		}

		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new DoubleValue("value", 0D).setDescription("Value that should be divided by"));
		}
		
		@Override
		public String getDescription() {
			return "Devided the amount by the desired value";
		}

		@Override
		public DivideOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// readDouble must pair with writeDouble in serialize; reading a long here would
			// misread the same eight bytes.
			return new DivideOperation(buffer.readDouble());
		}

		@Override
		public void serialize(DivideOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeDouble(value.value);
		}
	}
}
