// Stand-in for the host (Minecraft 1.21): an NBT byte (made from a boolean here).
package net.minecraft.nbt;

public class ByteTag extends NumericTag
{
	private final byte value;
	
	private ByteTag(byte value) {
		this.value = value;
	}
	
	public static ByteTag valueOf(boolean value) {
		return new ByteTag((byte)(value ? 1 : 0));
	}
	
	@Override
	public Number getAsNumber() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof ByteTag other && value == other.value;
	}
	
	@Override
	public int hashCode() {
		return Byte.hashCode(value);
	}
	
	@Override
	public String toString() {
		return value + "b";
	}
}
