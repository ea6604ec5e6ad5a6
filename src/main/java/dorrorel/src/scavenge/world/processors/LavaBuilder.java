/*
 * Builder for the lava-submerging processor, which has no settings. It declares no configurable
 * values, and reading from a buffer or from JSON always gives back the single shared processor
 * instance.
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
import net.minecraft.world.level.levelgen.structure.templatesystem.LavaSubmergedBlockProcessor;

import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.IValue;

public class LavaBuilder extends BaseProcessorBuilder<LavaSubmergedBlockProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {}
	
	@Override
	public String getDescription() {
		return "Submerges the Structure in Lava";
	}
	
	@Override
	public LavaSubmergedBlockProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		return LavaSubmergedBlockProcessor.INSTANCE;
	}

	@Override
	public void serialize(LavaSubmergedBlockProcessor value, RegistryFriendlyByteBuf buffer) {}

	@Override
	public LavaSubmergedBlockProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Input is ignored, so the empty object from serialize below reads back as the same shared
		// instance.
		return LavaSubmergedBlockProcessor.INSTANCE;
	}

	@Override
	public JsonElement serialize(LavaSubmergedBlockProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		return new JsonObject();
	}
}
