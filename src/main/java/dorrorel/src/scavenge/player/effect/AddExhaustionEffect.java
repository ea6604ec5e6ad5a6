/*
 * Adds a fixed amount of food exhaustion to the acting player each time the effect runs. The
 * nested builder turns the effect to and from JSON and network buffers and describes its one
 * setting. In both formats it writes the exhaustion value before handing off to the base class's
 * shared JEI data, and it reads them back in the same order.
 */
package dorrorel.src.scavenge.player.effect;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.api.value.DoubleValue;
import dorrorel.src.scavenge.api.value.IValue;

public class AddExhaustionEffect extends BaseScavengeEffect
{
	/**
	 * Amount passed unchanged to the player's food data on every apply; both the JSON key and the
	 * network field carry it as a float.
	 */
	float exhaustion;
	
	public AddExhaustionEffect(float exhaustion) {
		this.exhaustion = exhaustion;
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// The block, side, hand and container arguments are ignored, and only the player's food
		// data changes.
		player.getFoodData().addExhaustion(this.exhaustion);
	}

	public static class Builder extends BaseEffectBuilder<AddExhaustionEffect>
	{

		@Override
		public AddExhaustionEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// Reads the float under the exhaustion key first, then lets the base builder read its
			// shared JEI fields from the same object.
			return this.deserializeJEI(json.getAsJsonObject(), new AddExhaustionEffect(json.getAsJsonObject().get("exhaustion").getAsFloat()));
		}

		@Override
		public JsonElement serialize(AddExhaustionEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("exhaustion", src.exhaustion);
			this.serializeJEI(obj, src);
			return obj;
		}
		
		@Override
		protected Object[] getTranslationObjects(AddExhaustionEffect src) {
			// Single format argument for the translated description, run through the
			// attribute-modifier number format instead of being printed raw.
			return new Object[]{ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(src.exhaustion)};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new DoubleValue("exhaustion", 0D).setDescription("Exhaustion that should be added"));
			this.addJEI(values);
		}
		
		@Override
		public String getDescription() {
			return "Adds Exhaustion to the player";
		}

		@Override
		public AddExhaustionEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// Must mirror serialize: one float, then the JEI data. Reading in any other order
			// would misread every field that follows.
			return this.deserializeJEI(new AddExhaustionEffect(buffer.readFloat()), buffer);
		}

		@Override
		public void serialize(AddExhaustionEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeFloat(value.exhaustion);
			this.serializeJEI(value, buffer);
		}
		
	}
}
