/*
 * Registering a builder stores it under its kind and id and also adds it to Gson as the adapter
 * for its class. A Gson instance is built lazily from all adapters registered so far and is
 * dropped on each new registration. Reading JSON goes from kind and id to a class, then through
 * Gson to that class's builder. Reading the buffer goes from the id found in the buffer straight
 * to the builder. Writing finds the entry from the value's exact runtime class, so builders must
 * be registered before anything of their kind is read or written.
 */
package dorrorel.src.scavenge.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;

import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.math.IMathOperation;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.serializers.MobEffectSerializer;
import dorrorel.src.scavenge.api.value.BaseValue;
import dorrorel.src.scavenge.api.value.IValue;

/**
 * Keeps every builder under its id, per kind, and reads and writes the properties through them.
 * Math conditions and operations carry their builder id under "type" in JSON, and every property
 * is sent on the buffer as its id followed by its data.
 */
public class ScavengeRegistry
{
	public static final ScavengeRegistry INSTANCE = new ScavengeRegistry();
	
	/**
	 * Linked maps keep registration order, which sets the order of the ids listed by
	 * createExampleValue; the constructor puts one map in for each kind, so get(type) never
	 * returns null.
	 */
	Map<OperationType, Map<ResourceLocation, Entry>> entries = new EnumMap<>(OperationType.class);
	/**
	 * One entry per class; registering the same class again replaces its entry.
	 */
	Map<Class<?>, Entry> classToEntry = new Object2ObjectLinkedOpenHashMap<>();
	/**
	 * Adapters present before any builder is added, used for MobEffectInstance and BlockPos values
	 * inside properties.
	 */
	GsonBuilder gsonBuilder = new GsonBuilder()
			.registerTypeAdapter(MobEffectInstance.class, new MobEffectSerializer())
			.registerTypeAdapter(BlockPos.class, (JsonDeserializer<BlockPos>)(json, type, context) -> {
				JsonObject obj = json.getAsJsonObject();
				// All three coordinates are required integers.
				return new BlockPos(JsonUtils.getOrCrash(obj, "x").getAsInt(), JsonUtils.getOrCrash(obj, "y").getAsInt(), JsonUtils.getOrCrash(obj, "z").getAsInt());
			})
			.registerTypeAdapter(BlockPos.class, (JsonSerializer<BlockPos>)(src, type, context) -> {
				JsonObject obj = new JsonObject();
				obj.addProperty("x", src.getX());
				obj.addProperty("y", src.getY());
				obj.addProperty("z", src.getZ());
				return obj;
			});
	/**
	 * Null means stale: the instance is rebuilt on the next JSON read or write.
	 */
	Gson gson;
	
	private ScavengeRegistry() {
		for(OperationType type : OperationType.values()) {
			entries.put(type, new Object2ObjectLinkedOpenHashMap<>());
		}
	}
	
	public <T> void register(ResourceLocation id, Class<T> type, IScavengeBuilder<T> builder) {
		Entry entry = new Entry(id, type, builder);
		// The builder's own getType picks the kind, so ids are unique per kind, and registering an
		// id again replaces the earlier entry.
		entries.get(builder.getType()).put(id, entry);
		classToEntry.put(type, entry);
		gsonBuilder.registerTypeAdapter(type, builder);
		// A Gson instance built earlier would not see the new adapter, so the cached one is
		// dropped.
		gson = null;
	}
	
	public IScavengeBuilder<?> getBuilder(OperationType type, ResourceLocation id) {
		return getEntry(type, id).builder();
	}
	
	public ResourceLocation getId(Class<?> type) {
		Entry entry = classToEntry.get(type);
		// Null for a class that has no builder.
		return entry == null ? null : entry.id();
	}
	
	@SuppressWarnings("unchecked")
	public <T> T deserialize(OperationType type, ResourceLocation id, JsonElement json) {
		if(gson == null) gson = gsonBuilder.create();
		// Gson is asked for the registered class, so it dispatches to the builder registered for
		// that class.
		return (T)gson.fromJson(json, getEntry(type, id).type());
	}
	
	public JsonElement serialize(Object value) {
		if(gson == null) gson = gsonBuilder.create();
		// Uses the runtime class rather than the static type, so the builder of the concrete class
		// handles the value.
		return gson.toJsonTree(value, value.getClass());
	}
	
	@SuppressWarnings("unchecked")
	public <T> T deserialize(OperationType type, RegistryFriendlyByteBuf buffer) {
		// The buffer starts with the builder id that the buffer serialize below writes.
		return (T)getBuilder(type, buffer.readResourceLocation()).deserialize(buffer);
	}
	
	@SuppressWarnings("unchecked")
	public <T> void serialize(T value, RegistryFriendlyByteBuf buffer) {
		// Matches the exact class only; a subclass of a registered class has no entry.
		Entry entry = classToEntry.get(value.getClass());
		buffer.writeResourceLocation(entry.id());
		((IScavengeBuilder<T>)entry.builder()).serialize(value, buffer);
	}
	
	private Entry getEntry(OperationType type, ResourceLocation id) {
		Entry entry = entries.get(type).get(id);
		// E.g. kind MATH_OPERATION with id a:b gives: Unknown math_operation "a:b".
		if(entry == null) throw new JsonParseException("Unknown " + type.name().toLowerCase(Locale.ROOT) + " \"" + id + "\"");
		return entry;
	}
	
	public IMathCondition deserializeMathCondition(JsonObject obj) {
		// "type" is required, and the whole object, including "type", is passed to the builder.
		return deserialize(OperationType.MATH_CONDITION, ResourceLocation.parse(JsonUtils.getOrCrash(obj, "type").getAsString()), obj);
	}
	
	public IMathCondition deserializeMathCondition(RegistryFriendlyByteBuf buffer) {
		return deserialize(OperationType.MATH_CONDITION, buffer);
	}
	
	public JsonElement serializeMathCondition(IMathCondition condition) {
		return serializeTyped(condition);
	}
	
	public void serializeMathCondition(IMathCondition condition, RegistryFriendlyByteBuf buffer) {
		serialize(condition, buffer);
	}
	
	public IMathOperation deserializeMathOperation(JsonObject obj) {
		return deserialize(OperationType.MATH_OPERATION, ResourceLocation.parse(JsonUtils.getOrCrash(obj, "type").getAsString()), obj);
	}
	
	public IMathOperation deserializeMathOperation(RegistryFriendlyByteBuf buffer) {
		return deserialize(OperationType.MATH_OPERATION, buffer);
	}
	
	public JsonObject serializeMathOperation(IMathOperation operation) {
		return serializeTyped(operation);
	}
	
	public void serializeMathOperation(IMathOperation operation, RegistryFriendlyByteBuf buffer) {
		serialize(operation, buffer);
	}
	
	/**
	 * Reads an array of operations, or a single one. Nothing gives an empty list.
	 */
	public List<IMathOperation> deserializeMathOperations(JsonElement json) {
		List<IMathOperation> operations = new ObjectArrayList<>();
		// Null json, meaning the key was absent, gives the empty list.
		if(json != null) JsonUtils.iterate(json, obj -> operations.add(deserializeMathOperation(obj)));
		return operations;
	}
	
	public List<IMathOperation> deserializeMathOperations(RegistryFriendlyByteBuf buffer) {
		List<IMathOperation> operations = new ObjectArrayList<>();
		// Reads the count prefix written by serializeMathOperations.
		int size = buffer.readVarInt();
		for(int i = 0;i<size;i++) {
			operations.add(deserializeMathOperation(buffer));
		}
		return operations;
	}
	
	public void serializeMathOperations(List<IMathOperation> operations, RegistryFriendlyByteBuf buffer) {
		buffer.writeVarInt(operations.size());
		for(int i = 0,m=operations.size();i<m;i++) {
			serializeMathOperation(operations.get(i), buffer);
		}
	}
	
	/**
	 * Documents a math condition or operation: an object naming one of the registered builders
	 * under "type", next to that builder's own values.
	 */
	public IValue createExampleValue(OperationType type, String name) {
		JsonArray ids = new JsonArray();
		for(ResourceLocation id : entries.get(type).keySet()) {
			ids.add(id.toString());
		}
		// The kind name is lower-cased, e.g. MATH_CONDITION becomes "math_condition", and passed
		// along with the ids.
		return new BaseValue(name, type.name().toLowerCase(Locale.ROOT), null, ids);
	}
	
	/**
	 * The value's JSON with its builder id under "type" first, or null when its class has no
	 * builder.
	 */
	private JsonObject serializeTyped(Object value) {
		ResourceLocation id = getId(value.getClass());
		// Returning null lets callers skip values they cannot write, as serializeOperations does.
		if(id == null) return null;
		JsonObject obj = new JsonObject();
		// Added first so that "type" leads the object; a "type" key in the builder's output would
		// replace the value but keep that first position.
		obj.addProperty("type", id.toString());
		// The builder must produce a JSON object, otherwise getAsJsonObject throws.
		serialize(value).getAsJsonObject().asMap().forEach(obj::add);
		return obj;
	}
	
	/**
	 * Ties id, class and builder together so both lookup maps share one entry.
	 */
	private static record Entry(ResourceLocation id, Class<?> type, IScavengeBuilder<?> builder) {}
}
