/*
 * Draws text at a chosen scale by pushing the pose stack, scaling it, and dividing the target
 * coordinates by the scale so the text still starts at the given screen position. For example,
 * scale 0.5 at x 100 draws at 200 in scaled space, which lands on 100. The pop restores the pose
 * for later drawing.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class GVFontUtil {


	private final Minecraft minecraft = Minecraft.m_91087_();
	private final Font fontRenderer = minecraft.f_91062_;

	public float getStringWidth(String text, float scale) {
		return fontRenderer.m_92895_(text) * scale;
	}

	public void drawString(GuiGraphics guiGraphics, String text, float x, float y, int color) {
		drawString(guiGraphics, text, x, y, color, 1F);
	}

	public void drawString(GuiGraphics guiGraphics, String text, float x, float y, int color, float scale) {
		drawString(guiGraphics, text, x, y, color, scale, false);
	}

	public void drawString(GuiGraphics guiGraphics, String text, float x, float y, int color, float scale,
			boolean showShadow) {

		float scaledX = x / scale;
		float scaledY = y / scale;

		PoseStack poseStack = guiGraphics.m_280168_();

		poseStack.m_85836_();
		poseStack.m_85841_(scale, scale, scale);


		guiGraphics.drawString(fontRenderer, text, scaledX, scaledY, color, showShadow);

		poseStack.m_85849_();
	}
}
