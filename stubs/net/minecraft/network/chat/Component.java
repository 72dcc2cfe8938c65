// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.Component
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents getContents();

    /** The text: a literal as given, a translatable through the current Language. */
    String getString();

    /** literal */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.create(new LiteralContents(text));
    }

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.create(new TranslatableContents(key));
    }
}
