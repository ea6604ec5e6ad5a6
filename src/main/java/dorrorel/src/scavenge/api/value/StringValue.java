/*
 * Declares a string value; a null default is stored as null, so serialize writes no default key.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonPrimitive;

public class StringValue extends BaseValue
{
	public StringValue(String name, String defaultValue) {
		super(name, "string", defaultValue == null ? null : new JsonPrimitive(defaultValue), null);
	}
}
