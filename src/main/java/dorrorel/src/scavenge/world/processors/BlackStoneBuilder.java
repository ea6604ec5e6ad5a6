/*
 * Builder for the blackstone-replacing structure processor, which takes no settings. It declares
 * no configurable values, and every read, whether from a buffer or from JSON, hands back the
 * single shared processor instance.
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
import net.minecraft.world.level.levelgen.structure.templatesystem.BlackstoneReplaceProcessor;

import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.IValue;

public class BlackStoneBuilder extends BaseProcessorBuilder<BlackstoneReplaceProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {}
	
	@Override
	public String getDescription() {
		return "Replaces stone With blackstone";
	}

	@Override
	public BlackstoneReplaceProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		return BlackstoneReplaceProcessor.INSTANCE;
	}

	@Override
	public void serialize(BlackstoneReplaceProcessor value, RegistryFriendlyByteBuf buffer) {}

	@Override
	public BlackstoneReplaceProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// The JSON content is ignored, and the empty object written by serialize below reads back
		// as the same instance.
		return BlackstoneReplaceProcessor.INSTANCE;
	}

	@Override
	public JsonElement serialize(BlackstoneReplaceProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonObject();
	}
}
