// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.ClipContext
package net.minecraft.world.level;

/** How a ray cast treats blocks; here only which fluids stop it. */
public class ClipContext {
    /**
     * Cannot be constructed here, unlike Minecraft's ClipContext.
     */
    private ClipContext() {
    }

    public enum Fluid {
        /** Fluids do not stop the ray. */
        NONE,
        /** Water stops the ray. */
        WATER
    }
}
