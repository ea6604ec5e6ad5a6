// Stand-in for the host (Minecraft 1.21): a reference to a registered value and its tags.
package net.minecraft.core;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T>
{
	T value();
	
	boolean is(TagKey<T> tag);
	
	static class Reference<T> implements Holder<T>
	{
		final ResourceLocation key;
		final ObjectLinkedOpenHashSet<TagKey<T>> tags = new ObjectLinkedOpenHashSet<>();
		private final T value;
		
		Reference(ResourceLocation key, T value) {
			this.key = key;
			this.value = value;
		}
		
		@Override
		public T value() {
			return value;
		}
		
		@Override
		public boolean is(TagKey<T> tag) {
			return tags.contains(tag);
		}
	}
}
