// Stand-in for the host (Minecraft 1.21): the local difficulty, given directly as its effective value.
package net.minecraft.world;

public class DifficultyInstance
{
	private final float effectiveDifficulty;
	
	public DifficultyInstance(float effectiveDifficulty) {
		this.effectiveDifficulty = effectiveDifficulty;
	}
	
	public float getEffectiveDifficulty() {
		return effectiveDifficulty;
	}
}
