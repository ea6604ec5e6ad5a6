/*
 * Gives the acting player a list of mob effects on a single percentage roll per use, so either all
 * of them or none are applied, and shows those effects in a JEI layer. The nested builder reads
 * and writes the effect list and chance as JSON and network data and describes them for
 * documentation. The network form holds the chance first, then a length-prefixed list of effects,
 * then the base class's JEI data, and reading must follow the same order.
 */
package dorrorel.src.scavenge.player.effect;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.reflect.Type;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import dorrorel.src.scavenge.api.jei.ComponentBuilder;
import dorrorel.src.scavenge.api.misc.JsonUtils;
import dorrorel.src.scavenge.api.misc.serializers.MobEffectSerializer;
import dorrorel.src.scavenge.api.properties.BaseScavengeEffect;
import dorrorel.src.scavenge.api.properties.DataContainer;
import dorrorel.src.scavenge.api.value.ArrayValue;
import dorrorel.src.scavenge.api.value.DoubleValue;
import dorrorel.src.scavenge.api.value.IValue;

public class AddPotionEffect extends BaseScavengeEffect
{
	/**
	 * Template instances. Apply copies each one, so these stay unchanged while the player's own
	 * copies run down.
	 */
	List<MobEffectInstance> effects;
	/**
	 * Treated as a percentage and compared against a roll in apply; JSON defaults it to 100.
	 */
	double chance;
	
	public AddPotionEffect(List<MobEffectInstance> effects, double chance) {
		this.effects = effects;
		this.chance = chance;
	}

	@Override
	public void buildJEIComponent(ComponentBuilder builder) {
		builder.startLayer(this.description);
		// Adds one text line per effect: its display name, followed by the translated time line.
		// That line takes the raw value from getDuration and a level key built from the amplifier
		// plus one, so amplifier 0 uses enchantment.level.1.
		for(int i = 0,m=this.effects.size();i<m;i++) {
			MobEffectInstance instance = this.effects.get(i);
			builder.addText(Component.empty().append(instance.getEffect().value().getDisplayName()).append(Component.translatable("scavenge.effect.time", instance.getDuration(), Component.translatable("enchantment.level."+(instance.getAmplifier()+1)))));
		}
		builder.finishLayer();
	}
	
	@Override
	public void apply(BlockState state, Level world, BlockPos pos, Direction side, Player player, InteractionHand hand, DataContainer container) {
		// The roll is a random double scaled into the range from 0 up to but not including 100. A
		// chance of 100 always passes, 25 passes about a quarter of the time, and any negative
		// chance never passes.
		if(world.random.nextDouble() * 100 <= this.chance) {
			for(int i = 0;i<this.effects.size();i++)
			{
				// Each application gets a fresh copy, so the stored template is never the player's
				// active instance.
				player.addEffect(new MobEffectInstance(this.effects.get(i)));
			}
		}
	}
	
	public static class Builder extends BaseEffectBuilder<AddPotionEffect>
	{
		@Override
		public AddPotionEffect deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonObject obj = json.getAsJsonObject();
			// The effects key is required and is turned into MobEffectInstance objects through the
			// JSON context; chance falls back to 100 when absent.
			return this.deserializeJEI(obj, new AddPotionEffect(JsonUtils.deserialze(JsonUtils.getOrCrash(obj, "effects"), MobEffectInstance.class, context), JsonUtils.getOrDefault(obj, "chance", 100D)));
		}
		
		@Override
		public JsonElement serialize(AddPotionEffect src, Type typeOfSrc, JsonSerializationContext context) {
			JsonObject obj = new JsonObject();
			obj.add("effects", JsonUtils.serialize(src.effects, context));
			obj.addProperty("chance", src.chance);
			this.serializeJEI(obj, src);
			return obj;
		}

		@Override
		protected Object[] getTranslationObjects(AddPotionEffect src) {
			// Only the chance appears in the translated description; the effects themselves are
			// listed by buildJEIComponent.
			return new Object[]{ItemAttributeModifiers.ATTRIBUTE_MODIFIER_FORMAT.format(src.chance)};
		}
		
		@Override
		public void addDefaultValues(Consumer<IValue> values) {
			values.accept(new DoubleValue("chance", 100D).setOptional(true).setDescription("Chance of applying the Effect"));
			values.accept(new ArrayValue("effects").addChildren(MobEffectSerializer.createExampleValue()).setDescription("Effects that should be applied"));
			this.addJEI(values);
		}
		
		@Override
		public String getDescription() {
			return "Applies effects on the Player";
		}

		@Override
		public AddPotionEffect deserialize(RegistryFriendlyByteBuf buffer) {
			double chance = buffer.readDouble();
			List<MobEffectInstance> list = new ObjectArrayList<>();
			// Length prefix that serialize writes as a VarInt, giving how many effect entries
			// follow.
			int size = buffer.readVarInt();
			for(int i = 0;i<size;i++) {
				list.add(MobEffectSerializer.deserialize(buffer));
			}
			return this.deserializeJEI(new AddPotionEffect(list, chance), buffer);
		}

		@Override
		public void serialize(AddPotionEffect value, RegistryFriendlyByteBuf buffer) {
			buffer.writeDouble(value.chance);
			// The count goes before the entries so deserialize knows how many effects to read
			// before the JEI data starts.
			buffer.writeVarInt(value.effects.size());
			for(int i = 0;i<value.effects.size();i++) {
				MobEffectSerializer.serialize(value.effects.get(i), buffer);
			}
			this.serializeJEI(value, buffer);
		}
		
	}
}
