/*
 * Declares an int value; the default is taken as a long and written as a JSON number.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonPrimitive;

public class IntValue extends BaseValue
{
	public IntValue(String name, long defaultValue) {
		super(name, "int", new JsonPrimitive(defaultValue), null);
	}
}
