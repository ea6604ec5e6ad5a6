// Stand-in for the host (Minecraft 1.21): objectives by name and scores by holder name and objective.
package net.minecraft.world.scores;

import java.util.Objects;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

public class Scoreboard
{
	private final Object2ObjectLinkedOpenHashMap<String, Objective> objectives = new Object2ObjectLinkedOpenHashMap<>();
	private final Object2ObjectLinkedOpenHashMap<String, Object2IntLinkedOpenHashMap<Objective>> playerScores = new Object2ObjectLinkedOpenHashMap<>();
	
	/**
	 * Takes only a name; the host also needs criteria, display name and render settings.
	 */
	public Objective addObjective(String name) {
		if(objectives.containsKey(name)) throw new IllegalArgumentException("An objective with the name '" + name + "' already exists!");
		Objective objective = new Objective(name);
		objectives.put(name, objective);
		return objective;
	}
	
	public Objective getObjective(String name) {
		return objectives.get(name);
	}
	
	public ScoreAccess getOrCreatePlayerScore(ScoreHolder holder, Objective objective) {
		Objects.requireNonNull(objective, "objective");
		Object2IntLinkedOpenHashMap<Objective> scores = playerScores.computeIfAbsent(holder.getScoreboardName(), k -> new Object2IntLinkedOpenHashMap<>());
		if(!scores.containsKey(objective)) scores.put(objective, 0);
		return new ScoreAccess() {
			@Override
			public int get() {
				return scores.getInt(objective);
			}
			
			@Override
			public void set(int value) {
				// No change event fires here, unlike the host.
				scores.put(objective, value);
			}
		};
	}
}
