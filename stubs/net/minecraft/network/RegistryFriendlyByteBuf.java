// Stand-in for the host (Minecraft 1.21): the buffer of registry-aware network codecs (no registry access here).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf
{
	public RegistryFriendlyByteBuf(ByteBuf source) {
		super(source);
	}
}
