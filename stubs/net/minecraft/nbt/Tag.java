// Stand-in for the host (Minecraft 1.21): an NBT value.
package net.minecraft.nbt;

public interface Tag
{
	String getAsString();
}
