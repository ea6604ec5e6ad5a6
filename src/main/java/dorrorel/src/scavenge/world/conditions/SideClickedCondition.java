/*
 * Makes a block-interaction condition pass only when the player clicked a specific face of the
 * block. test compares the configured direction with the clicked side by identity, since Direction
 * is an enum, and passes that boolean through the inherited result method. The Builder lists the
 * configurable field and supplies the side name for translations. It also round-trips the
 * direction through the network buffer and JSON, handling it before the inherited error data.
 */
package dorrorel.src.scavenge.world.conditions;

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
import dorrorel.src.scavenge.api.value.EnumValue;
import dorrorel.src.scavenge.api.value.IValue;

public class SideClickedCondition extends BaseScavengeCondition
{
	/**
	 * The face that must be clicked; the builder's example values default it to DOWN.
	 */
	Direction clickedSide;
	
	public SideClickedCondition(Direction clickedSide) {
		this.clickedSide = clickedSide;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		return result(this.clickedSide == side);
	}
	
	public static class Builder extends BaseConditionBuilder<SideClickedCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new EnumValue<Direction>("side", Direction.class, Direction.DOWN, Direction::getName).setDescription("Side that should be clicked on"));
			addError(values);
		}
		
		@Override
		protected Object[] getTranslationObjects(SideClickedCondition src) {
			return new Object[]{src.clickedSide.getName()};
		}
		
		@Override
		public String getDescription() {
			return "Tests if the Clicked side is the desired one";
		}
		
		@Override
		public SideClickedCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// readEnum and writeEnum exchange the enum's ordinal, so both ends must share the same
			// Direction ordering. In both methods the error data follows the direction.
			return deserializeError(new SideClickedCondition(buffer.readEnum(Direction.class)), buffer);
		}
		
		@Override
		public void serialize(SideClickedCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeEnum(value.clickedSide);
			serializeError(value, buffer);
		}
		
		@Override
		public SideClickedCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The side is required, and Direction.byName looks up the name, accepting the same
			// lowercase names, such as "north", that getSerializedName writes in serialize.
			return deserializeError(obj, new SideClickedCondition(Direction.byName(JsonUtils.getOrCrash(obj, "side").getAsString())));
		}
		
		@Override
		public JsonElement serialize(SideClickedCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("side", src.clickedSide.getSerializedName());
			return serializeError(obj, src);
		}
	}
}
