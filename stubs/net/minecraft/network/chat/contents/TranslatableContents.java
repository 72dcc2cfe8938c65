// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.contents.TranslatableContents
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private final String key;

    public TranslatableContents(String key) {
        this.key = key;
    }

    /** getKey */
    public String m_237508_() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents other && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "'}";
    }
}
