// Stand-in for the host (Minecraft 1.21): game data types on top of a netty buffer.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;

/**
 * Wraps a netty buffer instead of extending ByteBuf, as Minecraft's class does.
 */
public class FriendlyByteBuf
{
	private final ByteBuf source;
	
	public FriendlyByteBuf(ByteBuf source) {
		this.source = source;
	}
	
	public int readableBytes() {
		return source.readableBytes();
	}
	
	public int readVarInt() {
		int value = 0;
		for(int i = 0;i<5;i++) {
			byte part = source.readByte();
			value |= (part & 0x7F) << (i * 7);
			if((part & 0x80) == 0) return value;
		}
		throw new IllegalStateException("VarInt too big");
	}
	
	public void writeVarInt(int value) {
		while((value & ~0x7F) != 0) {
			source.writeByte((value & 0x7F) | 0x80);
			value >>>= 7;
		}
		source.writeByte(value);
	}
	
	public int[] readVarIntArray() {
		// No size limit here; Minecraft caps the count at the number of readable bytes.
		int[] result = new int[readVarInt()];
		for(int i = 0;i<result.length;i++)
			result[i] = readVarInt();
		return result;
	}
	
	public void writeVarIntArray(int[] array) {
		writeVarInt(array.length);
		for(int i = 0;i<array.length;i++)
			writeVarInt(array[i]);
	}
	
	public String readUtf() {
		int length = readVarInt();
		// Only checks the length against the readable bytes; Minecraft also rejects strings over
		// 32767 characters, on both read and write.
		if(length < 0 || length > source.readableBytes()) throw new IllegalStateException("Invalid string length: " + length);
		byte[] bytes = new byte[length];
		source.readBytes(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}
	
	public void writeUtf(String value) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		writeVarInt(bytes.length);
		source.writeBytes(bytes);
	}
	
	public ResourceLocation readResourceLocation() {
		return ResourceLocation.parse(readUtf());
	}
	
	public void writeResourceLocation(ResourceLocation location) {
		writeUtf(location.toString());
	}
	
	public CompoundTag readNbt() {
		Tag tag = readTag();
		if(tag != null && !(tag instanceof CompoundTag)) throw new IllegalStateException("Not a compound tag: " + tag);
		return (CompoundTag)tag;
	}
	
	public void writeNbt(CompoundTag tag) {
		writeTag(tag);
	}
	
	/**
	 * Uses its own type numbers 0 to 7 and VarInt lengths, and a byte tag holds only a boolean, so
	 * the bytes differ from Minecraft's binary NBT.
	 */
	private Tag readTag() {
		int type = source.readByte();
		switch(type) {
			case 0: return null;
			case 1: return ByteTag.valueOf(source.readBoolean());
			case 2: return IntTag.valueOf(source.readInt());
			case 3: return LongTag.valueOf(source.readLong());
			case 4: return DoubleTag.valueOf(source.readDouble());
			case 5: return StringTag.valueOf(readUtf());
			case 6: {
				ListTag list = new ListTag();
				int size = readVarInt();
				for(int i = 0;i<size;i++)
					list.add(readTag());
				return list;
			}
			case 7: {
				CompoundTag compound = new CompoundTag();
				int size = readVarInt();
				for(int i = 0;i<size;i++)
					compound.put(readUtf(), readTag());
				return compound;
			}
			default: throw new IllegalStateException("Unknown tag type: " + type);
		}
	}
	
	private void writeTag(Tag tag) {
		if(tag == null) source.writeByte(0);
		else if(tag instanceof ByteTag value) {
			source.writeByte(1);
			source.writeBoolean(value.getAsNumber().byteValue() != 0);
		}
		else if(tag instanceof IntTag value) {
			source.writeByte(2);
			source.writeInt(value.getAsNumber().intValue());
		}
		else if(tag instanceof LongTag value) {
			source.writeByte(3);
			source.writeLong(value.getAsNumber().longValue());
		}
		else if(tag instanceof DoubleTag value) {
			source.writeByte(4);
			source.writeDouble(value.getAsNumber().doubleValue());
		}
		else if(tag instanceof StringTag value) {
			source.writeByte(5);
			writeUtf(value.getAsString());
		}
		else if(tag instanceof ListTag list) {
			source.writeByte(6);
			writeVarInt(list.size());
			for(int i = 0,m=list.size();i<m;i++)
				writeTag(list.get(i));
		}
		else if(tag instanceof CompoundTag compound) {
			source.writeByte(7);
			writeVarInt(compound.size());
			for(String key : compound.getAllKeys()) {
				writeUtf(key);
				writeTag(compound.get(key));
			}
		}
		else throw new IllegalArgumentException("Unsupported tag: " + tag);
	}
	
	public BlockPos readBlockPos() {
		// Writes three separate ints, where Minecraft packs a position into one long.
		return new BlockPos(source.readInt(), source.readInt(), source.readInt());
	}
	
	public void writeBlockPos(BlockPos pos) {
		source.writeInt(pos.getX());
		source.writeInt(pos.getY());
		source.writeInt(pos.getZ());
	}
	
	public <T extends Enum<T>> T readEnum(Class<T> type) {
		return type.getEnumConstants()[readVarInt()];
	}
	
	public void writeEnum(Enum<?> value) {
		writeVarInt(value.ordinal());
	}
	
	public long readLong() {
		return source.readLong();
	}
	
	public void writeLong(long value) {
		source.writeLong(value);
	}
	
	public boolean readBoolean() {
		return source.readBoolean();
	}
	
	public void writeBoolean(boolean value) {
		source.writeBoolean(value);
	}
	
	public int readInt() {
		return source.readInt();
	}
	
	public void writeInt(int value) {
		source.writeInt(value);
	}
	
	public float readFloat() {
		return source.readFloat();
	}
	
	public void writeFloat(float value) {
		source.writeFloat(value);
	}
	
	public double readDouble() {
		return source.readDouble();
	}
	
	public void writeDouble(double value) {
		source.writeDouble(value);
	}
}
