/*
 * Declares a boolean value; only the two-argument constructor gives it a default, so the
 * one-argument form serializes without one.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonPrimitive;

public class BooleanValue extends BaseValue
{
	public BooleanValue(String name) {
		super(name, "boolean", null, null);
	}
	
	public BooleanValue(String name, boolean defaultValue) {
		super(name, "boolean", new JsonPrimitive(defaultValue), null);
	}
}
