/*
 * Limits a long to the fixed range given by minValue and maxValue through Minecraft's Mth.clamp,
 * and its Builder moves both bounds through JSON keys of the same names and through a network
 * buffer as two longs, minimum first.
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
import net.minecraft.util.Mth;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class ClampOperation implements IMathOperation
{
	long minValue;
	long maxValue;
	
	public ClampOperation(long minValue, long maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
	
	@Override
	public long modify(long value) {
		// With bounds 0 and 10, an input of 15 gives 10, -3 gives 0 and 7 stays 7.
		return Mth.clamp(value, minValue, maxValue);
	}
	
	public static class Builder implements IScavengeBuilder<ClampOperation>
	{
		@Override
		public ClampOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// Both bounds are looked up through JsonUtils.getOrCrash by the same key names that
			// serialize writes.
			return new ClampOperation(JsonUtils.getOrCrash(obj, "minValue").getAsLong(), JsonUtils.getOrCrash(obj, "maxValue").getAsLong());
		}
		
		@Override
		public JsonElement serialize(ClampOperation src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("minValue", src.minValue);
			obj.addProperty("maxValue", src.maxValue);
			return obj;
		}

		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// Both bounds default to 0, so the default range is the single value 0.
			values.accept(new IntValue("minValue", 0).setDescription("Value that should be the minimum Threshold"));
			values.accept(new IntValue("maxValue", 0).setDescription("Value that should be the maximum Threshold"));
		}
		
		@Override
		public String getDescription() {
			return "Clamps the Value in a desired Range";
		}
		
		@Override
		public OperationType getType() {
			return OperationType.MATH_OPERATION;
		}

		@Override
		public ClampOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// Java evaluates constructor arguments left to right, so the first long read becomes
			// minValue and the second maxValue, matching the write order in serialize.
			return new ClampOperation(buffer.readLong(), buffer.readLong());
		}

		@Override
		public void serialize(ClampOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.minValue);
			buffer.writeLong(value.maxValue);
		}
	}
}
