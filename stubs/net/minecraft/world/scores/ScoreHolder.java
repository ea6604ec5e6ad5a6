// Stand-in for the host (Minecraft 1.21): something that can hold scores.
package net.minecraft.world.scores;

public interface ScoreHolder
{
	String getScoreboardName();
}
