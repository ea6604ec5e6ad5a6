// Stand-in for the host (Minecraft 1.21): NBT helpers.
package net.minecraft.nbt;

public final class NbtUtils
{
	private NbtUtils() {
	}
	
	public static boolean compareNbt(Tag expected, Tag actual, boolean partialLists) {
		if(expected == null) return true;
		if(actual == null || expected.getClass() != actual.getClass()) return false;
		if(expected instanceof CompoundTag compound) {
			CompoundTag other = (CompoundTag)actual;
			for(String key : compound.getAllKeys()) {
				if(!other.contains(key) || !compareNbt(compound.get(key), other.get(key), partialLists)) return false;
			}
			return true;
		}
		// With partial lists, an empty expected list matches any list here; Minecraft matches it
		// only to an empty one.
		if(expected instanceof ListTag list && partialLists) {
			ListTag other = (ListTag)actual;
			for(Tag element : list) {
				boolean found = false;
				for(Tag candidate : other) {
					if(compareNbt(element, candidate, true)) {
						found = true;
						break;
					}
				}
				if(!found) return false;
			}
			return true;
		}
		return expected.equals(actual);
	}
}
