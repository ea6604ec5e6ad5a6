// Stand-in for the host (Minecraft 1.21): small general helpers.
package net.minecraft;

import java.util.function.Consumer;

public final class Util
{
	private Util() {
	}
	
	public static <T> T make(T object, Consumer<? super T> initializer) {
		initializer.accept(object);
		return object;
	}
}
