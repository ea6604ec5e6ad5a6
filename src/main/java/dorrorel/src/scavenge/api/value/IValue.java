package dorrorel.src.scavenge.api.value;

import com.google.gson.JsonObject;

/**
 * One documented value of a property: its name, type, default, whether it may be left out and
 * what it does.
 */
public interface IValue
{
	IValue setOptional(boolean optional);
	IValue setDescription(String description);
	JsonObject serialize();
}
