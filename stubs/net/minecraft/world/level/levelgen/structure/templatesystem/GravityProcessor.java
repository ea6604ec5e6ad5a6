// Stand-in for the host (Minecraft 1.21): the structure processor that places blocks on a heightmap.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.RecordBuilder;

import net.minecraft.world.level.levelgen.Heightmap;

public class GravityProcessor
{
	public static final MapCodec<GravityProcessor> CODEC = new MapCodec<>() {
		@Override
		public <T> RecordBuilder<T> encode(GravityProcessor input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
			return prefix.add("heightmap", ops.createString(input.heightmap.getSerializationKey())).add("offset", ops.createNumeric(input.offset));
		}
	};
	private final Heightmap.Types heightmap;
	private final int offset;
	
	public GravityProcessor(Heightmap.Types heightmap, int offset) {
		this.heightmap = heightmap;
		this.offset = offset;
	}
}
