package dorrorel.src.scavenge.api;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;

import dorrorel.src.scavenge.api.value.IValue;

/**
 * Reads and writes one kind of property, in JSON through Gson and on the network buffer, and
 * documents its values.
 */
public interface IScavengeBuilder<T> extends JsonDeserializer<T>, JsonSerializer<T>
{
	OperationType getType();
	String getDescription();
	void addDefaultValues(Consumer<IValue> values);
	T deserialize(RegistryFriendlyByteBuf buffer);
	void serialize(T value, RegistryFriendlyByteBuf buffer);
	
	public static enum OperationType
	{
		MATH_OPERATION,
		MATH_CONDITION,
		CONDITION,
		EFFECT,
		PROCESSOR;
	}
}
