// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.npc.VillagerProfession
package net.minecraft.world.entity.npc;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A villager's job, known by its name (the record component f_35600_, the game's name()). The vanilla
 * professions are registered in ForgeRegistries.VILLAGER_PROFESSIONS under minecraft:<name> when the
 * class loads.
 */
public record VillagerProfession(String f_35600_) {
    /** NONE */
    public static final VillagerProfession f_35585_ = register("none");
    public static final VillagerProfession ARMORER = register("armorer");
    public static final VillagerProfession BUTCHER = register("butcher");
    public static final VillagerProfession CARTOGRAPHER = register("cartographer");
    public static final VillagerProfession CLERIC = register("cleric");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession FISHERMAN = register("fisherman");
    public static final VillagerProfession FLETCHER = register("fletcher");
    public static final VillagerProfession LEATHERWORKER = register("leatherworker");
    public static final VillagerProfession LIBRARIAN = register("librarian");
    public static final VillagerProfession MASON = register("mason");
    /** NITWIT */
    public static final VillagerProfession f_35596_ = register("nitwit");
    public static final VillagerProfession SHEPHERD = register("shepherd");
    public static final VillagerProfession TOOLSMITH = register("toolsmith");
    public static final VillagerProfession WEAPONSMITH = register("weaponsmith");

    /**
     * Makes a profession from its name alone; the game's record also holds job-site predicates,
     * requested items, secondary blocks and a work sound.
     */
    private static VillagerProfession register(String name) {
        VillagerProfession profession = new VillagerProfession(name);
        ForgeRegistries.VILLAGER_PROFESSIONS.register(new ResourceLocation("minecraft", name), profession);
        return profession;
    }

    @Override
    public String toString() {
        return f_35600_;
    }
}
