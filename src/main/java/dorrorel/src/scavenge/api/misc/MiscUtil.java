/*
 * Helpers for naming, experience points and horizontal distance.
 */
package dorrorel.src.scavenge.api.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public class MiscUtil
{
	/**
	 * "mine_stone" gives "MineStone".
	 */
	public static String toPascalCase(String text) {
		StringBuilder builder = new StringBuilder();
		for(String part : text.split("_")) {
			// Empty parts from repeated or edge underscores are skipped: "_a__b" gives "AB".
			if(part.isEmpty()) continue;
			builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		return builder.toString();
	}
	
	/**
	 * Total experience points needed to reach the level.
	 */
	public static int getXPForLvl(int level) {
		// Three ranges: level 16 needs 352 points, level 17 needs 394, level 32 needs 1628.
		if(level <= 16) return level * level + 6 * level;
		if(level <= 31) return (int)(2.5D * level * level - 40.5D * level + 360);
		return (int)(4.5D * level * level - 162.5D * level + 2220);
	}
	
	public static int getLvlForXP(int xp) {
		int level = 0;
		// Counts up from 0: 352 gives 16, 393 still gives 16, and negative input gives 0.
		while(getXPForLvl(level + 1) <= xp) {
			level++;
		}
		return level;
	}
	
	public static int getXP(Player player) {
		// Adds the completed fraction of the points needed for the next level, truncated.
		return getXPForLvl(player.experienceLevel) + (int)(player.experienceProgress * player.getXpNeededForNextLevel());
	}
	
	public static double getXZDistance(BlockPos from, BlockPos to) {
		double x = from.getX() - to.getX();
		double z = from.getZ() - to.getZ();
		// Height is ignored.
		return Math.sqrt(x * x + z * z);
	}
}
