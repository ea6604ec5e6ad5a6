/*
 * Tests whether a player has completed one advancement, named by a resource location, and passes
 * that yes/no answer through the inherited result step. The nested Builder moves the id between
 * JSON, under the "value" key, and a network buffer. In both forms the inherited error data comes
 * after the id. The Builder also supplies the editor defaults and the display argument. The id is
 * the only state, and test looks the advancement up through the proxy on every call, so nothing
 * about it is cached.
 */
package dorrorel.src.scavenge.score.condition;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.MiscUtil;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;
import dorrorel.src.scavenge.core.Scavenge;
import dorrorel.src.scavenge.core.storage.CommonProxy;

public class AdvancementCondition extends BaseScavengeCondition
{
	/**
	 * Advancement id, set once by the constructor and read by test and by every Builder method.
	 */
	ResourceLocation id;
	
	public AdvancementCondition(ResourceLocation id) {
		this.id = id;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// The proxy is chosen with the negated client flag, not with the flag itself.
		CommonProxy proxy = Scavenge.PROXY.get(!client);
		AdvancementProgress progress = proxy.getProgress(player, proxy.getAdvancement(id));
		// A null progress counts as not done rather than throwing, and the boolean is passed
		// through the inherited result step instead of being returned directly.
		return result(progress != null && progress.isDone());
	}
	
	public static class Builder extends BaseConditionBuilder<AdvancementCondition>
	{
		@Override
		public JsonElement serialize(AdvancementCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject object = new JsonObject();
			// The id is stored in its full namespace:path string form so that deserialize can
			// parse it back with ResourceLocation.parse.
			object.addProperty("value", src.id.toString());
			return serializeError(object, src);
		}
		
		@Override
		public AdvancementCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject object = json.getAsJsonObject();
			// A missing "value" key fails through getOrCrash. The parsed condition is then handed
			// to deserializeError, which reads the inherited error fields from the same object.
			return deserializeError(object, new AdvancementCondition(ResourceLocation.parse(JsonUtils.getOrCrash(object, "value").getAsString())));
		}
		
		@Override
		public AdvancementCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// The read order must mirror serialize below: the id first, then the error data.
			return deserializeError(new AdvancementCondition(buffer.readResourceLocation()), buffer);
		}
		
		@Override
		public void serialize(AdvancementCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeResourceLocation(value.id);
			serializeError(value, buffer);
		}
		
		@Override
		protected Object[] getTranslationObjects(AdvancementCondition src) {
			String s = src.id.getPath();
			// Only the last path segment is shown. For the path "story/mine_stone" the text after
			// the final slash is "mine_stone", which then goes to toPascalCase. With no slash,
			// lastIndexOf gives -1, so the whole path is used.
			return new Object[] {MiscUtil.toPascalCase(s.substring(s.lastIndexOf("/") + 1))};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The key name must match the "value" key that deserialize reads.
			values.accept(new StringValue("value", "minecraft:root").setDescription("Advancement that should be tested against"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if the Action is nearby spawn";
		}
	}
}
