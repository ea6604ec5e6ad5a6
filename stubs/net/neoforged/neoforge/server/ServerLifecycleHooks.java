// Stand-in for NeoForge: keeps the currently running server.
package net.neoforged.neoforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks
{
	private static MinecraftServer currentServer;
	
	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}
	
	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
	}
}
