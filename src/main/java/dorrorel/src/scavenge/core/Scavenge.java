/*
 * Mod entry point whose constructor fills ScavengeRegistry.INSTANCE with every builder the mod
 * offers: math operations, math conditions, player, world and score conditions, effects and
 * structure processor builders, each keyed by an id in the scavenge namespace and paired with the
 * class it produces. The tests build a Scavenge in their @BeforeAll setup so that later JSON and
 * buffer reads find these ids. PROXY hands out the single CommonProxy instance for either side.
 */
package dorrorel.src.scavenge.core;

import it.unimi.dsi.fastutil.booleans.Boolean2ObjectFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlackstoneReplaceProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockAgeProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockRotProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.GravityProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.JigsawReplacementProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.LavaSubmergedBlockProcessor;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dorrorel.src.scavenge.api.IScavengeBuilder;
import dorrorel.src.scavenge.api.ScavengeRegistry;
import dorrorel.src.scavenge.core.math.conditions.BiggerCondition;
import dorrorel.src.scavenge.core.math.conditions.EqualsCondition;
import dorrorel.src.scavenge.core.math.conditions.EqualsNotCondition;
import dorrorel.src.scavenge.core.math.conditions.InRangeCondition;
import dorrorel.src.scavenge.core.math.conditions.IsBitNotSetCondition;
import dorrorel.src.scavenge.core.math.conditions.IsBitSetCondition;
import dorrorel.src.scavenge.core.math.conditions.OutsideRangeCondition;
import dorrorel.src.scavenge.core.math.conditions.SmallerCondition;
import dorrorel.src.scavenge.core.math.operation.AddOperation;
import dorrorel.src.scavenge.core.math.operation.ArrayOperation;
import dorrorel.src.scavenge.core.math.operation.ClampOperation;
import dorrorel.src.scavenge.core.math.operation.ClearBitOperation;
import dorrorel.src.scavenge.core.math.operation.ConstOperation;
import dorrorel.src.scavenge.core.math.operation.DivideOperation;
import dorrorel.src.scavenge.core.math.operation.LeftShiftOperation;
import dorrorel.src.scavenge.core.math.operation.LoggerOperation;
import dorrorel.src.scavenge.core.math.operation.ModOperation;
import dorrorel.src.scavenge.core.math.operation.MultiplyOperation;
import dorrorel.src.scavenge.core.storage.CommonProxy;
import dorrorel.src.scavenge.player.conditions.HasItemCondition;
import dorrorel.src.scavenge.player.conditions.HasItemCountCondition;
import dorrorel.src.scavenge.player.conditions.HasItemDurabilityCondition;
import dorrorel.src.scavenge.player.conditions.HasItemTagCondition;
import dorrorel.src.scavenge.player.conditions.HasMaxHealthCondition;
import dorrorel.src.scavenge.player.conditions.HasNBTCondition;
import dorrorel.src.scavenge.player.conditions.HasTagCondition;
import dorrorel.src.scavenge.player.effect.AddExhaustionEffect;
import dorrorel.src.scavenge.player.effect.AddFoodEffect;
import dorrorel.src.scavenge.player.effect.AddHealthEffect;
import dorrorel.src.scavenge.player.effect.AddLuckEffect;
import dorrorel.src.scavenge.player.effect.AddPotionEffect;
import dorrorel.src.scavenge.player.effect.AddXPEffect;
import dorrorel.src.scavenge.score.condition.AdvancementCondition;
import dorrorel.src.scavenge.score.condition.ScoreCondition;
import dorrorel.src.scavenge.score.condition.StatCondition;
import dorrorel.src.scavenge.score.effects.AdvancementEffect;
import dorrorel.src.scavenge.score.effects.ScoreEffect;
import dorrorel.src.scavenge.score.effects.StatEffect;
import dorrorel.src.scavenge.world.conditions.LightLevelCondition;
import dorrorel.src.scavenge.world.conditions.LocalDifficultyCondition;
import dorrorel.src.scavenge.world.conditions.MoonPhaseCondition;
import dorrorel.src.scavenge.world.conditions.PosDistanceCondition;
import dorrorel.src.scavenge.world.conditions.SideClickedCondition;
import dorrorel.src.scavenge.world.processors.BlackStoneBuilder;
import dorrorel.src.scavenge.world.processors.BlockIgnoreStructureBuilder;
import dorrorel.src.scavenge.world.processors.BlockMosinessBuilder;
import dorrorel.src.scavenge.world.processors.GravityStructureBuilder;
import dorrorel.src.scavenge.world.processors.IntegrityBuilder;
import dorrorel.src.scavenge.world.processors.JigsawBuilder;
import dorrorel.src.scavenge.world.processors.LavaBuilder;

/**
 * The mod loader constructs this class for the mod id, which runs the registrations below.
 */
@Mod(Scavenge.MODID)
public class Scavenge
{
	/**
	 * Namespace of every id registered here, so JSON type strings read like scavenge:equals.
	 */
	public static final String MODID = "scavenge";
	/**
	 * Shared logger for the mod, named Scavenge rather than by class.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger("Scavenge");
	/**
	 * Held in a static so PROXY returns the same instance for both true and false.
	 */
	static final CommonProxy COMMON_PROXY = new CommonProxy();
	/**
	 * The proxy of a side, true for the server. Both sides share one.
	 */
	public static final Boolean2ObjectFunction<CommonProxy> PROXY = server -> COMMON_PROXY;
	
	/**
	 * Every construction repeats all the registrations; ConditionTest and EffectTest each
	 * construct one.
	 */
	public Scavenge() {
		// Math operations. The ids are the names JSON uses in type strings, for example
		// scavenge:add in EffectTest's score effect and scavenge:multiply in its stat effect.
		register("add", AddOperation.class, new AddOperation.Builder());
		register("array", ArrayOperation.class, new ArrayOperation.Builder());
		register("clamp", ClampOperation.class, new ClampOperation.Builder());
		register("clear_bit", ClearBitOperation.class, new ClearBitOperation.Builder());
		register("const", ConstOperation.class, new ConstOperation.Builder());
		register("divide", DivideOperation.class, new DivideOperation.Builder());
		register("left_shift", LeftShiftOperation.class, new LeftShiftOperation.Builder());
		register("logger", LoggerOperation.class, new LoggerOperation.Builder());
		register("mod", ModOperation.class, new ModOperation.Builder());
		register("multiply", MultiplyOperation.class, new MultiplyOperation.Builder());
		
		// Math conditions, named by type strings inside other properties: ConditionTest writes
		// scavenge:equals for has_item_count and scavenge:in_range with minValue and maxValue for
		// has_item_durability.
		register("bigger", BiggerCondition.class, new BiggerCondition.Builder());
		register("equals", EqualsCondition.class, new EqualsCondition.Builder());
		register("equals_not", EqualsNotCondition.class, new EqualsNotCondition.Builder());
		register("in_range", InRangeCondition.class, new InRangeCondition.Builder());
		register("is_bit_not_set", IsBitNotSetCondition.class, new IsBitNotSetCondition.Builder());
		register("is_bit_set", IsBitSetCondition.class, new IsBitSetCondition.Builder());
		register("outside_range", OutsideRangeCondition.class, new OutsideRangeCondition.Builder());
		register("smaller", SmallerCondition.class, new SmallerCondition.Builder());
		
		// Player conditions; ConditionTest checks each one against the Steve and Alex hosts.
		register("has_item", HasItemCondition.class, new HasItemCondition.Builder());
		register("has_item_count", HasItemCountCondition.class, new HasItemCountCondition.Builder());
		register("has_item_durability", HasItemDurabilityCondition.class, new HasItemDurabilityCondition.Builder());
		register("has_item_tag", HasItemTagCondition.class, new HasItemTagCondition.Builder());
		register("has_max_health", HasMaxHealthCondition.class, new HasMaxHealthCondition.Builder());
		register("has_nbt", HasNBTCondition.class, new HasNBTCondition.Builder());
		register("has_tag", HasTagCondition.class, new HasTagCondition.Builder());
		// World conditions; ConditionTest checks them against the light, difficulty, day time,
		// position and clicked side that Host.steve sets.
		register("light_level", LightLevelCondition.class, new LightLevelCondition.Builder());
		register("local_difficulty", LocalDifficultyCondition.class, new LocalDifficultyCondition.Builder());
		register("moon_phase", MoonPhaseCondition.class, new MoonPhaseCondition.Builder());
		register("pos_distance", PosDistanceCondition.class, new PosDistanceCondition.Builder());
		register("side_clicked", SideClickedCondition.class, new SideClickedCondition.Builder());
		// Score conditions. Their names advancement, score and stat are registered again for
		// effects below.
		register("advancement", AdvancementCondition.class, new AdvancementCondition.Builder());
		register("score", ScoreCondition.class, new ScoreCondition.Builder());
		register("stat", StatCondition.class, new StatCondition.Builder());
		
		// Effects, which EffectTest applies to Steve hosts and then checks on the player.
		register("add_exhaustion", AddExhaustionEffect.class, new AddExhaustionEffect.Builder());
		register("add_food", AddFoodEffect.class, new AddFoodEffect.Builder());
		register("add_health", AddHealthEffect.class, new AddHealthEffect.Builder());
		// EffectTest reads this one's result back from the DataContainer, getting 2.5 for luck
		// 2.5.
		register("add_luck", AddLuckEffect.class, new AddLuckEffect.Builder());
		// EffectTest gives add_potion either one effect object or an array, and a chance of 0
		// leaves haste out of the active effects.
		register("add_potion", AddPotionEffect.class, new AddPotionEffect.Builder());
		// EffectTest's numbers show levels added by default and points added with level false.
		register("add_xp", AddXPEffect.class, new AddXPEffect.Builder());
		// Same names as the score conditions above but a different class and builder; reads pass
		// the OperationType along with the id, as Host.read does, which is how the tests reach
		// each of the pair.
		register("advancement", AdvancementEffect.class, new AdvancementEffect.Builder());
		register("score", ScoreEffect.class, new ScoreEffect.Builder());
		register("stat", StatEffect.class, new StatEffect.Builder());
		
		// Structure processors: the class is the vanilla processor type and the builder comes from
		// this mod, so JSON names such as integrity or block_mosiness map to BlockRotProcessor and
		// BlockAgeProcessor.
		register("black_stone", BlackstoneReplaceProcessor.class, new BlackStoneBuilder());
		register("block_ignore", BlockIgnoreProcessor.class, new BlockIgnoreStructureBuilder());
		register("block_mosiness", BlockAgeProcessor.class, new BlockMosinessBuilder());
		register("gravity", GravityProcessor.class, new GravityStructureBuilder());
		register("integrity", BlockRotProcessor.class, new IntegrityBuilder());
		register("jigsaw", JigsawReplacementProcessor.class, new JigsawBuilder());
		register("lava", LavaSubmergedBlockProcessor.class, new LavaBuilder());
	}
	
	/**
	 * Prefixes the name with MODID. The shared type parameter makes the compiler reject a builder
	 * whose product type does not match the class. fromNamespaceAndPath rejects paths with
	 * characters outside its allowed set; every name here is lowercase with underscores.
	 */
	private static <T> void register(String name, Class<T> type, IScavengeBuilder<T> builder) {
		ScavengeRegistry.INSTANCE.register(ResourceLocation.fromNamespaceAndPath(MODID, name), type, builder);
	}
}
