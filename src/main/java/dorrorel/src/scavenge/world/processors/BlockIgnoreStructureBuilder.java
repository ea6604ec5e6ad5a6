/*
 * Builder for the processor that filters out a list of blocks, exposing one array value of block
 * registry ids. The processor does not hand out its list here, so toBlocks encodes it with its
 * codec to JSON and reads the block names back. Both the network write and the JSON write go
 * through that path. Network data is a var-int count followed by that many block ids, read back in
 * the order they were written.
 */
package dorrorel.src.scavenge.world.processors;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.mojang.serialization.JsonOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;

import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.processors.BaseProcessorBuilder;
import dorrorel.src.scavenge.api.value.ArrayValue;
import dorrorel.src.scavenge.api.value.IValue;
import dorrorel.src.scavenge.api.value.RegistryValue;

public class BlockIgnoreStructureBuilder extends BaseProcessorBuilder<BlockIgnoreProcessor>
{
	@Override
	public void addDefaultValues(Consumer<IValue> values) {
		// The array holds one child template, a block registry value, so each element of "blocks"
		// is a single block id.
		values.accept(new ArrayValue("blocks").addChild(
				new RegistryValue<>("block", BuiltInRegistries.BLOCK).setDescription("The Block id that should be filtered")
				).setDescription("Blocks that should be filtered"));
	}
	
	@Override
	public String getDescription() {
		return "Filters out Selected Blocks";
	}
	
	// Reads the filtered blocks back out of the processor by encoding it with its codec
	private List<Block> toBlocks(BlockIgnoreProcessor value){
		List<Block> blocks = new ObjectArrayList<>();
		// The codec output keeps the list under "blocks", and each entry is an object whose "Name"
		// holds the block id; only that name is used.
		JsonUtils.iterate(BlockIgnoreProcessor.CODEC.encode(value, JsonOps.INSTANCE, JsonOps.INSTANCE.mapBuilder()).build(new JsonObject()).getOrThrow().getAsJsonObject().get("blocks"), entry -> {
			ResourceLocation location = ResourceLocation.tryParse(entry.get("Name").getAsString());
			// Names that are not valid resource locations are dropped, as are ids that look up to
			// null, so the returned list can be shorter than the processor's own.
			if(location == null) return;
			Block block = BuiltInRegistries.BLOCK.get(location);
			if(block != null) blocks.add(block);
		});
		return blocks;
	}

	@Override
	public BlockIgnoreProcessor deserialize(RegistryFriendlyByteBuf buffer) {
		List<Block> blocks = new ObjectArrayList<>();
		// The count written by serialize comes first, then exactly that many ids are read.
		int size = buffer.readVarInt();
		for(int i = 0;i<size;i++) {
			blocks.add(BuiltInRegistries.BLOCK.get(buffer.readResourceLocation()));
		}
		return new BlockIgnoreProcessor(blocks);
	}

	@Override
	public void serialize(BlockIgnoreProcessor value, RegistryFriendlyByteBuf buffer) {
		List<Block> blocks = toBlocks(value);
		buffer.writeVarInt(blocks.size());
		for(int i = 0,m=blocks.size();i<m;i++) {
			buffer.writeResourceLocation(BuiltInRegistries.BLOCK.getKey(blocks.get(i)));
		}
	}

	@Override
	public BlockIgnoreProcessor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		List<Block> blocks = new ObjectArrayList<>();
		// Each element of the "blocks" array is a plain id string such as "minecraft:stone";
		// invalid or unresolved ids are skipped instead of stopping the read.
		for(JsonElement el : JsonUtils.getOrCrashArray(json.getAsJsonObject(), "blocks")) {
			ResourceLocation location = ResourceLocation.tryParse(el.getAsString());
			if(location == null) continue;
			Block block = BuiltInRegistries.BLOCK.get(location);
			if(block != null) blocks.add(block);
		}
		return new BlockIgnoreProcessor(blocks);
	}

	@Override
	public JsonElement serialize(BlockIgnoreProcessor src, Type typeOfSrc, JsonSerializationContext context) {
		JsonArray array = new JsonArray();
		for(Block block : toBlocks(src)) {
			// Keys are written as full id strings, the same form the JSON read parses back.
			array.add(BuiltInRegistries.BLOCK.getKey(block).toString());
		}
		JsonObject obj = new JsonObject();
		obj.add("blocks", array);
		return obj;
	}
}
