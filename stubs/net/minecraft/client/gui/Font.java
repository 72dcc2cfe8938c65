// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.Font
package net.minecraft.client.gui;

/** A fixed-width font: every character is 6 pixels wide. */
public class Font {
    private static final int CHAR_WIDTH = 6;

    /** width */
    public int m_92895_(String text) {
        // Minecraft's Font adds up each glyph's own width.
        return text.length() * CHAR_WIDTH;
    }
}
