/*
 * Declares a double value whose default is always present as a JSON number.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonPrimitive;

public class DoubleValue extends BaseValue
{
	public DoubleValue(String name, double defaultValue) {
		super(name, "double", new JsonPrimitive(defaultValue), null);
	}
}
