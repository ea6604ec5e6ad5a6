/*
 * Base for checks a scavenge must pass: a subclass implements test and routes its raw outcome
 * through result, which applies the inverted flag. The nested builder reads and writes the shared
 * error and inverted keys in both JSON and network buffers, and each read ends in describe, which
 * sets the translated description. getError then gives the custom error text when one was read,
 * else that description.
 */
package dorrorel.src.scavenge.api.properties;

import com.google.gson.JsonElement;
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
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.value.BooleanValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;

/**
 * A check that a scavenge must pass. The optional error message is shown when it fails, and the
 * inverted flag turns its result around.
 */
public abstract class BaseScavengeCondition
{
	/**
	 * Set only by the builder's describe, so it stays null on an instance that never went through
	 * deserializeError.
	 */
	protected Component description;
	String error;
	boolean inverted;
	
	public abstract boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client);
	
	/**
	 * XOR of the raw result with inverted: true with inverted false gives true, and true with
	 * inverted true gives false.
	 */
	protected boolean result(boolean value) {
		return value != inverted;
	}
	
	public Component getError() {
		// Custom error text is shown verbatim as a literal, while the fallback is the translated
		// description.
		return error == null ? description : Component.literal(error);
	}
	
	public void buildJEIComponent(ComponentBuilder builder) {
		builder.startLayer(description);
		builder.finishLayer();
	}
	
	public static abstract class BaseConditionBuilder<T extends BaseScavengeCondition> implements IScavengeBuilder<T>
	{
		@Override
		public OperationType getType() {
			return OperationType.CONDITION;
		}
		
		protected Object[] getTranslationObjects(T src) {
			return new Object[0];
		}
		
		protected IMathCondition deserializeCondition(JsonObject obj) {
			return ScavengeRegistry.INSTANCE.deserializeMathCondition(JsonUtils.getOrSelf(obj, "condition").getAsJsonObject());
		}
		
		/**
		 * A missing error becomes null and a missing inverted becomes false. Subclass fields must
		 * already be set, because describe hands the value to getTranslationObjects.
		 */
		protected T deserializeError(JsonObject obj, T value) {
			value.error = JsonUtils.getOrDefault(obj, "error", (String)null);
			value.inverted = JsonUtils.getOrDefault(obj, "inverted", false);
			return describe(value);
		}
		
		/**
		 * Reads a presence flag, then the error string only if the flag is true, then inverted;
		 * this order must match the writing overload below.
		 */
		protected T deserializeError(T value, RegistryFriendlyByteBuf buffer) {
			value.error = buffer.readBoolean() ? buffer.readUtf() : null;
			value.inverted = buffer.readBoolean();
			return describe(value);
		}
		
		protected JsonElement serializeError(JsonObject obj, T value) {
			// Error is left out when null, while inverted is always written, even as false.
			if(value.error != null) obj.addProperty("error", value.error);
			obj.addProperty("inverted", value.inverted);
			return obj;
		}
		
		protected void serializeError(T value, RegistryFriendlyByteBuf buffer) {
			buffer.writeBoolean(value.error != null);
			if(value.error != null) buffer.writeUtf(value.error);
			buffer.writeBoolean(value.inverted);
		}
		
		protected void addError(Consumer<IValue> values) {
			values.accept(new StringValue("error", null).setOptional(true).setDescription("Message shown when the check fails, the description by default"));
			values.accept(new BooleanValue("inverted", false).setOptional(true).setDescription("If the result of the check should be inverted"));
		}
		
		private T describe(T value) {
			// The key uses the path of the id the runtime class is registered under, so
			// HasTagCondition, registered as has_tag, gets scavenge.condition.has_tag.
			value.description = Component.translatable("scavenge.condition." + ScavengeRegistry.INSTANCE.getId(value.getClass()).getPath(), getTranslationObjects(value));
			return value;
		}
	}
}
