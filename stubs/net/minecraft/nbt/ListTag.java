// Stand-in for the host (Minecraft 1.21): an NBT list.
package net.minecraft.nbt;

import java.util.AbstractList;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

public class ListTag extends AbstractList<Tag> implements Tag
{
	private final ObjectArrayList<Tag> list = new ObjectArrayList<>();
	
	@Override
	public Tag get(int index) {
		return list.get(index);
	}
	
	@Override
	public void add(int index, Tag tag) {
		// Mixed tag types are accepted; Minecraft throws on an element of another type.
		list.add(index, tag);
	}
	
	@Override
	public int size() {
		return list.size();
	}
	
	@Override
	public String getAsString() {
		return toString();
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("[");
		for(int i = 0,m=list.size();i<m;i++) {
			if(i > 0) builder.append(',');
			builder.append(list.get(i));
		}
		return builder.append(']').toString();
	}
}
