// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.LongArrayTag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the game's class, this is not a List of LongTag elements.
 */
public class LongArrayTag implements Tag {
    private final long[] data;

    public LongArrayTag(long[] data) {
        this.data = data;
    }

    public LongArrayTag(List<Long> data) {
        this.data = data.stream().mapToLong(Long::longValue).toArray();
    }

    /** getAsLongArray */
    public long[] m_128851_() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_LONG_ARRAY;
    }

    /** copy */
    @Override
    public Tag m_6426_() {
        return new LongArrayTag(data.clone());
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (long v : data) {
            out.writeLong(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LongArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[L;");
        for (int i = 0; i < data.length; i++) {
            sb.append(i == 0 ? "" : ",").append(data[i]).append('L');
        }
        return sb.append(']').toString();
    }
}
