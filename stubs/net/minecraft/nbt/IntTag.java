// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.IntTag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    /** valueOf */
    public static IntTag m_128679_(int data) {
        // Builds a new tag on every call, unlike the game, which reuses cached instances for small
        // values.
        return new IntTag(data);
    }

    @Override
    public Number getAsNumber() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_INT;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data);
    }

    @Override
    public String toString() {
        return data + "";
    }
}
