// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.MutableComponent
package net.minecraft.network.chat;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public class MutableComponent implements Component {
    private final ComponentContents contents;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    public static MutableComponent create(ComponentContents contents) {
        return new MutableComponent(contents);
    }

    @Override
    public ComponentContents getContents() {
        return contents;
    }

    @Override
    public String getString() {
        if (contents instanceof TranslatableContents translatable) {
            return Language.m_128107_().m_6834_(translatable.m_237508_());
        }
        if (contents instanceof LiteralContents literal) {
            return literal.text();
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        // Compares contents only; the game's MutableComponent also compares style and siblings,
        // which this stub does not hold.
        return o instanceof MutableComponent other && contents.equals(other.contents);
    }

    @Override
    public int hashCode() {
        return contents.hashCode();
    }

    @Override
    public String toString() {
        return contents.toString();
    }
}
