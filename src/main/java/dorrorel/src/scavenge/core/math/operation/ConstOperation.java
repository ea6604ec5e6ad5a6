/*
 * Replaces whatever value it receives with a fixed long, so in a chain it discards all earlier
 * results, and the nested Builder reads and writes that constant as a JSON "value" long and as one
 * long in a network buffer.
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

public class ConstOperation implements IMathOperation
{
	long value;
	
	public ConstOperation(long value) {
		this.value = value;
	}
	
	@Override
	public long modify(long value) {
		// The incoming parameter is ignored; it shadows the field, which is why this.value is
		// needed to return the constant.
		return this.value;
	}
	
	public static class Builder implements IScavengeBuilder<ConstOperation>
	{
		@Override
		public ConstOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// The JSON key is "value", the same name the default IntValue below reports.
			return new ConstOperation(json.getAsJsonObject().get("value").getAsLong());
		}
		
		@Override
		public JsonElement serialize(ConstOperation src, Type typeOfSrc, JsonSerializationContext context) {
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
			return "Sets the comparing value to desired value";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("value", 0).setDescription("Value that should be returned"));
		}

		@Override
		public ConstOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the single long that serialize below writes.
			return new ConstOperation(buffer.readLong());
		}

		@Override
		public void serialize(ConstOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
		}
	}
}
