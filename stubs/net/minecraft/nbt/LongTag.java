// Stand-in for the host (Minecraft 1.21): an NBT long.
package net.minecraft.nbt;

/**
 * Unlike Minecraft, valueOf never reuses cached small tags here.
 */
public class LongTag extends NumericTag
{
	private final long value;
	
	private LongTag(long value) {
		this.value = value;
	}
	
	public static LongTag valueOf(long value) {
		return new LongTag(value);
	}
	
	@Override
	public Number getAsNumber() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof LongTag other && value == other.value;
	}
	
	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}
	
	@Override
	public String toString() {
		return value + "L";
	}
}
