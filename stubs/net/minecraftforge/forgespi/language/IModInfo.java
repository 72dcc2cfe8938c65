// Stand-in for Forge 47 net.minecraftforge.forgespi.language.IModInfo
package net.minecraftforge.forgespi.language;

/** A loaded mod as its mods.toml describes it. */
public interface IModInfo {
    String getModId();

    String getDisplayName();

    /** The namespace of the mod's ids: its mod id. */
    default String getNamespace() {
        return getModId();
    }
}
