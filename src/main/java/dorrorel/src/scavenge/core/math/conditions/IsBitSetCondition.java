/*
 * Tests bits of a number, after the inherited getValue, against a stored mask: by default every
 * masked bit must be set, and with any set at least one must be. The nested Builder moves mask and
 * flag through JSON or a network buffer ahead of the inherited operations, reading them in the
 * order written, and lists both fields for editing.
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
import dorrorel.src.scavenge.api.value.BooleanValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class IsBitSetCondition extends BaseMathCondition
{
	long value;
	boolean any;
	
	public IsBitSetCondition(long value, boolean any) {
		this.value = value;
		this.any = any;
	}
	
	@Override
	public boolean matches(long value) {
		long result = getValue(value) & this.value;
		// Example with mask 6 (binary 110) and transformed input 4 (100): result is 4, so any
		// gives true and the default gives false because 4 differs from 6. A mask of 0 never
		// matches with any and always matches without.
		return any ? result != 0 : result == this.value;
	}
	
	public static class Builder extends BaseBuilder<IsBitSetCondition>
	{
		@Override
		public IsBitSetCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {			
			JsonObject obj = json.getAsJsonObject();
			return deserializeOperations(obj, new IsBitSetCondition(JsonUtils.getOrCrash(obj, "value").getAsLong(), JsonUtils.getOrDefault(obj, "any", false)));
		}
		
		@Override
		public JsonElement serialize(IsBitSetCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("value", src.value);
			obj.addProperty("any", src.any);
			return serializeOperations(obj, src);
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("value", 0).setDescription("Bits that should be compared against"));
			values.accept(new BooleanValue("any", false).setDescription("If all bits or any Bit has to match"));
			addOperations(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if bits in the number are set";
		}

		@Override
		public IsBitSetCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// The mask is read before the flag, since arguments evaluate left to right, the order
			// serialize writes them.
			return deserializeOperations(new IsBitSetCondition(buffer.readLong(), buffer.readBoolean()), buffer);
		}

		@Override
		public void serialize(IsBitSetCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeLong(value.value);
			buffer.writeBoolean(value.any);
			serializeOperations(value, buffer);
		}
	}
}
