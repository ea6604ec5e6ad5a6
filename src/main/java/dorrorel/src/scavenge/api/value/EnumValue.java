/*
 * Declares an enum value: toName gives both the default and every choice, listed in the enum's
 * declaration order, so the default's name is one of the choices.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.function.Function;

public class EnumValue<T extends Enum<T>> extends BaseValue
{
	public EnumValue(String name, Class<T> type, T defaultValue, Function<T, String> toName) {
		super(name, "enum", new JsonPrimitive(toName.apply(defaultValue)), new JsonArray());
		for(T value : type.getEnumConstants()) {
			choices.add(toName.apply(value));
		}
	}
}
