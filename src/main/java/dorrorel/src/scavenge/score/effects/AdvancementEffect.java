/*
 * Grants or revokes one advancement for a player, depending on a flag fixed at construction. apply
 * acts only for server players. It resolves the advancement through the proxy, then awards each
 * remaining criterion or revokes each completed one, so the change is made one criterion at a
 * time. The Builder stores the id and the flag in JSON and in a network buffer, id first, and adds
 * the inherited JEI data after them. When the flag is absent from JSON it is read as true.
 */
package dorrorel.src.scavenge.score.effects;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.function.Consumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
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
import dorrorel.src.scavenge.api.value.StringValue;
import dorrorel.src.scavenge.core.Scavenge;

public class AdvancementEffect extends BaseScavengeEffect
{
	ResourceLocation id;
	/**
	 * True awards every remaining criterion; false revokes every completed one.
	 */
	boolean grant;
	
	public AdvancementEffect(ResourceLocation id, boolean grant) {
		this.id = id;
		this.grant = grant;
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// Any other player type leaves apply with no change, because the criterion calls below
		// need the ServerPlayer's advancement tracker.
		if(!(player instanceof ServerPlayer)) return;
		// The effect always asks the proxy chosen by true, whatever side it runs on.
		AdvancementHolder adv = Scavenge.PROXY.get(true).getAdvancement(id);
		PlayerAdvancements advancements = ((ServerPlayer)player).getAdvancements();
		// Progress is fetched with getOrStartProgress rather than a plain lookup, so the loops
		// below have a record to walk even for a player with no earlier progress.
		AdvancementProgress progress = advancements.getOrStartProgress(adv);
		if(grant) {
			// An advancement that is already complete is skipped, so granting it a second time
			// awards nothing.
			if(!progress.isDone()) {
				// Each remaining criterion is awarded by name, and the loop covers all of them.
				for(String s : progress.getRemainingCriteria()) {
					advancements.award(adv, s);
				}
			}
		}
		else if(progress.hasProgress()) {
			// This branch runs only when some criterion is complete. For an advancement with
			// criteria a and b where only a is done, only a is revoked.
			for(String s : progress.getCompletedCriteria()) {
				advancements.revoke(adv, s);
			}
		}
	}
	
	public static class Builder extends BaseEffectBuilder<AdvancementEffect>
	{
		@Override
		public JsonElement serialize(AdvancementEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject object = new JsonObject();
			// The "advacnement" key must match the key read in deserialize and the value name used
			// in addDefaultValues.
			object.addProperty("advacnement", src.id.toString());
			object.addProperty("grant", src.grant);
			// JEI data is added after the effect's own fields.
			serializeJEI(object, src);
			return object;
		}
		
		@Override
		public AdvancementEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject object = json.getAsJsonObject();
			// Only the id is required; when "grant" is missing, getOrDefault makes the effect
			// grant the advancement.
			return deserializeJEI(object, new AdvancementEffect(ResourceLocation.parse(JsonUtils.getOrCrash(object, "advacnement").getAsString()), JsonUtils.getOrDefault(object, "grant", true)));
		}
		
		@Override
		public AdvancementEffect deserialize(RegistryFriendlyByteBuf buffer) {
			// Reads the id and then the flag, matching the write order in serialize; the JEI data
			// comes last.
			return deserializeJEI(new AdvancementEffect(buffer.readResourceLocation(), buffer.readBoolean()), buffer);
		}
		
		@Override
		public void serialize(AdvancementEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeResourceLocation(value.id);
			buffer.writeBoolean(value.grant);
			serializeJEI(value, buffer);
		}
		
		@Override
		protected Object[] getTranslationObjects(AdvancementEffect src) {
			String s = src.id.getPath();
			// Yields two arguments: a verb chosen by the flag and the last path segment. For
			// "story/mine_stone" with grant false they are "Revokes" and the toPascalCase form of
			// "mine_stone".
			return new Object[] {src.grant ? "Grants" : "Revokes", MiscUtil.toPascalCase(s.substring(s.lastIndexOf("/") + 1))};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new StringValue("advacnement", "minecraft:root").setDescription("The Advancment that should be granted/revoked"));
			// Marked optional because deserialize falls back to true when the key is absent.
			values.accept(new BooleanValue("grant", true).setOptional(true).setDescription("If the Advancment should be granted"));
			addJEI(values);
		}
		
		@Override
		public String getDescription() {
			return "Grants/Revokes a Advancment";
		}	
	}
}
