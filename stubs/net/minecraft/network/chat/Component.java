// Stand-in for the host (Minecraft 1.21): a piece of chat text.
package net.minecraft.network.chat;

public interface Component
{
	String getString();
	
	static MutableComponent empty() {
		return new MutableComponent("", null, null);
	}
	
	static MutableComponent literal(String text) {
		return new MutableComponent(text, null, null);
	}
	
	static MutableComponent translatable(String key) {
		return new MutableComponent(null, key, new Object[0]);
	}
	
	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(null, key, args);
	}
}
