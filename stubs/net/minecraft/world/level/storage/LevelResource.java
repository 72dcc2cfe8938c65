// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.LevelResource
package net.minecraft.world.level.storage;

/** A file or folder of the world's save folder, by its path inside it. */
public class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource("."); // ROOT

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
