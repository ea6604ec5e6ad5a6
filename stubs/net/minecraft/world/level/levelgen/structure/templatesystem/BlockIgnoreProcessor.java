// Stand-in for the host (Minecraft 1.21): the structure processor that skips the listed blocks.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.List;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class BlockIgnoreProcessor
{
	public static final MapCodec<BlockIgnoreProcessor> CODEC = new MapCodec<>() {
		@Override
		public <T> RecordBuilder<T> encode(BlockIgnoreProcessor input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
			// A null prefix builds a new map in the stand-in's JsonOps.
			return prefix.add("blocks", ops.createList(input.toIgnore.stream().map(block -> ops.mapBuilder().add("Name", ops.createString(BuiltInRegistries.BLOCK.getKey(block).toString())).build(null).getOrThrow())));
		}
	};
	private final List<Block> toIgnore;
	
	public BlockIgnoreProcessor(List<Block> toIgnore) {
		this.toIgnore = new ObjectArrayList<>(toIgnore);
	}
}
