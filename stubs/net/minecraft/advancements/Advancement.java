// Stand-in for the host (Minecraft 1.21): an advancement, reduced to its criterion names.
package net.minecraft.advancements;

import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;
import java.util.Collection;

public class Advancement
{
	final ObjectLinkedOpenHashSet<String> criteria;
	
	public Advancement(Collection<String> criteria) {
		this.criteria = new ObjectLinkedOpenHashSet<>(criteria);
	}
}
