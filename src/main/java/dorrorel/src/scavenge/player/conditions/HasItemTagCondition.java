/*
 * Checks whether the stack in the interacting hand belongs to an item tag, and lists that tag's
 * items as a hand requirement in JEI. The tag is kept as a TagKey built from a resource location,
 * so nothing is resolved when the condition is loaded. Membership is looked up each time test
 * runs, and the JEI listing is taken from whatever the item registry binds to the tag when the
 * display is built. Both wire formats store only the tag's location, followed by the base
 * builder's error data.
 */
package dorrorel.src.scavenge.player.conditions;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.MiscUtil;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;

public class HasItemTagCondition extends BaseScavengeCondition
{
	/**
	 * Item tag key; only its location is serialized, and its contents come from the registry when
	 * used.
	 */
	TagKey<Item> tag;
	
	public HasItemTagCondition(TagKey<Item> key) {
		tag = key;
	}
	
	@Override
	public void buildJEIComponent(ComponentBuilder builder) {
		super.buildJEIComponent(builder);
		// The list collects one stack per tagged item so JEI can show every accepted choice in the
		// same hand slot.
		List<ItemStack> list = new ObjectArrayList<>();
		// getTagOrEmpty yields nothing for an unbound tag, so an unknown tag adds an empty
		// requirement list instead of failing.
		for(Holder<Item> item : BuiltInRegistries.ITEM.getTagOrEmpty(tag))
			list.add(new ItemStack(item));
		builder.addRequiredItems(list, ComponentBuilder.InventoryType.HAND);
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// Only the hand given by the interaction is checked, against the tag as currently bound.
		return result(player.getItemInHand(hand).is(tag));
	}
	
	public static class Builder extends BaseConditionBuilder<HasItemTagCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// Default tag is "minecraft:logs", stored as a plain string and parsed into a tag key
			// on load.
			values.accept(new StringValue("tag", "minecraft:logs").setDescription("Tag that should be compared against"));
			addError(values);
		}
		
		@Override
		protected Object[] getTranslationObjects(HasItemTagCondition src) {
			// Only the path is used, so the namespace is dropped: "minecraft:logs" becomes "logs"
			// before case conversion.
			return new Object[] {MiscUtil.toPascalCase(src.tag.location().getPath())};
		}
		
		@Override
		public String getDescription() {
			return "Tests if the player has a item using a Tag (Oredict)";
		}
		
		@Override
		public HasItemTagCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// ItemTags.create wraps the location read from the buffer in an item tag key; the
			// error data is read after it.
			return deserializeError(new HasItemTagCondition(ItemTags.create(buffer.readResourceLocation())), buffer);
		}
		
		@Override
		public void serialize(HasItemTagCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeResourceLocation(value.tag.location());
			serializeError(value, buffer);
		}

		@Override
		public HasItemTagCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The "tag" string must parse as a resource location; it is wrapped in an item tag key
			// without checking that the tag exists.
			return deserializeError(obj, new HasItemTagCondition(ItemTags.create(ResourceLocation.tryParse(JsonUtils.getOrCrash(obj, "tag").getAsString()))));
		}

		@Override
		public JsonElement serialize(HasItemTagCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// Writes the full "namespace:path" text, the form the JSON deserialize parses.
			obj.addProperty("tag", src.tag.location().toString());
			return serializeError(obj, src);
		}
	}
}
