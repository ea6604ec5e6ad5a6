/*
 * Changes the acting player's health by a fixed amount each time the effect runs, healing with
 * positive values and reducing with negative ones. The nested builder carries that one float
 * through JSON and network data, ahead of the base class's JEI data, and describes it for
 * documentation.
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

public class AddHealthEffect extends BaseScavengeEffect
{
	/**
	 * Signed amount added to the current health; zero leaves health as it is.
	 */
	float health;
	
	public AddHealthEffect(float health) {
		this.health = health;
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// Health is set directly from the current value plus the amount, not through healing or
		// damage calls. Example: 14 health with an amount of -4 asks for 10.
		player.setHealth(player.getHealth() + this.health);
	}
	
	public static class Builder extends BaseEffectBuilder<AddHealthEffect>
	{
		@Override
		public AddHealthEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// Reads the health key as a float, then the shared JEI fields from the same JSON
			// object.
			return this.deserializeJEI(json.getAsJsonObject(), new AddHealthEffect(json.getAsJsonObject().get("health").getAsFloat()));
		}

		@Override
		public JsonElement serialize(AddHealthEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("health", src.health);
			this.serializeJEI(obj, src);
			return obj;
		}

		@Override
		protected Object[] getTranslationObjects(AddHealthEffect src) {
			// The signed amount is formatted through the attribute-modifier number format for the
			// translated description.
			return new Object[]{ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(src.health)};
		}

		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new DoubleValue("health", 0D).setDescription("Health that should be added"));
			this.addJEI(values);			
		}

		@Override
		public String getDescription() {
			// Describes both directions because the same signed field handles healing and
			// reduction.
			return "Adds/removes Health to/from the player";
		}

		@Override
		public AddHealthEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads exactly the float that serialize writes, then the JEI data that follows it.
			return this.deserializeJEI(new AddHealthEffect(buffer.readFloat()), buffer);
		}

		@Override
		public void serialize(AddHealthEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeFloat(value.health);
			this.serializeJEI(value, buffer);
		}
	}
}
