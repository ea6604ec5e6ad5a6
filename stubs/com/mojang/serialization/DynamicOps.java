// Stand-in for Mojang's serialization library: builds values of one data format.
package com.mojang.serialization;

import java.util.stream.Stream;

public interface DynamicOps<T>
{
	T createString(String value);
	
	T createNumeric(Number value);
	
	T createList(Stream<T> input);
	
	RecordBuilder<T> mapBuilder();
}
