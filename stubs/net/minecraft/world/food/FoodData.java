// Stand-in for the host (Minecraft 1.21): a player's food level, saturation and exhaustion.
package net.minecraft.world.food;

public class FoodData
{
	private int foodLevel = 20;
	private float saturationLevel = 5F;
	private float exhaustionLevel;
	
	/**
	 * Unlike Minecraft, this stub does not clamp food or saturation at zero.
	 */
	public void eat(int food, float saturationModifier) {
		foodLevel = Math.min(foodLevel + food, 20);
		saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2F, foodLevel);
	}
	
	public void addExhaustion(float exhaustion) {
		exhaustionLevel = Math.min(exhaustionLevel + exhaustion, 40F);
	}
	
	public int getFoodLevel() {
		return foodLevel;
	}
	
	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}
	
	public float getSaturationLevel() {
		return saturationLevel;
	}
	
	public void setSaturation(float saturationLevel) {
		this.saturationLevel = saturationLevel;
	}
	
	public float getExhaustionLevel() {
		return exhaustionLevel;
	}
}
