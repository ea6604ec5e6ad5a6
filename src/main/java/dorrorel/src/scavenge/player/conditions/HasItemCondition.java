/*
 * Checks whether the stack in the interacting hand is one configured item, and carries that item
 * through JSON config, network buffers and a JEI requirement display. In memory the item is a
 * registry entry; both wire formats store its registry key instead, and the nested Builder reads
 * and writes that key before the shared error data from the base builder. The raw match goes
 * through the inherited result method before being returned, so whatever that method adds applies
 * to this check too.
 */
package dorrorel.src.scavenge.player.conditions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.RegistryValue;

public class HasItemCondition extends BaseScavengeCondition
{
	/**
	 * Item to match against; package-private so the nested Builder can read it when serializing
	 * and building translation arguments.
	 */
	Item item;
	
	public HasItemCondition(Item item) {
		this.item = item;
	}

	@Override
	public void buildJEIComponent(ComponentBuilder builder) {
		super.buildJEIComponent(builder);
		// Adds one stack of the item as a hand requirement, after the base class has added its own
		// parts to the same builder.
		builder.addRequiredItem(new ItemStack(item), ComponentBuilder.InventoryType.HAND);
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// Only the hand passed in by the interaction is checked, so holding the item in the other
		// hand does not match.
		return result(player.getItemInHand(hand).is(item));
	}
	
	public static class Builder extends BaseConditionBuilder<HasItemCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// Default offered to config authors is diamond, looked up in the item registry under
			// the key "item".
			values.accept(new RegistryValue<>("item", BuiltInRegistries.ITEM, Items.DIAMOND));
			addError(values);
		}
		
		@Override
		protected Object[] getTranslationObjects(HasItemCondition src) {
			// The translation argument is the item's display name, taken from a new single-item
			// stack.
			return new Object[] {new ItemStack(src.item).getDisplayName()};
		}
		
		@Override
		public String getDescription() {
			return "Test if the player has the desired item in the hand";
		}
		
		@Override
		public HasItemCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the item key first and the error data second, the same order serialize writes
			// them; swapping either side misaligns the buffer.
			return deserializeError(new HasItemCondition(BuiltInRegistries.ITEM.get(buffer.readResourceLocation())), buffer);
		}
		
		@Override
		public void serialize(HasItemCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(value.item));
			serializeError(value, buffer);
		}

		@Override
		public HasItemCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The "item" string goes through getOrCrash, then tryParse, then an item registry
			// lookup, so JSON holds a "namespace:path" key rather than a display name.
			return deserializeError(obj, new HasItemCondition(BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(JsonUtils.getOrCrash(obj, "item").getAsString()))));
		}

		@Override
		public JsonElement serialize(HasItemCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// Writes the registry key as text, the same form the JSON deserialize parses back.
			obj.addProperty("item", BuiltInRegistries.ITEM.getKey(src.item).toString());
			return serializeError(obj, src);
		}
	}
}
