/*
 * Converts mob effect instances to and from JSON as the Gson adapter registered in
 * ScavengeRegistry, and to and from the network buffer through the static pair. Both forms keep
 * the fields in the same order: effect id, then duration, then amplifier. createExampleValue
 * documents the three JSON keys for builders that take an effect.
 */
package dorrorel.src.scavenge.api.misc.serializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;
import dorrorel.src.scavenge.api.value.RegistryValue;

/**
 * A mob effect instance as its effect id, duration and amplifier.
 */
public class MobEffectSerializer implements JsonDeserializer<MobEffectInstance>, JsonSerializer<MobEffectInstance>
{
	@Override
	public MobEffectInstance deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject obj = json.getAsJsonObject();
		String id = JsonUtils.getOrCrash(obj, "effect").getAsString();
		// tryParse gives null for a malformed id instead of throwing; the null check below turns a
		// failed lookup into a JsonParseException that names the id.
		MobEffect effect = BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.tryParse(id));
		if(effect == null) throw new JsonParseException("Unknown effect \"" + id + "\"");
		// Duration and amplifier default to 0 when absent.
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect), JsonUtils.getOrDefault(obj, "duration", 0), JsonUtils.getOrDefault(obj, "amplifier", 0));
	}
	
	@Override
	public JsonElement serialize(MobEffectInstance src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty("effect", BuiltInRegistries.MOB_EFFECT.getKey(src.getEffect().value()).toString());
		obj.addProperty("duration", src.getDuration());
		obj.addProperty("amplifier", src.getAmplifier());
		return obj;
	}
	
	public static IValue[] createExampleValue() {
		// Listed in the same order as the JSON keys; duration and amplifier are optional, matching
		// the defaults used on reading.
		return new IValue[] {
			new RegistryValue<>("effect", BuiltInRegistries.MOB_EFFECT).setDescription("The Effect that should be applied"),
			new IntValue("duration", 0).setOptional(true).setDescription("Duration of the Effect in ticks"),
			new IntValue("amplifier", 0).setOptional(true).setDescription("Amplifier of the Effect, 0 is level 1")
		};
	}
	
	public static MobEffectInstance deserialize(RegistryFriendlyByteBuf buffer) {
		// Java evaluates arguments left to right, so the id, then duration, then amplifier are
		// read in the order serialize writes them.
		return new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.get(buffer.readResourceLocation())), buffer.readVarInt(), buffer.readVarInt());
	}
	
	public static void serialize(MobEffectInstance instance, RegistryFriendlyByteBuf buffer) {
		// The effect is sent as its registry key, which the reader looks up again.
		buffer.writeResourceLocation(BuiltInRegistries.MOB_EFFECT.getKey(instance.getEffect().value()));
		buffer.writeVarInt(instance.getDuration());
		buffer.writeVarInt(instance.getAmplifier());
	}
}
