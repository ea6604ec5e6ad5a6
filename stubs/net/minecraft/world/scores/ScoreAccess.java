// Stand-in for the host (Minecraft 1.21): read/write access to one stored score.
package net.minecraft.world.scores;

public interface ScoreAccess
{
	int get();
	
	void set(int value);
}
