/*
 * Defines a scavenge condition that checks the harvest level of the item a player uses for one
 * tool type against a math condition. At test time, the stack from the given hand is scored with
 * the real player and block state. For the JEI display, every registered item of that tool type is
 * scored without that context. The nested Builder writes the tool name, then the math condition,
 * then the base class's error data, both to packets and to JSON. The matching reads take them back
 * in that same order.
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

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.common.ToolType;

import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.math.IMathCondition;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.StringValue;

public class HasToolCondition extends BaseScavengeCondition
{
	/**
	 * Tool type whose harvest level is measured; its name is the value that gets serialized.
	 */
	ToolType tool;
	/**
	 * Decides which harvest levels pass, for example a range or a single value.
	 */
	IMathCondition level;
	
	public HasToolCondition(ToolType tool, IMathCondition level) {
		this.tool = tool;
		this.level = level;
	}
	
	@Override
	public void buildJEIComponent(ComponentBuilder builder) {
		super.buildJEIComponent(builder);
		List<ItemStack> list = new ObjectArrayList<>();
		for(ItemStack stack : ScavengeRegistry.INSTANCE.getItemsForTool(this.tool)) {
			// No player or block state exists when building the display list, so both are passed
			// as null and only the stack's own level for the tool is checked.
			if(this.level.matches(stack.getHarvestLevel(this.tool, null, null))) {
				list.add(stack);
			}
		}
		builder.addRequiredItems(list, ComponentBuilder.InventoryType.HAND);
	}
	
	@Override
	public boolean test(BlockState state, World world, BlockPos pos, Direction side, PlayerEntity player, Hand hand, boolean client) {
		// The level of the stack from the given hand, read for this player and block state, is
		// matched, and the match is passed through the base class's result.
		return result(this.level.matches(player.func_184586_b(hand).getHarvestLevel(this.tool, player, state)));
	}
	
	public static class Builder extends BaseConditionBuilder<HasToolCondition>
	{
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new StringValue("tool", ToolType.PICKAXE.getName(), ToolType.AXE.getName(), ToolType.HOE.getName(), ToolType.PICKAXE.getName(), ToolType.SHOVEL.getName()).setDescription("The Tool Type that should be present"));
			values.accept(IMathCondition.createExampleValue("condition").setDescription("Converts the Tool Level into a result can be array or object or be inlined"));
			addError(values);
		}

		@Override
		protected Object[] getTranslationObjects(HasToolCondition src) {
			return new Object[] {src.tool.getName()};
		}
		
		@Override
		public String getDescription() {
			return "Tests if the player has the desired tool & level";
		}
		
		@Override
		public HasToolCondition deserialize(PacketBuffer buffer) {
			// Java evaluates arguments left to right, so the tool name is read before the math
			// condition, which matches the write order in serialize.
			return deserializeError(new HasToolCondition(ToolType.get(buffer.func_218666_n()), ScavengeRegistry.INSTANCE.deserializeMathCondition(buffer)), buffer);
		}
		
		@Override
		public void serialize(HasToolCondition value, PacketBuffer buffer) {
			buffer.func_180714_a(value.tool.getName());
			ScavengeRegistry.INSTANCE.serializeMathCondition(value.level, buffer);
			// The error data must come last, because deserialize reads it after the condition has
			// been built.
			serializeError(value, buffer);
		}
		
		@Override
		public HasToolCondition deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// A missing "tool" key fails through getOrCrash instead of falling back to a default
			// tool.
			return deserializeError(obj, new HasToolCondition(ToolType.get(JsonUtils.getOrCrash(obj, "tool").getAsString()), deserializeCondition(obj)));
		}
		
		@Override
		public JsonElement serialize(HasToolCondition src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.addProperty("tool", src.tool.getName());
			obj.add("condition", ScavengeRegistry.INSTANCE.serializeMathCondition(src.level));
			return serializeError(obj, src);
		}
	}
	
}
