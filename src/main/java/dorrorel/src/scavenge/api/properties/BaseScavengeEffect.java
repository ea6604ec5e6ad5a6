/*
 * Base for effects a scavenge applies, given the clicked block, world, player and hand plus a
 * DataContainer that collects results such as luck. The nested builder reads and writes the
 * optional description key in JSON and network buffers and, after each read, sets description to
 * that text as a literal or, when it is absent, to a translated key built from the registered id.
 */
package dorrorel.src.scavenge.api.properties;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;

/**
 * Something a scavenge does to the player, the world or its DataContainer. An optional
 * description replaces the translated one.
 */
public abstract class BaseScavengeEffect
{
	protected Component description;
	/**
	 * Null means the translated description is used.
	 */
	String customDescription;
	
	public abstract void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container);
	
	public void buildJEIComponent(ComponentBuilder builder) {
		builder.startLayer(description);
		builder.finishLayer();
	}
	
	public static abstract class BaseEffectBuilder<T extends BaseScavengeEffect> implements IScavengeBuilder<T>
	{
		@Override
		public OperationType getType() {
			return OperationType.EFFECT;
		}
		
		protected Object[] getTranslationObjects(T src) {
			return new Object[0];
		}
		
		protected T deserializeJEI(JsonObject obj, T value) {
			value.customDescription = JsonUtils.getOrDefault(obj, "description", (String)null);
			return describe(value);
		}
		
		protected T deserializeJEI(T value, RegistryFriendlyByteBuf buffer) {
			// Buffer layout is a presence flag followed by the string only when the flag is true,
			// matching serializeJEI.
			value.customDescription = buffer.readBoolean() ? buffer.readUtf() : null;
			return describe(value);
		}
		
		protected void serializeJEI(JsonObject obj, T value) {
			if(value.customDescription != null) obj.addProperty("description", value.customDescription);
		}
		
		protected void serializeJEI(T value, RegistryFriendlyByteBuf buffer) {
			buffer.writeBoolean(value.customDescription != null);
			if(value.customDescription != null) buffer.writeUtf(value.customDescription);
		}
		
		protected void addJEI(Consumer<IValue> values) {
			values.accept(new StringValue("description", null).setOptional(true).setDescription("Text shown in JEI instead of the translated description"));
		}
		
		private T describe(T value) {
			// For AddLuckEffect, registered as add_luck, the key is scavenge.effect.add_luck; the
			// effect prefix keeps apart ids such as score that are also registered as conditions.
			value.description = value.customDescription != null ? Component.literal(value.customDescription) : Component.translatable("scavenge.effect." + ScavengeRegistry.INSTANCE.getId(value.getClass()).getPath(), getTranslationObjects(value));
			return value;
		}
	}
}
