// Stand-in for Minecraft 1.20.1 FriendlyByteBuf: a growable byte buffer with the game's varint/UTF/UUID encodings (no netty). Not the real game code.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;

    private byte[] data;
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() { this.data = new byte[64]; }

    /** A buffer to read the given bytes (copied). */
    public FriendlyByteBuf(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    /** Glue: the written bytes not yet read. */
    public byte[] toBytes() { return Arrays.copyOfRange(data, readerIndex, writerIndex); }

    public int readableBytes() { return writerIndex - readerIndex; }

    public FriendlyByteBuf writeByte(int b) {
        if (writerIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writerIndex++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex)
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        return data[readerIndex++];
    }

    public FriendlyByteBuf writeLong(long v) {
        for (int i = 7; i >= 0; i--) writeByte((int) (v >>> (i * 8)));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = (v << 8) | (readByte() & 0xFF);
        return v;
    }

    /** writeUUID: most then least significant bits. */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        writeLong(id.getLeastSignificantBits());
        return this;
    }

    /** readUUID */
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }

    /** writeVarInt: 7 bits per byte, low bits first, high bit = more follows. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        return writeByte(v);
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
            if (shift > 35) throw new RuntimeException("VarInt too big");
        } while ((b & 0x80) != 0);
        return v;
    }

    /** writeUtf: varint byte length then UTF-8 bytes (at most 32767 chars). */
    public FriendlyByteBuf m_130070_(String s) {
        // Only the character count is checked here, and failures throw plain RuntimeException; the
        // game also rejects an encoding longer than 32767 × 3 bytes and throws netty's
        // EncoderException, with DecoderException on the read side.
        if (s.length() > MAX_STRING_LENGTH)
            throw new RuntimeException("String too big (was " + s.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        for (byte x : b) writeByte(x);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int n = m_130242_();
        if (n < 0 || n > MAX_STRING_LENGTH * 3)
            throw new RuntimeException("The received encoded string buffer length is invalid: " + n);
        if (n > readableBytes())
            throw new IndexOutOfBoundsException("string of " + n + " bytes but only " + readableBytes() + " readable");
        String s = new String(data, readerIndex, n, StandardCharsets.UTF_8);
        readerIndex += n;
        if (s.length() > MAX_STRING_LENGTH)
            throw new RuntimeException("The received string length is longer than maximum allowed (" + s.length() + " > " + MAX_STRING_LENGTH + ")");
        return s;
    }
}
