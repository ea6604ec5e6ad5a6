/*
 * Gives experience to the acting player or takes it away, counted either in whole levels or in
 * points. The nested builder reads and writes the amount and mode as JSON and network data.
 * Positive amounts go through the player's own give methods, while negative amounts rebuild level,
 * total and progress by hand with the level-to-points helpers. The network form holds the int
 * amount, then the mode flag, then the base class's JEI data.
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.MiscUtil;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.api.value.BooleanValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class AddXPEffect extends BaseScavengeEffect
{
	int xp;
	/**
	 * True counts xp in levels, false in points; JSON defaults it to true.
	 */
	boolean level;
	
	public AddXPEffect(int xp, boolean level) {
		this.xp = xp;
		this.level = level;
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		if(this.level)
		{
			if(this.xp < 0)
			{
				// Keep the partial progress as points after dropping the levels
				int extraXP = (int)(player.getXpNeededForNextLevel() * player.experienceProgress);
				player.experienceLevel += this.xp;
				// Total is reset to the exact point count at the start of the new level and
				// progress is cleared before the saved points are given back. This way the old
				// partial bar carries over as points at the new level.
				player.totalExperience = MiscUtil.getXPForLvl(player.experienceLevel);
				player.experienceProgress = 0;
				player.giveExperiencePoints(extraXP);
			}
			else player.giveExperienceLevels(this.xp);
		}
		else 
		{
			if(this.xp < 0)
			{
				// Clamped at zero, so removing more than the player holds leaves them empty rather
				// than negative.
				int stored = Math.max(0, MiscUtil.getXP(player) + this.xp);
				player.totalExperience = stored;
				player.experienceLevel = MiscUtil.getLvlForXP(stored);
				// Level must be set first, because getXpNeededForNextLevel depends on the current
				// level. Example: if level 5 starts at 100 points and needs 20 more, 110 stored
				// points give progress 0.5.
				player.experienceProgress = (float)(stored - MiscUtil.getXPForLvl(player.experienceLevel)) / player.getXpNeededForNextLevel();
			}
			else player.giveExperiencePoints(this.xp);
		}
	}
	
	public static class Builder extends BaseEffectBuilder<AddXPEffect>
	{
		@Override
		public AddXPEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			return this.deserializeJEI(obj, new AddXPEffect(JsonUtils.getOrCrash(obj, "xp").getAsInt(), JsonUtils.getOrDefault(obj, "level", true)));
		}

		@Override
		public JsonElement serialize(AddXPEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("xp", src.xp);
			obj.addProperty("level", src.level);
			this.serializeJEI(obj, src);
			return obj;
		}
		
		@Override
		protected Object[] getTranslationObjects(AddXPEffect src) {
			// Fills the description's three slots; xp -5 in level mode gives Consumes, 5, Levels.
			return new Object[]{src.xp < 0 ? "Consumes" : "Gives", Math.abs(src.xp), src.level ? "Levels" : "Points"};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new IntValue("xp", 0).setDescription("XP that should be added"));
			values.accept(new BooleanValue("level").setOptional(true).setDescription("If it should be XP or XP Levels"));
			this.addJEI(values);
		}

		@Override
		public String getDescription() {
			return "Adds a desired amount of XP to the player. Can als remove XP with negative values";
		}

		@Override
		public AddXPEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// The int is read before the boolean, which matches the write order in serialize,
			// since arguments are evaluated left to right.
			return this.deserializeJEI(new AddXPEffect(buffer.readInt(), buffer.readBoolean()), buffer);
		}

		@Override
		public void serialize(AddXPEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeInt(value.xp);
			buffer.writeBoolean(value.level);
			this.serializeJEI(value, buffer);
		}
		
	}
}
