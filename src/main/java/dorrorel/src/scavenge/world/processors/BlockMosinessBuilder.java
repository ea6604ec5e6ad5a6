/*
 * Builder for the block-aging processor, exposing one "chance" value that becomes the processor's
 * mossiness. toChance encodes the processor with its codec and reads back the "mossiness" field,
 * and both writers use it. On the network the value is a single float; in JSON it is a "chance"
 * number.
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
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockAgeProcessor;

import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.DoubleValue;
import dorrorel.src.scavenge.api.value.IValue;

public class BlockMosinessBuilder extends BaseProcessorBuilder<BlockAgeProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {
		// Defaults to 1, and the value is narrowed to a float when the processor is built.
		values.accept(new DoubleValue("chance", 1D).setDescription("How likely moss is added to stone Blocks"));
	}
	
	@Override
	public String getDescription() {
		return "Randomly Applies moss to stone blocks";
	}
	
	// Reads the mossiness back out of the processor by encoding it with its codec
	private float toChance(BlockAgeProcessor value) {
		return BlockAgeProcessor.CODEC.encode(value, JsonOps.INSTANCE, JsonOps.INSTANCE.mapBuilder()).build(new JsonObject()).getOrThrow().getAsJsonObject().get("mossiness").getAsFloat();
	}
	
	@Override
	public BlockAgeProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		return new BlockAgeProcessor(buffer.readFloat());
	}

	@Override
	public void serialize(BlockAgeProcessor value, RegistryFriendlyByteBuf buffer) {
		// Four bytes, matching the single readFloat in deserialize.
		buffer.writeFloat(toChance(value));
	}

	@Override
	public BlockAgeProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The JSON key is "chance", not the codec's "mossiness", so {"chance": 0.3} builds a
		// processor with mossiness 0.3f.
		return new BlockAgeProcessor(json.getAsJsonObject().get("chance").getAsFloat());
	}

	@Override
	public JsonElement serialize(BlockAgeProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		JsonObject obj = new JsonObject();
		obj.addProperty("chance", toChance(src));
		return obj;
	}
}
