// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.npc.VillagerData
package net.minecraft.world.entity.npc;

/** A villager's type, profession and level; the setters return a changed copy. */
public final class VillagerData {
    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        this.level = Math.max(1, level);
    }

    public VillagerType getType() {
        return type;
    }

    /** getProfession */
    public VillagerProfession m_35571_() {
        return profession;
    }

    /** getLevel */
    public int m_35576_() {
        return level;
    }

    public VillagerData setLevel(int level) {
        return new VillagerData(type, profession, level);
    }
}
