// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.IntArrayTag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Unlike the game's class, this is not a List of IntTag elements.
 */
public class IntArrayTag implements Tag {
    private final int[] data;

    public IntArrayTag(int[] data) {
        this.data = data;
    }

    /** getAsIntArray */
    public int[] m_128648_() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    /** copy */
    @Override
    public Tag m_6426_() {
        return new IntArrayTag(data.clone());
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int v : data) {
            out.writeInt(v);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntArrayTag other && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[I;");
        for (int i = 0; i < data.length; i++) {
            sb.append(i == 0 ? "" : ",").append(data[i]);
        }
        return sb.append(']').toString();
    }
}
