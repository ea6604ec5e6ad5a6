// Stand-in for the host (Minecraft 1.21): an NBT string.
package net.minecraft.nbt;

public class StringTag implements Tag
{
	private final String value;
	
	private StringTag(String value) {
		this.value = value;
	}
	
	public static StringTag valueOf(String value) {
		return new StringTag(value);
	}
	
	static String quote(String text) {
		// Always uses double quotes; Minecraft uses single quotes for text containing a double
		// quote.
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
	
	@Override
	public String getAsString() {
		return value;
	}
	
	@Override
	public boolean equals(Object obj) {
		return obj instanceof StringTag other && value.equals(other.value);
	}
	
	@Override
	public int hashCode() {
		return value.hashCode();
	}
	
	@Override
	public String toString() {
		return quote(value);
	}
}
