// Stand-in for the host (Minecraft 1.21): an NBT double.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag
{
	private final double value;
	
	private DoubleTag(double value) {
		this.value = value;
	}
	
	public static DoubleTag valueOf(double value) {
		return new DoubleTag(value);
	}
	
	@Override
	public Number getAsNumber() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Double.compare, unlike Minecraft's ==, treats NaN as equal to itself and 0.0 as
		// different from -0.0.
		return obj instanceof DoubleTag other && Double.compare(value, other.value) == 0;
	}
	
	@Override
	public int hashCode() {
		return Double.hashCode(value);
	}
	
	@Override
	public String toString() {
		return value + "d";
	}
}
