// Stand-in for the host (Minecraft 1.21): one statistic, a value of a stat type.
package net.minecraft.stats;

public class Stat<T>
{
	Stat() {
	}
}
