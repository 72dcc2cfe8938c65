// Stand-in for Forge 47 net.minecraftforge.api.distmarker.Dist
package net.minecraftforge.api.distmarker;

/** The physical side a class is meant for; the stand-in runs both in one process. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
