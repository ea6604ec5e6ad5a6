// Stand-in for the host (Minecraft 1.21): the structure processor that ages blocks (mossiness chance).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

public class BlockAgeProcessor
{
	public static final MapCodec<BlockAgeProcessor> CODEC = new MapCodec<>() {
		@Override
		public <T> RecordBuilder<T> encode(BlockAgeProcessor input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
			return prefix.add("mossiness", ops.createNumeric(input.mossiness));
		}
	};
	private final float mossiness;
	
	public BlockAgeProcessor(float mossiness) {
		this.mossiness = mossiness;
	}
}
