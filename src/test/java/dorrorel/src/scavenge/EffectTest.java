/*
 * Applies effects by id and JSON through Host.apply to fresh Steve hosts and checks the player
 * afterwards; every expected number follows from Host.steve's start values of 14 health, food 12,
 * saturation 2, 100 experience points, score 7 and 3 animals bred.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorrorel.src.scavenge.core.Scavenge;

public class EffectTest
{
	@BeforeAll
	static void start() {
		new Scavenge();
	}
	
	@Test
	void playerEffects() {
		Host steve = Host.steve();
		Player player = steve.player;
		steve.apply("add_health", "{health:-4}");
		steve.apply("add_food", "{food:4,saturation:0.5}");
		steve.apply("add_exhaustion", "{exhaustion:1.5}");
		steve.apply("add_potion", "{effects:{effect:'minecraft:haste',duration:20},chance:0}");
		steve.apply("add_potion", "{effects:[{effect:'minecraft:speed',duration:200,amplifier:1},{effect:'minecraft:night_vision',duration:600}]}");
		// 30 points take 100 to 130, which is level 8 (levels cost 7, 9 and so on up to 21, 112 in
		// all, and the next needs 23); adding 2 levels gives 10 while totalExperience stays 130.
		steve.apply("add_xp", "{xp:30,level:false}");
		steve.apply("add_xp", "{xp:2}");
		assertEquals(10F, player.getHealth());
		assertEquals(16, player.getFoodData().getFoodLevel());
		assertEquals(6F, player.getFoodData().getSaturationLevel());
		assertEquals(1.5F, player.getFoodData().getExhaustionLevel());
		assertEquals(2.5F, steve.apply("add_luck", "{luck:2.5}").getLuck());
		assertEquals("[minecraft:speed duration=200 amplifier=1, minecraft:night_vision duration=600 amplifier=0]", player.getActiveEffects().toString());
		assertEquals(10, player.experienceLevel);
		assertEquals(130, player.totalExperience);
	}
	
	@Test
	void xpArithmetic() {
		// Steve starts at 100 points, level 7 with 9 of 21 toward level 8. Minus 2 levels gives
		// level 5 with 9 of 17, 55 + 9 = 64 total; minus 30 points leaves 70, level 5 with 15 of
		// 17; minus 1000 stops at zero.
		Host levels = Host.steve(), points = Host.steve(), all = Host.steve();
		levels.apply("add_xp", "{xp:-2}");
		xp(levels.player, 5, 64, 9F / 17);
		points.apply("add_xp", "{xp:-30,level:false}");
		xp(points.player, 5, 70, 15F / 17);
		all.apply("add_xp", "{xp:-1000,level:false}");
		xp(all.player, 0, 0, 0F);
	}
	
	static void xp(Player player, int level, int total, float progress) {
		assertEquals(level, player.experienceLevel);
		assertEquals(total, player.totalExperience);
		assertEquals(progress, player.experienceProgress, 1E-6F);
	}
	
	@Test
	void scoreStatAdvancementEffects() {
		Host steve = Host.steve();
		steve.apply("score", "{operation:{type:'scavenge:add',value:5}}");
		steve.apply("stat", "{stat:'minecraft:animals_bred',type:'scavenge:multiply',value:2}");
		steve.apply("advancement", "{advacnement:'minecraft:story/smelt_iron'}");
		steve.apply("advancement", "{advacnement:'minecraft:story/mine_stone',grant:false}");
		new Host("Alex").apply("score", "{operation:{type:'scavenge:add',value:5}}");
		// 7 + 5 = 12, and Alex's own add leaves Steve's score alone; the stat goes 3 * 2 = 6.
		assertEquals(12, steve.score());
		assertEquals(6, steve.bred());
		assertTrue(steve.progress("minecraft:story/smelt_iron").isDone());
		assertFalse(steve.progress("minecraft:story/mine_stone").hasProgress());
	}
}
