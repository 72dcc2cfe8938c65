// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.SoundType
package net.minecraft.world.level.block;

/** The sounds of a block, kept as volume and pitch only (no sound here). */
public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56736_ = new SoundType(1.0F, 1.0F);
    public static final SoundType f_56744_ = new SoundType(1.0F, 1.0F);

    private final float volume;
    private final float pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }
}
