// Stand-in for Minecraft 1.20.1 net.minecraft.server.Bootstrap
package net.minecraft.server;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** Registers the vanilla content: each class's static init registers its entries. */
public class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    /** Once per JVM: loads Blocks, Items, BlockEntityType, EntityType and VillagerProfession in that order. */
    public static synchronized void bootStrap() {
        if (done) {
            return;
        }
        done = true;
        // Only loads these classes; Minecraft's bootStrap also sets up dispenser and other
        // behaviours.
        for (Class<?> content : new Class<?>[] {Blocks.class, Items.class, BlockEntityType.class, EntityType.class,
                VillagerProfession.class}) {
            try {
                Class.forName(content.getName(), true, content.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
