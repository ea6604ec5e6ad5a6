/*
 * Reads each condition through Host.read, so it also survives the buffer and JSON round trip, and
 * asserts that one host passes it and the other fails. Steve carries everything Host.steve sets
 * up, while Alex is a bare host holding only oak logs, so for most ids Steve is the one that
 * passes.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.core.Scavenge;

public class ConditionTest
{
	static Host steve;
	static Host alex;
	
	@BeforeAll
	static void start() {
		new Scavenge();
		steve = Host.steve();
		alex = new Host("Alex");
		// Three oak logs let Alex pass has_item_tag with minecraft:logs, where Steve's iron
		// pickaxe fails.
		alex.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.OAK_LOG, 3));
	}
	
	@Test
	void playerConditions() {
		expect(steve, alex, "has_item", "{item:'minecraft:iron_pickaxe'}");
		expect(steve, alex, "has_item_count", "{type:'scavenge:equals',value:1}");
		// Steve's pickaxe has damage 12, inside 10 to 20.
		expect(steve, alex, "has_item_durability", "{condition:{type:'scavenge:in_range',minValue:10,maxValue:20}}");
		expect(alex, steve, "has_item_tag", "{tag:'minecraft:logs'}");
		expect(steve, alex, "has_max_health", "{type:'scavenge:bigger',value:22}");
		expect(steve, alex, "has_nbt", "{nbt:{quest:{stage:2}}}");
		expect(steve, alex, "has_tag", "{tag:'miner'}");
	}
	
	@Test
	void worldConditions() {
		expect(steve, alex, "light_level", "{type:'scavenge:equals',value:9}");
		// Host.steve sets difficulty 2.25, which this test expects to read as 225.
		expect(steve, alex, "local_difficulty", "{type:'scavenge:equals',value:225}");
		expect(steve, alex, "moon_phase", "{type:'scavenge:equals',value:2}");
		// From Steve's position (10,64,-4) the offsets are 3 and 4, a horizontal distance of 5;
		// from Alex's (0,64,0) it is 13.
		expect(steve, alex, "pos_distance", "{x:13,y:64,z:0,condition:{type:'scavenge:equals',value:5}}");
		// Steve is 3 away in x and 4 in y, distance 5, below 6; Alex is 13, 4 and 4 away, about
		// 14.2.
		expect(steve, alex, "pos_distance", "{pos:{x:13,y:68,z:-4},horizontal:false,condition:{type:'scavenge:smaller',value:6}}");
		expect(steve, alex, "side_clicked", "{side:'up'}");
	}
	
	@Test
	void scoreConditions() {
		expect(steve, alex, "score", "{condition:{type:'scavenge:equals',value:7}}");
		expect(steve, alex, "stat", "{stat:'minecraft:animals_bred',condition:{type:'scavenge:bigger',value:3}}");
		// Steve has both mine_stone criteria awarded but only one of smelt_iron's three, so the
		// next check fails for him.
		expect(steve, alex, "advancement", "{value:'minecraft:story/mine_stone'}");
		assertFalse(steve.test(Host.read(OperationType.CONDITION, "advancement", "{value:'minecraft:story/smelt_iron'}")));
	}
	
	@Test
	void errorSettings() {
		BaseScavengeCondition inverted = Host.read(OperationType.CONDITION, "has_tag", "{tag:'miner',inverted:true}");
		// Inverted turns Steve's pass into a fail and Alex's fail into a pass; with no error text,
		// getError falls back to the translated description.
		assertFalse(steve.test(inverted));
		assertTrue(alex.test(inverted));
		assertEquals("Requires the Player Tag miner", inverted.getError().getString());
		BaseScavengeCondition error = Host.read(OperationType.CONDITION, "has_tag", "{tag:'miner',error:'Only for miners'}");
		assertFalse(alex.test(error));
		assertEquals("Only for miners", error.getError().getString());
	}
	
	static void expect(Host passes, Host fails, String id, String json) {
		BaseScavengeCondition condition = Host.read(OperationType.CONDITION, id, json);
		assertTrue(passes.test(condition), id);
		assertFalse(fails.test(condition), id);
	}
}
