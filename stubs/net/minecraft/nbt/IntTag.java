// Stand-in for the host (Minecraft 1.21): an NBT int.
package net.minecraft.nbt;

/**
 * Unlike Minecraft, valueOf never reuses cached small tags here.
 */
public class IntTag extends NumericTag
{
	private final int value;
	
	private IntTag(int value) {
		this.value = value;
	}
	
	public static IntTag valueOf(int value) {
		return new IntTag(value);
	}
	
	@Override
	public Number getAsNumber() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof IntTag other && value == other.value;
	}
	
	@Override
	public int hashCode() {
		return Integer.hashCode(value);
	}
	
	@Override
	public String toString() {
		return value + "";
	}
}
