/*
 * Tests whether the player carries a given entity tag string, the kind managed by the tag command,
 * and moves that string through network buffers and JSON. The string is matched exactly with no
 * parsing. Each Builder method writes it before the base builder's error data.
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
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;

public class HasTagCondition extends BaseScavengeCondition
{
	/**
	 * Entity tag to look for, compared as an exact, case-sensitive string.
	 */
	String tag;

	public HasTagCondition(String tag) {
		this.tag = tag;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// getTags is the player's set of entity tag strings, so "exampleTag" and "exampletag" are
		// different tags.
		return result(player.getTags().contains(tag));
	}
	
	public static class Builder extends BaseConditionBuilder<HasTagCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The default "exampleTag" is only a sample name that config authors are meant to
			// replace.
			values.accept(new StringValue("tag", "exampleTag").setDescription("The Tag that should be checked against"));
			addError(values);
		}
		
		@Override
		protected Object[] getTranslationObjects(HasTagCondition src) {
			// The raw tag string is passed unchanged as the translation argument.
			return new Object[] {src.tag};
		}
		
		@Override
		public String getDescription() {
			return "Tests if the player has a Tag";
		}
		
		@Override
		public HasTagCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// readUtf reads the string written by writeUtf in serialize, and the error data
			// follows it.
			return deserializeError(new HasTagCondition(buffer.readUtf()), buffer);
		}
		
		@Override
		public void serialize(HasTagCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeUtf(value.tag);
			serializeError(value, buffer);
		}

		@Override
		public HasTagCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The "tag" property is required through getOrCrash and used as written.
			return deserializeError(obj, new HasTagCondition(JsonUtils.getOrCrash(obj, "tag").getAsString()));
		}

		@Override
		public JsonElement serialize(HasTagCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// Stored as a plain string property, the form deserialize reads back.
			obj.addProperty("tag", src.tag);
			return serializeError(obj, src);
		}
	}
}
