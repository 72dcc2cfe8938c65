// Stand-in for Minecraft 1.20.1 com.mojang.blaze3d.vertex.PoseStack
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

/** A stack of poses; the stand-in keeps only each pose's scale, which GuiGraphics reads through last(). */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.add(new Pose(1, 1, 1));
    }

    /** pushPose: a copy of the current pose on top. */
    public void m_85836_() {
        Pose top = poses.getLast();
        poses.addLast(new Pose(top.scaleX, top.scaleY, top.scaleZ));
    }

    /** scale: multiplies the current pose's scale. */
    public void m_85841_(float x, float y, float z) {
        Pose top = poses.getLast();
        top.scaleX *= x;
        top.scaleY *= y;
        top.scaleZ *= z;
    }

    /** popPose */
    public void m_85849_() {
        // Popping the last pose throws here; Minecraft's PoseStack removes it without a check.
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose without a matching pushPose");
        }
        poses.removeLast();
    }

    public Pose last() {
        return poses.getLast();
    }

    public static final class Pose {
        private float scaleX;
        private float scaleY;
        private float scaleZ;

        Pose(float scaleX, float scaleY, float scaleZ) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.scaleZ = scaleZ;
        }

        public float scaleX() {
            return scaleX;
        }

        public float scaleY() {
            return scaleY;
        }

        public float scaleZ() {
            return scaleZ;
        }
    }
}
