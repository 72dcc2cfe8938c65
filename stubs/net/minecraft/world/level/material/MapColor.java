// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.material.MapColor
package net.minecraft.world.level.material;

/** A block's colour on maps (an id and an RGB value). */
public final class MapColor {
    public static final MapColor NONE = new MapColor(0, 0);
    public static final MapColor f_283825_ = new MapColor(13, 0x8F7748);
    public static final MapColor f_283942_ = new MapColor(12, 0x4040FF);
    public static final MapColor f_283947_ = new MapColor(6, 0xA7A7A7);

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
