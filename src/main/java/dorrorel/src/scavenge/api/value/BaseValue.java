/*
 * Plain holder for one documented value, written out by serialize as a JSON object; the setters
 * return this for chaining.
 */
package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class BaseValue implements IValue
{
	String name;
	String type;
	JsonElement defaultValue;
	/**
	 * EnumValue and RegistryValue pass an empty array here and fill it after the super call; other
	 * subclasses pass null.
	 */
	JsonArray choices;
	boolean optional;
	String description;
	
	public BaseValue(String name, String type, JsonElement defaultValue, JsonArray choices) {
		this.name = name;
		this.type = type;
		this.defaultValue = defaultValue;
		this.choices = choices;
	}
	
	@Override
	public IValue setOptional(boolean optional) {
		this.optional = optional;
		return this;
	}
	
	@Override
	public IValue setDescription(String description) {
		this.description = description;
		return this;
	}
	
	@Override
	public JsonObject serialize() {
		JsonObject obj = new JsonObject();
		obj.addProperty("name", name);
		obj.addProperty("type", type);
		// Default and choices appear only when non-null, while optional and description are always
		// written, description as JSON null when never set.
		if(defaultValue != null) obj.add("default", defaultValue);
		if(choices != null) obj.add("choices", choices);
		obj.addProperty("optional", optional);
		obj.addProperty("description", description);
		return obj;
	}
}
