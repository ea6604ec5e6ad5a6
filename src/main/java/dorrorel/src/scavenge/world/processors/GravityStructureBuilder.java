/*
 * Builder for the gravity processor, exposing a height map choice and an optional integer offset.
 * toValue encodes the processor with its codec and pairs the "heightmap" and "offset" fields into
 * one entry, which both writers use. On the network the height map goes out as an enum followed by
 * a plain int, and deserialize reads them back in that order.
 */
package dorrorel.src.scavenge.world.processors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.mojang.serialization.JsonOps;

import it.unimi.dsi.fastutil.objects.AbstractObject2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.GravityProcessor;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.EnumValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class GravityStructureBuilder extends BaseProcessorBuilder<GravityProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {
		// Defaults to WORLD_SURFACE_WG, and each type is mapped through getSerializationKey.
		values.accept(new EnumValue<>("heightMap", Heightmap.Types.class, Heightmap.Types.WORLD_SURFACE_WG, Heightmap.Types::getSerializationKey).setDescription("the Height Map that should be referenced"));
		// Marked optional; the JSON read falls back to an offset of 0 when the key is absent.
		values.accept(new IntValue("offset", 0).setOptional(true).setDescription("The Offset that is applied on top of the current height"));
	}
	
	@Override
	public String getDescription() {
		return "Moves the structure to the lowest ground";
	}
	
	// Reads the height map and offset back out of the processor by encoding it with its codec
	public Object2IntMap.Entry<Heightmap.Types> toValue(GravityProcessor value) {
		JsonObject obj = GravityProcessor.CODEC.encode(value, JsonOps.INSTANCE, JsonOps.INSTANCE.mapBuilder()).build(new JsonObject()).getOrThrow().getAsJsonObject();
		// A key and int pair lets the height map and offset travel together without a separate
		// holder type.
		return new AbstractObject2IntMap.BasicEntry<>(Heightmap.Types.valueOf(obj.get("heightmap").getAsString()), obj.get("offset").getAsInt());
	}
	
	@Override
	public GravityProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		return new GravityProcessor(buffer.readEnum(Heightmap.Types.class), buffer.readInt());
	}

	@Override
	public void serialize(GravityProcessor value, RegistryFriendlyByteBuf buffer) {
		Object2IntMap.Entry<Heightmap.Types> entry = toValue(value);
		// Enum first, then a four-byte int, the same order that deserialize reads them.
		buffer.writeEnum(entry.getKey());
		buffer.writeInt(entry.getIntValue());
	}

	@Override
	public GravityProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject obj = json.getAsJsonObject();
		return new GravityProcessor(Heightmap.Types.valueOf(JsonUtils.getOrDefault(obj, "heightMap", null)), JsonUtils.getOrDefault(obj, "offset", 0));
	}

	@Override
	public JsonElement serialize(GravityProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		Object2IntMap.Entry<Heightmap.Types> entry = toValue(src);
		JsonObject obj = new JsonObject();
		// The height map is written under "heightMap" using its serialization key and the offset
		// under "offset", the same key names the JSON read looks up.
		obj.addProperty("heightMap", entry.getKey().getSerializationKey());
		obj.addProperty("offset", entry.getIntValue());
		return obj;
	}
}
