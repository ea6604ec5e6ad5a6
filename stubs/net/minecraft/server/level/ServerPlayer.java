// Stand-in for the host (Minecraft 1.21): a player on the server, with its advancements and stats.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player
{
	private final PlayerAdvancements advancements;
	private final ServerStatsCounter stats = new ServerStatsCounter();
	
	public ServerPlayer(MinecraftServer server, String name) {
		super(name);
		this.advancements = new PlayerAdvancements();
	}
	
	public PlayerAdvancements getAdvancements() {
		return advancements;
	}
	
	public ServerStatsCounter getStats() {
		return stats;
	}
}
