/*
 * Shared Gson helpers: required and defaulted key reads, treating a single object like a
 * one-element array, reading and writing lists through Gson contexts, and converting between JSON
 * trees and NBT tags.
 */
package dorrorel.src.scavenge.api.misc;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

public class JsonUtils
{
	public static JsonElement getOrCrash(JsonObject obj, String key) {
		JsonElement element = obj.get(key);
		// Only an absent key throws; a key explicitly set to JSON null returns JsonNull.
		if(element == null) throw new JsonParseException("Missing required key \"" + key + "\"");
		return element;
	}
	
	public static JsonElement getOrCrash(JsonElement json, String key) {
		// The element must be an object, otherwise getAsJsonObject throws.
		return getOrCrash(json.getAsJsonObject(), key);
	}
	
	public static JsonArray getOrCrashArray(JsonObject obj, String key) {
		return getOrCrash(obj, key).getAsJsonArray();
	}
	
	/**
	 * Only the key's presence decides whether the default is used; a present key of the wrong
	 * kind, or set to null, throws from the getAs call.
	 */
	public static boolean getOrDefault(JsonObject obj, String key, boolean defaultValue) {
		return obj.has(key) ? obj.get(key).getAsBoolean() : defaultValue;
	}
	
	public static double getOrDefault(JsonObject obj, String key, double defaultValue) {
		return obj.has(key) ? obj.get(key).getAsDouble() : defaultValue;
	}
	
	public static int getOrDefault(JsonObject obj, String key, int defaultValue) {
		return obj.has(key) ? obj.get(key).getAsInt() : defaultValue;
	}
	
	public static String getOrDefault(JsonObject obj, String key, String defaultValue) {
		return obj.has(key) ? obj.get(key).getAsString() : defaultValue;
	}
	
	/**
	 * The value under key, or the object itself when the key is absent, so a value can be inlined.
	 */
	public static JsonElement getOrSelf(JsonObject obj, String key) {
		// E.g. for {"x":1} and key "value" the object itself comes back, while {"value":{"x":1}}
		// gives the inner object.
		return obj.has(key) ? obj.get(key) : obj;
	}
	
	/**
	 * Hands each object of an array, or a single object, to the consumer.
	 */
	public static void iterate(JsonElement json, Consumer<JsonObject> consumer) {
		// A non-array element must be an object; any other element throws.
		if(!json.isJsonArray()) {
			consumer.accept(json.getAsJsonObject());
			return;
		}
		for(JsonElement entry : json.getAsJsonArray()) {
			consumer.accept(entry.getAsJsonObject());
		}
	}
	
	/**
	 * Reads a list from an array, or a list of one from a single object.
	 */
	public static <T> List<T> deserialze(JsonElement json, Class<T> type, JsonDeserializationContext context) {
		List<T> list = new ObjectArrayList<>();
		if(!json.isJsonArray()) {
			// A single element is read as one entry, so "a" and ["a"] give the same list.
			list.add(context.deserialize(json, type));
			return list;
		}
		for(JsonElement element : json.getAsJsonArray()) {
			list.add(context.deserialize(element, type));
		}
		return list;
	}
	
	public static JsonElement serialize(Collection<?> values, JsonSerializationContext context) {
		JsonArray array = new JsonArray();
		for(Object value : values) {
			// Each value is written through the context, so registered adapters apply.
			array.add(context.serialize(value));
		}
		return array;
	}
	
	public static CompoundTag toNBTCompound(JsonElement json) {
		// Only a JSON object gives a CompoundTag; null gives null, and any other element fails the
		// cast.
		return (CompoundTag)toNBT(json);
	}
	
	public static JsonElement compoundToJson(CompoundTag tag) {
		return toJson(tag);
	}
	
	private static Tag toNBT(JsonElement json) {
		// Null and JSON null both become a null tag.
		if(json == null || json.isJsonNull()) return null;
		if(json.isJsonObject()) {
			CompoundTag tag = new CompoundTag();
			json.getAsJsonObject().asMap().forEach((key, value) -> tag.put(key, toNBT(value)));
			return tag;
		}
		if(json.isJsonArray()) {
			ListTag list = new ListTag();
			for(JsonElement element : json.getAsJsonArray()) {
				list.add(toNBT(element));
			}
			return list;
		}
		JsonPrimitive primitive = json.getAsJsonPrimitive();
		// Booleans become byte tags, 1 for true and 0 for false.
		if(primitive.isBoolean()) return ByteTag.valueOf(primitive.getAsBoolean());
		if(primitive.isString()) return StringTag.valueOf(primitive.getAsString());
		double number = primitive.getAsDouble();
		// Written decimals stay doubles: both 2.5 and 3.0 give a DoubleTag, since 3.0 contains a
		// dot.
		if(number != Math.rint(number) || primitive.getAsString().contains(".")) return DoubleTag.valueOf(number);
		long value = primitive.getAsLong();
		// Whole numbers become an IntTag when they fit in an int, e.g. 3, and a LongTag otherwise,
		// e.g. 3000000000.
		return value == (int)value ? IntTag.valueOf((int)value) : LongTag.valueOf(value);
	}
	
	private static JsonElement toJson(Tag tag) {
		// A null tag becomes JSON null.
		if(tag == null) return JsonNull.INSTANCE;
		if(tag instanceof CompoundTag compound) {
			JsonObject obj = new JsonObject();
			for(String key : compound.getAllKeys()) {
				obj.add(key, toJson(compound.get(key)));
			}
			return obj;
		}
		if(tag instanceof ListTag list) {
			JsonArray array = new JsonArray();
			for(Tag entry : list) {
				array.add(toJson(entry));
			}
			return array;
		}
		// Checked before the general numeric case, so every byte tag comes back as a boolean: a
		// byte of 5 becomes true.
		if(tag instanceof ByteTag value) return new JsonPrimitive(value.getAsNumber().byteValue() != 0);
		if(tag instanceof NumericTag value) return new JsonPrimitive(value.getAsNumber());
		// Strings and any other tag are written in their string form.
		return new JsonPrimitive(tag.getAsString());
	}
}
