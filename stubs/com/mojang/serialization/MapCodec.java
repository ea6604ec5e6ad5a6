// Stand-in for Mojang's serialization library: writes a value as map entries.
package com.mojang.serialization;

public abstract class MapCodec<A>
{
	public abstract <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix);
}
