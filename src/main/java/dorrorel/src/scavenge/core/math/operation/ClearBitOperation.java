/*
 * Clears every bit of the input that is set in a fixed long mask and leaves the rest untouched,
 * with the nested Builder carrying that mask as a JSON "value" long and as one long in a network
 * buffer.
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

public class ClearBitOperation implements IMathOperation
{
	long value;
	
	public ClearBitOperation(long value) {
		this.value = value;
	}
	
	@Override
	public long modify(long value) {
		// Inverting the mask and ANDing keeps only bits absent from it: input 15 (binary 1111)
		// with mask 5 (0101) gives 10 (1010). A mask of 0 returns the input unchanged, and a mask
		// of -1 clears everything to 0.
		return value & (~this.value);
	}
	
	public static class Builder implements IScavengeBuilder<ClearBitOperation>
	{
		@Override
		public ClearBitOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return new ClearBitOperation(json.getAsJsonObject().get("value").getAsLong());
		}
		
		@Override
		public JsonElement serialize(ClearBitOperation src, Type typeOfSrc, JsonSerializationContext context) {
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
			return "Removes the Desired Bits from the value";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The default mask of 0 clears no bits.
			values.accept(new IntValue("value", 0).setDescription("Bits that should be removed"));
		}

		@Override
		public ClearBitOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the single long that serialize below writes.
			return new ClearBitOperation(buffer.readLong());
		}

		@Override
		public void serialize(ClearBitOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
		}
	}
}
