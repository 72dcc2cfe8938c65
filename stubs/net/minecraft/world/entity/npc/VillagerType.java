// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.npc.VillagerType
package net.minecraft.world.entity.npc;

/** The biome style of a villager. */
public final class VillagerType {
    public static final VillagerType DESERT = new VillagerType("desert");
    public static final VillagerType PLAINS = new VillagerType("plains");

    private final String name;

    private VillagerType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
