// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.StringTag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = Objects.requireNonNull(data, "Null string not allowed");
    }

    /** valueOf */
    public static StringTag m_129297_(String data) {
        return new StringTag(data);
    }

    @Override
    public String m_7916_() {
        return data;
    }

    @Override
    public byte getId() {
        return TAG_STRING;
    }

    /** copy */
    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(data);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag other && data.equals(other.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        // Always double quotes; the game switches to single quotes when the text holds a double
        // quote and no single one.
        return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
