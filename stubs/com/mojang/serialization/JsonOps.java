// Stand-in for Mojang's serialization library: DynamicOps over Gson's JSON tree.
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public class JsonOps implements DynamicOps<JsonElement>
{
	public static final JsonOps INSTANCE = new JsonOps();
	
	private JsonOps() {
	}
	
	@Override
	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}
	
	@Override
	public JsonElement createNumeric(Number value) {
		return new JsonPrimitive(value);
	}
	
	@Override
	public JsonElement createList(Stream<JsonElement> input) {
		JsonArray array = new JsonArray();
		input.forEachOrdered(array::add);
		return array;
	}
	
	@Override
	public RecordBuilder<JsonElement> mapBuilder() {
		JsonObject added = new JsonObject();
		return new RecordBuilder<>() {
			@Override
			public RecordBuilder<JsonElement> add(String key, JsonElement value) {
				added.add(key, value);
				return this;
			}
			
			@Override
			public DataResult<JsonElement> build(JsonElement prefix) {
				// A prefix that is not an object, JsonNull included, throws here; Mojang's JsonOps
				// returns an error result instead and takes JsonNull as no prefix.
				if(prefix != null && !prefix.isJsonObject()) throw new IllegalArgumentException("Not a map: " + prefix);
				JsonObject result = new JsonObject();
				if(prefix != null) {
					for(Map.Entry<String, JsonElement> entry : prefix.getAsJsonObject().entrySet())
						result.add(entry.getKey(), entry.getValue());
				}
				for(Map.Entry<String, JsonElement> entry : added.entrySet())
					result.add(entry.getKey(), entry.getValue());
				return DataResult.success(result);
			}
		};
	}
}
