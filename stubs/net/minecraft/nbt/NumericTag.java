// Stand-in for the host (Minecraft 1.21): an NBT number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag
{
	public abstract Number getAsNumber();
	
	@Override
	public String getAsString() {
		return toString();
	}
}
