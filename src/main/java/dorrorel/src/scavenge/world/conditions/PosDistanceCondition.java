/*
 * Makes a block-interaction condition depend on how far the clicked position lies from a fixed
 * target position, with the whole-block distance checked by a configurable math condition. A flag
 * picks between a horizontal distance computed by MiscUtil and a straight-line distance that
 * includes height. The Builder lists the configurable fields, builds translation arguments, and
 * converts the condition to and from the network buffer and JSON. The buffer path depends on a
 * fixed field order that serialize and deserialize both keep.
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

import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.MiscUtil;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.BooleanValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.IntValue;

public class PosDistanceCondition extends BaseScavengeCondition
{
	BlockPos targetPos;
	boolean horizontal;
	IMathCondition distance;
	
	public PosDistanceCondition(BlockPos targetPos, boolean horizontal, IMathCondition distance) {
		this.targetPos = targetPos;
		this.horizontal = horizontal;
		this.distance = distance;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// In non-horizontal mode the distance includes Y, e.g. 3 blocks off on X and 4 on Y gives 5.
		return result(this.distance.matches(horizontal ? (long)MiscUtil.getXZDistance(targetPos, pos) : (int)Math.sqrt(targetPos.distSqr(pos))));
	}

	public static class Builder extends BaseConditionBuilder<PosDistanceCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new BooleanValue("horizontal", true).setOptional(true).setDescription("If the Distance Calculation should be Horizontal Only or include height too"));
			// The defaults declare x, y and z as separate fields, while the JSON serialize method
			// nests the position under "pos".
			values.accept(new IntValue("x", 0).setDescription("X Pos of the Target Distance"));
			values.accept(new IntValue("y", 0).setDescription("Y Pos of the Target Distance"));
			values.accept(new IntValue("z", 0).setDescription("Z Pos of the Target Distance"));
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the Block Distance to targetPos into a result can be array or object or be inlined"));
			addError(values);
		}
		
		@Override
		protected Object[] getTranslationObjects(PosDistanceCondition src) {
			// Arguments for the translated description, in the order mode label, X, Y, Z.
			return new Object[]{src.horizontal ? "Horiztonal" : "Direct", src.targetPos.getX(), src.targetPos.getY(), src.targetPos.getZ()};
		}
		
		@Override
		public String getDescription() {
			return "Tests if the clicked position is within the range of the target position";
		}
		
		@Override
		public PosDistanceCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// Java evaluates constructor arguments left to right, so the position, the flag and
			// the math condition are read in exactly the order serialize writes them. Reordering
			// the parameters would misread the buffer.
			return deserializeError(new PosDistanceCondition(buffer.readBlockPos(), buffer.readBoolean(), ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(PosDistanceCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeBlockPos(value.targetPos);
			buffer.writeBoolean(value.horizontal);
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.distance, buffer);
			serializeError(value, buffer);
		}
		
		@Override
		public PosDistanceCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// A missing "horizontal" key falls back to true, matching the optional default
			// declared in addDefaultValues. The position is deserialized from whatever
			// JsonUtils.getOrSelf returns for "pos".
			return deserializeError(obj, new PosDistanceCondition(context.deserialize(JsonUtils.getOrSelf(obj, "pos"), BlockPos.class), JsonUtils.getOrDefault(obj, "horizontal", true), deserializeCondition(obj)));
		}
		
		@Override
		public JsonElement serialize(PosDistanceCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.distance));
			obj.add("pos", context.serialize(src.targetPos));
			obj.addProperty("horizontal", src.horizontal);
			return serializeError(obj, src);
		}
	}
}
