// Stand-in for the host (Minecraft 1.21): a server holding the advancement manager.
package net.minecraft.server;

public class MinecraftServer
{
	private final ServerAdvancementManager advancements = new ServerAdvancementManager();
	
	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}
}
