/*
 * Each lookup guards its own source: getAdvancement needs a current server, getProgress a found
 * advancement and a ServerPlayer, and getStatistics only a ServerPlayer, so a null from
 * getAdvancement can be passed straight into getProgress.
 */
package dorrorel.src.scavenge.core.storage;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Reaches the advancements and statistics of the running server. Gives null where there are none.
 */
public class CommonProxy
{
	public AdvancementHolder getAdvancement(ResourceLocation id) {
		// Host.test and Host.apply install their server through ServerLifecycleHooks before each
		// call, which is what this lookup finds in tests.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		return server == null ? null : server.getAdvancements().get(id);
	}
	
	public AdvancementProgress getProgress(Player player, AdvancementHolder advancement) {
		return advancement != null && player instanceof ServerPlayer serverPlayer ? serverPlayer.getAdvancements().getOrStartProgress(advancement) : null;
	}
	
	public StatsCounter getStatistics(Player player) {
		return player instanceof ServerPlayer serverPlayer ? serverPlayer.getStats() : null;
	}
}
