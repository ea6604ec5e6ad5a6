/*
 * Raises the luck stored in the action's data container by a fixed amount each time the effect
 * runs, leaving the player untouched. The nested builder moves that amount through JSON and
 * network data as a double, before the base class's JEI data, and describes it for documentation.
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

public class AddLuckEffect extends BaseScavengeEffect
{
	/**
	 * Kept as a double in every serialized form, but narrowed to float when applied.
	 */
	double luck;

	public AddLuckEffect(double luck) {
		this.luck = luck;
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// Writes to the container passed in for this action rather than to the player. The cast
		// narrows the double, so a value such as 0.1 becomes the nearest float.
		container.addLuck((float)this.luck);
	}
	
	public static class Builder extends BaseEffectBuilder<AddLuckEffect>
	{

		@Override
		public AddLuckEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			// Luck is read with getAsDouble, so fractional config values keep full precision until
			// apply.
			return this.deserializeJEI(json.getAsJsonObject(), new AddLuckEffect(json.getAsJsonObject().get("luck").getAsDouble()));
		}

		@Override
		public JsonElement serialize(AddLuckEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("luck", src.luck);
			this.serializeJEI(obj, src);
			return obj;
		}

		@Override
		protected Object[] getTranslationObjects(AddLuckEffect src) {
			// The one description argument is the luck amount, run through the attribute-modifier
			// number format.
			return new Object[]{ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(src.luck)};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new DoubleValue("luck", 0D).setDescription("Luck that should be added"));
			this.addJEI(values);
		}

		@Override
		public String getDescription() {
			return "Adds Luck to the loot drops";
		}

		@Override
		public AddLuckEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the double written by serialize, then the JEI data, in the same order.
			return this.deserializeJEI(new AddLuckEffect(buffer.readDouble()), buffer);
		}

		@Override
		public void serialize(AddLuckEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeDouble(value.luck);
			this.serializeJEI(value, buffer);
		}
		
	}
}
