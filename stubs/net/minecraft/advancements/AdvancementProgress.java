// Stand-in for the host (Minecraft 1.21): which criteria of an advancement are done.
package net.minecraft.advancements;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;

public class AdvancementProgress
{
	private final ObjectLinkedOpenHashSet<String> criteria;
	private final ObjectLinkedOpenHashSet<String> done = new ObjectLinkedOpenHashSet<>();
	
	public AdvancementProgress(Advancement advancement) {
		this.criteria = advancement.criteria;
	}
	
	public boolean isDone() {
		// Every criterion is required here; Minecraft checks requirement groups, where one done
		// criterion can satisfy a group.
		return !criteria.isEmpty() && done.size() == criteria.size();
	}
	
	public boolean hasProgress() {
		return !done.isEmpty();
	}
	
	public Iterable<String> getRemainingCriteria() {
		return collect(false);
	}
	
	public Iterable<String> getCompletedCriteria() {
		return collect(true);
	}
	
	public boolean grantProgress(String criterion) {
		return criteria.contains(criterion) && done.add(criterion);
	}
	
	public boolean revokeProgress(String criterion) {
		return done.remove(criterion);
	}
	
	private ObjectArrayList<String> collect(boolean completed) {
		ObjectArrayList<String> result = new ObjectArrayList<>();
		for(String criterion : criteria) {
			if(done.contains(criterion) == completed) result.add(criterion);
		}
		return result;
	}
}
