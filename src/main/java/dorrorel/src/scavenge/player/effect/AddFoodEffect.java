/*
 * Feeds the acting player a fixed food amount and saturation value each time the effect runs,
 * through a single call on the player's food data. The nested builder reads and writes both values
 * as JSON and as network data and describes them for documentation. In every format it places them
 * ahead of the base class's JEI data.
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

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.api.value.DoubleValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class AddFoodEffect extends BaseScavengeEffect
{
	/**
	 * Food points and saturation value, passed together to the food data's eat call in that order.
	 */
	int food;
	float saturation;
	
	public AddFoodEffect(int food, float saturation) {
		this.food = food;
		this.saturation = saturation;
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// Block, side, hand and container play no part; both values go to the player in one call.
		player.getFoodData().eat(this.food, this.saturation);
	}

	public static class Builder extends BaseEffectBuilder<AddFoodEffect>
	{

		@Override
		public AddFoodEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// Both keys are fetched through getOrCrash, so neither has a default; food is read as
			// an int and saturation as a float.
			return this.deserializeJEI(obj, new AddFoodEffect(JsonUtils.getOrCrash(obj, "food").getAsInt(), JsonUtils.getOrCrash(obj, "saturation").getAsFloat()));
		}

		@Override
		public JsonElement serialize(AddFoodEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("food", src.food);
			obj.addProperty("saturation", src.saturation);
			this.serializeJEI(obj, src);
			return obj;
		}

		@Override
		protected Object[] getTranslationObjects(AddFoodEffect src) {
			// Food is shown as the plain int, while saturation goes through the attribute-modifier
			// number format.
			return new Object[]{src.food, ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(src.saturation)};
		}

		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("food", 0).setDescription("Food that should added"));
			// Saturation is described as a double value, although the effect stores it as a float.
			values.accept(new DoubleValue("saturation", 0D).setDescription("Saturation that should be added"));
			this.addJEI(values);
		}

		@Override
		public String getDescription() {
			return "Adds food to the player";
		}

		@Override
		public AddFoodEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// Java evaluates constructor arguments left to right, so the int is read before the
			// float, which matches the write order in serialize.
			return this.deserializeJEI(new AddFoodEffect(buffer.readInt(), buffer.readFloat()), buffer);
		}

		@Override
		public void serialize(AddFoodEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeInt(value.food);
			buffer.writeFloat(value.saturation);
			this.serializeJEI(value, buffer);
		}
		
	}
}
