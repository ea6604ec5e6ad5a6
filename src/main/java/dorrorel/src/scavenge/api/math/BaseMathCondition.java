/*
 * Subclasses call getValue on their input and compare the result. Their builders extend
 * BaseBuilder, whose helpers read and write the shared operations list in JSON and on the buffer
 * and document it. The builder kind is always MATH_CONDITION.
 */
package dorrorel.src.scavenge.api.math;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.value.ArrayValue;
import dorrorel.src.scavenge.api.value.IValue;

/**
 * A math condition whose input first runs through its operations, in order.
 */
public abstract class BaseMathCondition implements IMathCondition
{
	/**
	 * Empty by default, so with no operations the input is compared unchanged.
	 */
	List<IMathOperation> operations = new ObjectArrayList<>();
	
	protected long getValue(long value) {
		for(int i = 0,m=operations.size();i<m;i++) {
			// Each operation receives the previous one's output: with operations [a, b], a value v
			// becomes b(a(v)).
			value = operations.get(i).modify(value);
		}
		return value;
	}
	
	public static abstract class BaseBuilder<T extends BaseMathCondition> implements IScavengeBuilder<T>
	{
		@Override
		public OperationType getType() {
			return OperationType.MATH_CONDITION;
		}
		
		protected T deserializeOperations(JsonObject obj, T value) {
			// An absent key gives an empty list, and a single object is accepted in place of an
			// array.
			value.operations = ScavengeRegistry.INSTANCE.deserializeMathOperations(obj.get("operations"));
			return value;
		}
		
		protected T deserializeOperations(T value, RegistryFriendlyByteBuf buffer) {
			value.operations = ScavengeRegistry.INSTANCE.deserializeMathOperations(buffer);
			return value;
		}
		
		protected JsonElement serializeOperations(JsonObject obj, T value) {
			// An empty list writes no key, which reads back as empty.
			if(value.operations.isEmpty()) return obj;
			JsonArray operations = new JsonArray();
			for(int i = 0,m=value.operations.size();i<m;i++) {
				JsonObject operation = ScavengeRegistry.INSTANCE.serializeMathOperation(value.operations.get(i));
				// Operations whose class has no builder are left out of the JSON.
				if(operation != null) operations.add(operation);
			}
			obj.add("operations", operations);
			return obj;
		}
		
		protected void serializeOperations(T value, RegistryFriendlyByteBuf buffer) {
			// Writes the count even when it is zero, so the reader knows how many operations
			// follow.
			ScavengeRegistry.INSTANCE.serializeMathOperations(value.operations, buffer);
		}
		
		protected void addOperations(Consumer<IValue> values) {
			values.accept(new ArrayValue("operations").addChild(IMathOperation.createExampleValue()).setOptional(true).setDescription("Operations that change the value before it is compared, can be array or object"));
		}
	}
}
