/*
 * Passes its input through unchanged while logging it with a text prefix, so it can sit anywhere
 * in a chain as a probe, and its Builder stores that prefix under the JSON key "text" and as a UTF
 * string in a network buffer.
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
import dorrorel.src.scavenge.api.value.StringValue;
import dorrorel.src.scavenge.core.Scavenge;

public class LoggerOperation implements IMathOperation
{
	String id;
	
	public LoggerOperation(String id) {
		this.id = id;
	}
	
	@Override
	public long modify(long value) {
		// Logged at info level as prefix, colon, space, number, so a prefix of "damage" and an
		// input of 12 prints "damage: 12"; this happens on every modify call.
		Scavenge.LOGGER.info(id + ": " + value);
		// Returning the input untouched keeps the chain's result the same with or without this
		// step.
		return value;
	}
	
	public static class Builder implements IScavengeBuilder<LoggerOperation>
	{
		@Override
		public LoggerOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// The key is "text" in both directions; the field is named id, but that name never
			// appears in the JSON.
			return new LoggerOperation(json.getAsJsonObject().get("text").getAsString());
		}
		
		@Override
		public JsonElement serialize(LoggerOperation src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("text", src.id);
			return obj;
		}

		@Override
		public OperationType getType() {
			return OperationType.MATH_OPERATION;
		}
		
		@Override
		public String getDescription() {
			return "Prints the Number and returns it. Ideal for value logging in the game console";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new StringValue("text", "").setDescription("String that should be logged as prefix"));
		}

		@Override
		public LoggerOperation deserialize(RegistryFriendlyByteBuf buffer) {
			// readUtf pairs with writeUtf in serialize below.
			return new LoggerOperation(buffer.readUtf());
		}

		@Override
		public void serialize(LoggerOperation value, RegistryFriendlyByteBuf buffer) {
			buffer.writeUtf(value.id);
		}
	}
}
