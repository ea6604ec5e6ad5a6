/*
 * Matches when the number produced by the inherited getValue for an input equals a stored long.
 * The nested Builder round-trips that long through JSON under the key value and through a network
 * buffer, putting the condition's own field before the inherited operations so both directions
 * stay in step, and describes the field for editing.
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
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class EqualsCondition extends BaseMathCondition
{
	long value;
	
	public EqualsCondition(long value) {
		this.value = value;
	}
	
	@Override
	public boolean matches(long input) {
		// The comparison uses the transformed input, not the raw one, so a stored 10 can fail for
		// raw input 10 when getValue yields another number.
		return value == getValue(input);
	}
	
	public static class Builder extends BaseBuilder<EqualsCondition>
	{
		@Override
		public EqualsCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return deserializeOperations(json.getAsJsonObject(), new EqualsCondition(JsonUtils.getOrCrash(json, "value").getAsLong()));
		}

		@Override
		public JsonElement serialize(EqualsCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("value", src.value);
			return serializeOperations(obj, src);
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("value", 0).setDescription("Value that should be compared against"));
			addOperations(values);
		}

		@Override
		public String getDescription() {
			return "Tests the value equals the Desired value";
		}

		@Override
		public EqualsCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads exactly one long before the operations, matching the layout serialize writes
			// below.
			return deserializeOperations(new EqualsCondition(buffer.readLong()), buffer);
		}

		@Override
		public void serialize(EqualsCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
			serializeOperations(value, buffer);
		}
	}
}
