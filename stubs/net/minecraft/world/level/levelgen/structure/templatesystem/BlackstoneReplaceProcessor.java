// Stand-in for the host (Minecraft 1.21): the structure processor that turns blocks into their blackstone variants (a singleton without settings).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class BlackstoneReplaceProcessor
{
	public static final BlackstoneReplaceProcessor INSTANCE = new BlackstoneReplaceProcessor();
	
	private BlackstoneReplaceProcessor() {
	}
}
