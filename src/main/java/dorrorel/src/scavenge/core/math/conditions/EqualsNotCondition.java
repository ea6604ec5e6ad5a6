/*
 * Matches when the number produced by the inherited getValue for an input differs from a stored
 * long, the exact negation of the equality check. The nested Builder writes that long to JSON
 * under value or to a network buffer ahead of the inherited operations, reads it back in the same
 * order, and describes the field for editing.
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

public class EqualsNotCondition extends BaseMathCondition
{
	long value;
	public EqualsNotCondition(long value) {
		this.value = value;
	}
	
	@Override
	public boolean matches(long input) {
		// Example with stored value 3: a transformed input of 3 returns false, any other long
		// returns true.
		return value != getValue(input);
	}

	public static class Builder extends BaseBuilder<EqualsNotCondition>
	{
		@Override
		public EqualsNotCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// Only value is required here; no flag accompanies it, so the buffer layout is one
			// long followed by the operations.
			return deserializeOperations(json.getAsJsonObject(), new EqualsNotCondition(JsonUtils.getOrCrash(json, "value").getAsLong()));
		}

		@Override
		public JsonElement serialize(EqualsNotCondition src, Type typeOfSrc, JsonSerializationContext context) {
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
			return "Tests if the value does not equal the desired value";
		}

		@Override
		public EqualsNotCondition deserialize(RegistryFriendlyByteBuf buffer) {
			return deserializeOperations(new EqualsNotCondition(buffer.readLong()), buffer);
		}

		@Override
		public void serialize(EqualsNotCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
			serializeOperations(value, buffer);
		}
	}
}
