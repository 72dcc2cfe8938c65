// Stand-in for Minecraft 1.20.1 net.minecraft.client.gui.GuiGraphics
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemStack;

/**
 * Records what is drawn instead of drawing it: text (at its screen position, the pose's scale
 * applied, and colour), items and filled rectangles, in order, for a test to read.
 */
public class GuiGraphics {
    public record DrawnText(String text, float x, float y, int color) {
    }

    public record DrawnItem(ItemStack stack, int x, int y) {
    }

    public record Fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> texts = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** Forge: draws the text at (x, y) in pose space; returns the x where it ends. */
    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) {
        PoseStack.Pose current = pose.last();
        // Only the pose's scale applies; Minecraft's GuiGraphics uses the whole pose matrix,
        // translation included.
        texts.add(new DrawnText(text, x * current.scaleX(), y * current.scaleY(), color));
        return (int) (x + font.m_92895_(text));
    }

    /** fill */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new Fill(minX, minY, maxX, maxY, color));
    }

    /** renderItem */
    public void m_280480_(ItemStack stack, int x, int y) {
        items.add(new DrawnItem(stack.m_41777_(), x, y));
    }

    /** Stand-in only: the drawn strings in order. */
    public List<String> drawnStrings() {
        return texts.stream().map(DrawnText::text).toList();
    }

    /** Stand-in only: the drawn strings with position and colour, in order. */
    public List<DrawnText> drawnTexts() {
        return List.copyOf(texts);
    }

    /** Stand-in only: the drawn items (copies of the stacks) in order. */
    public List<DrawnItem> drawnItems() {
        return List.copyOf(items);
    }

    /** Stand-in only: the filled rectangles in order. */
    public List<Fill> fills() {
        return List.copyOf(fills);
    }
}
