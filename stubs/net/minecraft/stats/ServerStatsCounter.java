// Stand-in for the host (Minecraft 1.21): a server player's statistics.
package net.minecraft.stats;

public class ServerStatsCounter extends StatsCounter
{
}
