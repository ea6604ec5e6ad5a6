// Stand-in for the host (Minecraft 1.21): the structure processor that replaces jigsaw blocks (a singleton without settings).
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class JigsawReplacementProcessor
{
	public static final JigsawReplacementProcessor INSTANCE = new JigsawReplacementProcessor();
	
	private JigsawReplacementProcessor() {
	}
}
