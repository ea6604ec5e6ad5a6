// Stand-in for the host (Minecraft 1.21): a player with food, health, experience, held items, tags, effects and NeoForge's persistent data.
package net.minecraft.world.entity.player;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectLinkedOpenHashSet;
import java.util.Collection;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.ScoreHolder;

public class Player implements ScoreHolder
{
	public int experienceLevel;
	public int totalExperience;
	public float experienceProgress;
	private final String name;
	private final FoodData foodData = new FoodData();
	private float maxHealth = 20F;
	private float health = maxHealth;
	private final ItemStack[] hands = new ItemStack[]{ItemStack.EMPTY, ItemStack.EMPTY};
	private final Set<String> tags = new ObjectLinkedOpenHashSet<>();
	private final CompoundTag persistentData = new CompoundTag();
	private final ObjectArrayList<MobEffectInstance> effects = new ObjectArrayList<>();
	
	public Player(String name) {
		this.name = name;
	}
	
	public FoodData getFoodData() {
		return foodData;
	}
	
	public float getHealth() {
		return health;
	}
	
	public void setHealth(float health) {
		this.health = Math.max(0F, Math.min(health, maxHealth));
	}
	
	public float getMaxHealth() {
		return maxHealth;
	}
	
	public void setMaxHealth(float maxHealth) {
		// Minecraft has no such setter, since max health comes from an attribute; here it is a
		// field, and health is clamped to it.
		this.maxHealth = maxHealth;
		setHealth(health);
	}
	
	public ItemStack getItemInHand(InteractionHand hand) {
		return hands[hand.ordinal()];
	}
	
	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		hands[hand.ordinal()] = stack;
	}
	
	public Set<String> getTags() {
		return tags;
	}
	
	public boolean addTag(String tag) {
		// Minecraft refuses a tag once an entity has 1024; this stub has no limit.
		return tags.add(tag);
	}
	
	public CompoundTag getPersistentData() {
		return persistentData;
	}
	
	@Override
	public String getScoreboardName() {
		return name;
	}
	
	public boolean addEffect(MobEffectInstance effect) {
		// Always appends, so an effect can be listed twice; Minecraft merges it with an active one
		// of the same kind.
		return effects.add(effect);
	}
	
	public Collection<MobEffectInstance> getActiveEffects() {
		return effects;
	}
	
	public int getXpNeededForNextLevel() {
		if(experienceLevel >= 31) return 9 * experienceLevel - 158;
		if(experienceLevel >= 16) return 5 * experienceLevel - 38;
		return 2 * experienceLevel + 7;
	}
	
	public void giveExperiencePoints(int points) {
		totalExperience = Math.max(0, totalExperience + points);
		// Points within the level, snapped to 1/1024 so float progress does not leave a sliver below a level boundary.
		double inLevel = Math.rint((double)experienceProgress * getXpNeededForNextLevel() * 1024D) / 1024D + points;
		while(inLevel >= getXpNeededForNextLevel()) {
			inLevel -= getXpNeededForNextLevel();
			experienceLevel++;
		}
		while(inLevel < 0) {
			if(experienceLevel <= 0) {
				inLevel = 0;
				break;
			}
			experienceLevel--;
			inLevel += getXpNeededForNextLevel();
		}
		experienceProgress = (float)(inLevel / getXpNeededForNextLevel());
		if(experienceProgress >= 1F) {
			experienceLevel++;
			experienceProgress = 0F;
		}
	}
	
	public void giveExperienceLevels(int levels) {
		experienceLevel += levels;
		if(experienceLevel < 0) {
			experienceLevel = 0;
			experienceProgress = 0F;
			totalExperience = 0;
		}
	}
	
	@Override
	public String toString() {
		return name;
	}
}
