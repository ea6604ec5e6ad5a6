/*
 * Builder for the jigsaw replacement processor, which has no settings. It declares no configurable
 * values, and every read, from a buffer or from JSON, returns the one shared processor instance.
 */
package dorrorel.src.scavenge.world.processors;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.level.levelgen.structure.templatesystem.JigsawReplacementProcessor;

import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.IValue;

public class JigsawBuilder extends BaseProcessorBuilder<JigsawReplacementProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {}
	
	@Override
	public String getDescription() {
		return "Replaces Jigsaw Blocks with their desired results";
	}

	@Override
	public JigsawReplacementProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		return JigsawReplacementProcessor.INSTANCE;
	}

	@Override
	public void serialize(JigsawReplacementProcessor value, RegistryFriendlyByteBuf buffer) {}

	@Override
	public JigsawReplacementProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The JSON is ignored, so the empty object produced by serialize below, or any other
		// input, yields the same instance.
		return JigsawReplacementProcessor.INSTANCE;
	}
	
	@Override
	public JsonElement serialize(JigsawReplacementProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonObject();
	}
}
