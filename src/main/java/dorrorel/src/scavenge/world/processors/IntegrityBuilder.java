/*
 * Builder for the block-rot processor, exposing one "chance" value that becomes the processor's
 * integrity. toChance encodes the processor with its codec and reads back the "integrity" field,
 * and both writers rely on it. On the network the value is one float; in JSON it is stored as a
 * "chance" number.
 */
package dorrorel.src.scavenge.world.processors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.mojang.serialization.JsonOps;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockRotProcessor;

import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.DoubleValue;
import dorrorel.src.scavenge.api.value.IValue;

public class IntegrityBuilder extends BaseProcessorBuilder<BlockRotProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {
		// Defaults to 1, and the value is narrowed to a float when the processor is built.
		values.accept(new DoubleValue("chance", 1D).setDescription("How likely it is that blocks start missing"));
	}
	
	@Override
	public String getDescription() {
		return "Randomly removes Blocks from the Structure to create a demolished look";
	}
	
	// Reads the integrity back out of the processor by encoding it with its codec
	private float toChance(BlockRotProcessor value) {
		return BlockRotProcessor.CODEC.encode(value, JsonOps.INSTANCE, JsonOps.INSTANCE.mapBuilder()).build(new JsonObject()).getOrThrow().getAsJsonObject().get("integrity").getAsFloat();
	}
	
	@Override
	public BlockRotProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		return new BlockRotProcessor(buffer.readFloat());
	}

	@Override
	public void serialize(BlockRotProcessor value, RegistryFriendlyByteBuf buffer) {
		// Four bytes, matching the single readFloat in deserialize.
		buffer.writeFloat(toChance(value));
	}

	@Override
	public BlockRotProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The JSON key is "chance", not the codec's "integrity", so {"chance": 0.5} builds a
		// processor with integrity 0.5f.
		return new BlockRotProcessor(json.getAsJsonObject().get("chance").getAsFloat());
	}
	
	@Override
	public JsonElement serialize(BlockRotProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty("chance", toChance(src));
		return obj;
	}
}
