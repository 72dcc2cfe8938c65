// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.animal.Animal (cow, sheep, pig and chicken share it here)
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A plain animal with no behaviour; its EntityType tells which animal it is. */
public class Animal extends LivingEntity {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }
}
