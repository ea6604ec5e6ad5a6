// Stand-in for Mojang's serialization library: collects the entries of a map value.
package com.mojang.serialization;

public interface RecordBuilder<T>
{
	RecordBuilder<T> add(String key, T value);
	
	DataResult<T> build(T prefix);
}
