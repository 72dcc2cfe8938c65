// Stand-in for Forge 47 net.minecraftforge.fml.ModList
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.forgespi.language.IModInfo;

/** The loaded mods: "minecraft", "forge" and each mod the loader found. */
public class ModList {
    private static final ModList INSTANCE = new ModList();

    private record Info(String modId, String displayName) implements IModInfo {
        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }
    }

    private final List<IModInfo> mods = new CopyOnWriteArrayList<>(
            List.of(new Info("minecraft", "Minecraft"), new Info("forge", "Forge")));

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.stream().anyMatch(mod -> mod.getModId().equals(modId));
    }

    public List<IModInfo> getMods() {
        return List.copyOf(mods);
    }

    void add(String modId, String displayName) {
        mods.add(new Info(modId, displayName));
    }
}
