// Stand-in for the host (Minecraft 1.21): a level with a random source, scoreboard, light per position, one difficulty and a day time.
package net.minecraft.world.level;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.scores.Scoreboard;

public class Level
{
	public final RandomSource random = RandomSource.create();
	private final Scoreboard scoreboard = new Scoreboard();
	private final Object2IntLinkedOpenHashMap<BlockPos> light = new Object2IntLinkedOpenHashMap<>();
	private final DimensionType dimensionType = new DimensionType();
	private DifficultyInstance difficulty = new DifficultyInstance(0F);
	private long dayTime;
	
	public Scoreboard getScoreboard() {
		return scoreboard;
	}
	
	/**
	 * The host asks its light engine; here a position never set reads as 0.
	 */
	public int getRawBrightness(BlockPos pos, int darkening) {
		return Math.max(0, light.getInt(pos) - darkening);
	}
	
	public void setLight(BlockPos pos, int light) {
		this.light.put(pos, light);
	}
	
	/**
	 * Ignores pos, unlike the host, which computes this per position.
	 */
	public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
		return difficulty;
	}
	
	public void setDifficulty(float effectiveDifficulty) {
		difficulty = new DifficultyInstance(effectiveDifficulty);
	}
	
	public DimensionType dimensionType() {
		return dimensionType;
	}
	
	public long dayTime() {
		return dayTime;
	}
	
	public void setDayTime(long dayTime) {
		this.dayTime = dayTime;
	}
}
