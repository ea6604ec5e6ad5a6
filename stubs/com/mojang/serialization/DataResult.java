// Stand-in for Mojang's serialization library: the result of an encoding (only successes here).
package com.mojang.serialization;

public final class DataResult<T>
{
	private final T result;
	
	private DataResult(T result) {
		this.result = result;
	}
	
	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result);
	}
	
	public T getOrThrow() {
		return result;
	}
}
