// Stand-in for the host (Minecraft 1.21): an integer block position.
package net.minecraft.core;

public class BlockPos
{
	private final int x;
	private final int y;
	private final int z;
	
	public BlockPos(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public int getZ() {
		return z;
	}
	
	public double distSqr(BlockPos other) {
		double dx = x - other.x;
		double dy = y - other.y;
		double dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}
	
	@Override
	public boolean equals(Object obj) {
		// Equality needs another BlockPos here; Minecraft compares against any Vec3i.
		return obj instanceof BlockPos other && x == other.x && y == other.y && z == other.z;
	}
	
	@Override
	public int hashCode() {
		return (y + z * 31) * 31 + x;
	}
	
	@Override
	public String toString() {
		return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
	}
}
