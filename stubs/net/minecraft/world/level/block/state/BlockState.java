// Stand-in for the host (Minecraft 1.21): a block state, only used as a parameter type here.
package net.minecraft.world.level.block.state;

public class BlockState
{
}
