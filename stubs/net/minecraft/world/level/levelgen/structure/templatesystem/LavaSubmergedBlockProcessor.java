// Stand-in for the host (Minecraft 1.21): the structure processor that keeps lava around placed blocks (a singleton without settings).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class LavaSubmergedBlockProcessor
{
	public static final LavaSubmergedBlockProcessor INSTANCE = new LavaSubmergedBlockProcessor();
	
	private LavaSubmergedBlockProcessor() {
	}
}
