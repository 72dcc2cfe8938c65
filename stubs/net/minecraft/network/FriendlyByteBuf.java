// Stand-in for Minecraft 1.20.1 net.minecraft.network.FriendlyByteBuf
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;

/** The game's packet buffer over a netty ByteBuf: booleans, VarInts, positions and strings. */
public class FriendlyByteBuf {
    /** The most characters writeUtf/readUtf accept by default, as in the game. */
    public static final int MAX_STRING_LENGTH = 32767;

    /**
     * Wraps the ByteBuf rather than extending it, unlike the game's class.
     */
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    /** writeBlockPos: the position packed into one long. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        source.writeLong(pos.m_121878_());
        return this;
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.m_122022_(source.readLong());
    }

    /** writeUtf: the UTF-8 byte length as a VarInt, then the bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        // The game throws netty's EncoderException for both limits, not IllegalArgumentException.
        if (text.length() > MAX_STRING_LENGTH) {
            throw new IllegalArgumentException(
                    "String too big (was " + text.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > MAX_STRING_LENGTH * 3) {
            throw new IllegalArgumentException(
                    "String too big (was " + bytes.length + " bytes encoded, max " + MAX_STRING_LENGTH * 3 + ")");
        }
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = readVarInt();
        // The game throws netty's DecoderException for these checks, not IllegalStateException.
        if (length > MAX_STRING_LENGTH * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + length + " > " + MAX_STRING_LENGTH * 3 + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        byte[] bytes = new byte[length];
        source.readBytes(bytes);
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.length() > MAX_STRING_LENGTH) {
            throw new IllegalStateException("The received string length is longer than maximum allowed ("
                    + text.length() + " > " + MAX_STRING_LENGTH + ")");
        }
        return text;
    }

    /** Seven bits a byte, low bits first, the high bit set on every byte but the last. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
