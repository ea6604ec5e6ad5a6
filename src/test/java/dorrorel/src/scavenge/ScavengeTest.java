/*
 * Checks the builder registry that a Scavenge sets up: which ids each operation type offers, the
 * documentation builders give, the messages of parse errors, and the text and required items that
 * conditions and effects add to a JEI component builder. Builders are looked up by type and id
 * through Host.REGISTRY, and every test reads from the same registration, done once before them.
 */
package dorrorel.src.scavenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.IScavengeBuilder.OperationType;
import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.properties.BaseScavengeCondition;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.core.Scavenge;

public class ScavengeTest
{
	@BeforeAll
	static void start() {
		new Scavenge();
	}
	
	@Test
	void registersEveryBuilder() {
		// Row i holds the ids for OperationType.values()[i] in the order the choices list gives
		// them, so these rows follow the enum's order; advancement, score and stat appear both as
		// conditions and as effects.
		String[] ids = {
			"add array clamp clear_bit const divide left_shift logger mod multiply",
			"bigger equals equals_not in_range is_bit_not_set is_bit_set outside_range smaller",
			"has_item has_item_count has_item_durability has_item_tag has_max_health has_nbt has_tag light_level local_difficulty moon_phase pos_distance side_clicked advancement score stat",
			"add_exhaustion add_food add_health add_luck add_potion add_xp advancement score stat",
			"black_stone block_ignore block_mosiness gravity integrity jigsaw lava"};
		for(int i = 0;i<ids.length;i++) {
			JsonArray expected = new JsonArray();
			for(String id : ids[i].split(" ")) {
				expected.add("scavenge:" + id);
			}
			// The example value for a type serializes its registered ids under choices.
			assertEquals(expected, Host.REGISTRY.createExampleValue(OperationType.values()[i], "x").serialize().get("choices"));
		}
		// An id with no builder throws JsonParseException rather than giving null.
		assertThrows(JsonParseException.class, () -> Host.REGISTRY.getBuilder(OperationType.CONDITION, Host.id("has_tool")));
	}
	
	@Test
	void documentation() {
		IScavengeBuilder<?> clamp = Host.REGISTRY.getBuilder(OperationType.MATH_OPERATION, Host.id("clamp"));
		assertEquals("Clamps the Value in a desired Range", clamp.getDescription());
		// Both clamp bounds are required ints with default 0.
		assertEquals(Host.parse("[{name:'minValue',type:'int',default:0,optional:false,description:'Value that should be the minimum Threshold'},{name:'maxValue',type:'int',default:0,optional:false,description:'Value that should be the maximum Threshold'}]"), values(OperationType.MATH_OPERATION, "clamp"));
		assertEquals("text", values(OperationType.MATH_OPERATION, "logger").get(0).getAsJsonObject().get("name").getAsString());
		JsonObject operation = values(OperationType.EFFECT, "score").get(0).getAsJsonObject();
		assertEquals("operation", operation.get("name").getAsString());
		assertEquals("math_operation", operation.get("type").getAsString());
		// The score effect's operation field offers the same choices as the math operation type.
		assertEquals(Host.REGISTRY.createExampleValue(OperationType.MATH_OPERATION, "x").serialize().get("choices"), operation.get("choices"));
	}
	
	/**
	 * Collects the serialized default values of one builder in the order addDefaultValues passes
	 * them.
	 */
	static JsonArray values(OperationType kind, String id) {
		JsonArray values = new JsonArray();
		Host.REGISTRY.getBuilder(kind, Host.id(id)).addDefaultValues(value -> values.add(value.serialize()));
		return values;
	}
	
	@Test
	void errors() {
		assertEquals("Missing required key \"tag\"", assertThrows(JsonParseException.class, () -> Host.read(OperationType.CONDITION, "has_tag", "{inverted:true}")).getMessage());
		// The advancement effect's required key is advacnement, the same key supplied in
		// jeiComponents.
		assertEquals("Missing required key \"advacnement\"", assertThrows(JsonParseException.class, () -> Host.read(OperationType.EFFECT, "advancement", "{grant:true}")).getMessage());
		assertEquals("Missing required key \"value\"", assertThrows(JsonParseException.class, () -> Host.math("{type:'scavenge:bigger'}")).getMessage());
		assertEquals("Unknown condition \"scavenge:unknown\"", assertThrows(JsonParseException.class, () -> Host.read(OperationType.CONDITION, "unknown", "{}")).getMessage());
		// The nested math condition inside light_level is resolved while reading it, and its error
		// names the math_condition kind.
		assertEquals("Unknown math_condition \"scavenge:huge\"", assertThrows(JsonParseException.class, () -> Host.read(OperationType.CONDITION, "light_level", "{type:'scavenge:huge',value:1}")).getMessage());
	}
	
	@Test
	void jeiComponents() {
		// One builder collects a layer per condition and effect, in call order, plus the items
		// they require.
		ComponentBuilder builder = new ComponentBuilder();
		String[] conditions = {"has_item", "{item:'minecraft:iron_pickaxe'}", "has_item_tag", "{tag:'minecraft:logs'}", "pos_distance", "{pos:{x:13,y:66,z:0},horizontal:false,condition:{type:'scavenge:equals',value:5}}", "stat", "{stat:'minecraft:animals_bred',condition:{type:'scavenge:equals',value:1}}"};
		for(int i = 0;i<conditions.length;i += 2) {
			Host.<BaseScavengeCondition>read(OperationType.CONDITION, conditions[i], conditions[i + 1]).buildJEIComponent(builder);
		}
		String[] effects = {"add_food", "{food:4,saturation:0.5}", "add_potion", "{effects:{effect:'minecraft:speed',duration:200,amplifier:1},chance:25}", "advancement", "{advacnement:'minecraft:story/mine_stone',grant:false}", "add_xp", "{xp:30,level:false,description:'A handful of XP'}", "add_xp", "{xp:-2}"};
		for(int i = 0;i<effects.length;i += 2) {
			Host.<BaseScavengeEffect>read(OperationType.EFFECT, effects[i], effects[i + 1]).buildJEIComponent(builder);
		}
		// The add_xp with a description shows that text instead of its own; xp -2 without a level
		// key reads as consuming 2 levels, amplifier 1 shows as level 2, and grant false reads as
		// revoking.
		assertEquals("[[Requires [item.minecraft.iron_pickaxe] in the Hand], [Requires any Logs in the Hand], [Requires a certain Direct Distance to 13, 66, 0], [Requires a certain Amount of stat.minecraft.animals_bred], [Adds 4 Food and 0.5 Saturation], [Applies Effects with a 25% Chance, effect.minecraft.speed enchantment.level.2 for 200 Ticks], [Revokes the Advancement MineStone], [A handful of XP], [Consumes 2 XP Levels]]", builder.getLayers().toString());
		// The has_item_tag condition adds oak_log for the logs tag next to the pickaxe from
		// has_item, both under HAND.
		assertEquals("[1 minecraft:iron_pickaxe, 1 minecraft:oak_log]", builder.getRequiredItems().get(ComponentBuilder.InventoryType.HAND).toString());
	}
}
