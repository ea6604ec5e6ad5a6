/*
 * Declares a registry id value with every key of the registry as a choice, in the registry's
 * iteration order, written as id strings.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import net.minecraft.core.Registry;

public class RegistryValue<T> extends BaseValue
{
	public RegistryValue(String name, Registry<T> registry) {
		this(name, registry, null);
	}
	
	public RegistryValue(String name, Registry<T> registry, T defaultValue) {
		// A null default leaves the default key out of serialize.
		super(name, "id", defaultValue == null ? null : new JsonPrimitive(registry.getKey(defaultValue).toString()), new JsonArray());
		for(T value : registry) {
			choices.add(registry.getKey(value).toString());
		}
	}
}
