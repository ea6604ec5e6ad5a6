// Stand-in for the host (Minecraft 1.21): a registry whose unknown ids give a default value.
package net.minecraft.core;

public interface DefaultedRegistry<T> extends Registry<T>
{
}
