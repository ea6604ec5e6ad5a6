/*
 * Tests the player's persistent data against a configured NBT compound, and moves that compound
 * through network buffers and JSON. The compound is stored as is. JsonUtils converts between JSON
 * and NBT for config files, while buffer NBT methods carry it over the network, in each case
 * before the base builder's error data.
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;

public class HasNBTCondition extends BaseScavengeCondition
{
	/**
	 * Expected NBT; it only has to be contained in the player's data, not equal to all of it.
	 */
	CompoundTag nbt;
	
	public HasNBTCondition(CompoundTag nbt) {
		this.nbt = nbt;
	}
	
	@Override
	public boolean test(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, boolean client) {
		// compareNbt checks that every key in the expected compound appears in the player's
		// persistent data with a matching value, recursing into nested compounds. Extra keys in
		// the player's data are ignored. With the last argument false, lists must be equal rather
		// than just contain the expected elements. A null expected compound matches any player.
		return result(NbtUtils.compareNbt(nbt, player.getPersistentData(), false));
	}
	
	public static class Builder extends BaseConditionBuilder<HasNBTCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			// The default value is null, so the config template carries no sample compound.
			values.accept(new StringValue("nbt", null).setDescription("NBT that should be compared with"));
			addError(values);
		}
		
		@Override
		public String getDescription() {
			return "Tests if the player persisent has the desired NBTData";
		}
		
		@Override
		public HasNBTCondition deserialize(RegistryFriendlyByteBuf buffer) {
			// NBT comes first, then error data, the same order serialize writes.
			return deserializeError(new HasNBTCondition(buffer.readNbt()), buffer);
		}
		
		@Override
		public void serialize(HasNBTCondition value, RegistryFriendlyByteBuf buffer) {
			buffer.writeNbt(value.nbt);
			serializeError(value, buffer);
		}

		@Override
		public HasNBTCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The "nbt" property is required through getOrCrash and converted into a compound by
			// JsonUtils.
			return deserializeError(obj, new HasNBTCondition(JsonUtils.toNBTCompound(JsonUtils.getOrCrash(obj, "nbt"))));
		}

		@Override
		public JsonElement serialize(HasNBTCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			// Converted back to JSON by JsonUtils, the counterpart of toNBTCompound in
			// deserialize.
			obj.add("nbt", JsonUtils.compoundToJson(src.nbt));
			return serializeError(obj, src);
		}
	}
}
