/*
 * Holds the network codec for item holders, which carries only the item's identity and looks the
 * item up again in the built-in registry when decoding, so no count or other data travels with it.
 */
package dorrorel.src.scavenge.api.misc.serializers;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.Item;

public class ItemStackSerializer
{
	/**
	 * An item holder, sent as its registry id.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, Holder<Item>> STREAM_CODEC = StreamCodec.of((buffer, item) -> buffer.writeResourceLocation(BuiltInRegistries.ITEM.getKey(item.value())), buffer -> BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.get(buffer.readResourceLocation())));
}
