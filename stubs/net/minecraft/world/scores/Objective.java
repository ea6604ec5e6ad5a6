// Stand-in for the host (Minecraft 1.21): a scoreboard objective, known by its name.
package net.minecraft.world.scores;

public class Objective
{
	private final String name;
	
	Objective(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
}
