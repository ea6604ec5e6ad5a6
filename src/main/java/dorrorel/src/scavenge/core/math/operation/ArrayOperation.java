/*
 * Chains a list of math operations, feeding each result into the next, so Add 5 followed by
 * Multiply 2 turns 3 into 16. The nested Builder hands the child operations to ScavengeRegistry
 * for both JSON and buffer conversion, so this class itself only stores the list and runs it. Its
 * JSON shape is an object with an "operations" key, and its default field is an array holding one
 * example operation.
 */
package dorrorel.src.scavenge.core.math.operation;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.api.value.ArrayValue;
import dorrorel.src.scavenge.api.value.IValue;

public class ArrayOperation implements IMathOperation
{
	List<IMathOperation> operations;
	
	public ArrayOperation(List<IMathOperation> operations) {
		this.operations = operations;
	}
	
	@Override
	public long modify(long value) {
		// The size is read once before the loop, and an empty list skips the loop so the input
		// comes back unchanged.
		int m = operations.size();
		for(int i = 0;i<m;i++) {
			// Order matters: entries run from index 0 upward, each receiving the previous entry's
			// output.
			value = operations.get(i).modify(value);
		}
		return value;
	}
	
	public static class Builder implements IScavengeBuilder<ArrayOperation>
	{
		@Override
		public ArrayOperation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			return new ArrayOperation(ScavengeRegistry.INSTANCE.deserializeMathOperations(json.getAsJsonObject().get("operations")));
		}
		
		@Override
		public JsonElement serialize(ArrayOperation src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			JsonArray operations = new JsonArray();
			for(int i = 0;i<src.operations.size();i++) {
				JsonObject subObj = ScavengeRegistry.INSTANCE.serializeMathOperation(src.operations.get(i));
				// Children for which the registry returns null are dropped from the output rather
				// than written as JSON nulls.
				if(subObj == null) continue;
				operations.add(subObj);
			}
			if(operations.size() > 0) {
				// A single surviving child is written as a bare object instead of a one-element
				// array, so the "operations" key may hold either shape; two or more stay an array.
				obj.add("operations", operations.size() == 1 ? operations.get(0) : operations);
			}
			else {
				// With no writable children the key is still written, as an empty array, so the
				// "operations" key is present in every serialized object.
				obj.add("operations", new JsonArray());
			}
			return obj;
		}	

		@Override
		public OperationType getType() {
			return OperationType.MATH_OPERATION;
		}
		
		@Override
		public String getDescription() {
			return "Array Operations that should be applied";
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new ArrayValue("operations").addChild(IMathOperation.createExampleValue()).setDescription("Operations that should be applied"));
		}

		@Override
		public ArrayOperation deserialize(RegistryFriendlyByteBuf buffer) {
			return new ArrayOperation(ScavengeRegistry.INSTANCE.deserializeMathOperations(buffer));
		}

		@Override
		public void serialize(ArrayOperation value, RegistryFriendlyByteBuf buffer) {
			ScavengeRegistry.INSTANCE.serializeMathOperations(value.operations, buffer);
		}
	}
}
