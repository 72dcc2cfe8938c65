// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.Tag
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    /**
     * There is no TAG_BYTE_ARRAY (7) here, though the game defines it.
     */
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    byte TAG_LONG_ARRAY = 12;

    byte getId();

    /** copy */
    Tag m_6426_();

    void write(DataOutput out) throws IOException;

    /** getAsString: the string of a StringTag, the text form of any other tag. */
    default String m_7916_() {
        return toString();
    }
}
