// Stand-in for the host (Minecraft 1.21): one statistic, a value of a stat type.
package net.minecraft.stats;

public class Stat<T>
{
	private final StatType<T> type;
	private final T value;
	
	Stat(StatType<T> type, T value) {
		this.type = type;
		this.value = value;
	}
	
	public T getValue() {
		return value;
	}
	
	public StatType<T> getType() {
		return type;
	}
	
	@Override
	public String toString() {
		return "stat:" + value;
	}
}
