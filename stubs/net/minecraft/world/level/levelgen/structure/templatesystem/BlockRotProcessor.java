// Stand-in for the host (Minecraft 1.21): the structure processor that drops blocks by integrity.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

public class BlockRotProcessor
{
	public static final MapCodec<BlockRotProcessor> CODEC = new MapCodec<>() {
		@Override
		public <T> RecordBuilder<T> encode(BlockRotProcessor input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
			// Writes integrity only; the host's codec also has optional rottable_blocks.
			return prefix.add("integrity", ops.createNumeric(input.integrity));
		}
	};
	private final float integrity;
	
	public BlockRotProcessor(float integrity) {
		this.integrity = integrity;
	}
}
