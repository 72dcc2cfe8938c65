// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.material.FluidState
package net.minecraft.world.level.material;

/** The fluid at a position: a water source or none. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState WATER_SOURCE = new FluidState(true);

    private final boolean source;

    private FluidState(boolean source) {
        this.source = source;
    }

    /** isSource */
    public boolean m_76170_() {
        return source;
    }
}
