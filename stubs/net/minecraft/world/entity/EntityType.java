// Stand-in for Minecraft 1.20.1 net.minecraft.world.entity.EntityType
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/** A kind of entity, registered under minecraft: ids when the class loads, that makes new entities of its kind. */
public class EntityType<T extends Entity> {
    public static final EntityType<Animal> CHICKEN = register("chicken", Animal::new);
    public static final EntityType<Animal> COW = register("cow", Animal::new);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new);
    public static final EntityType<Animal> PIG = register("pig", Animal::new);
    public static final EntityType<Animal> SHEEP = register("sheep", Animal::new);
    public static final EntityType<Villager> VILLAGER = register("villager", Villager::new);
    /** Players join with a name, so this type makes none. */
    public static final EntityType<Player> PLAYER = register("player", null);

    @Nullable
    private final EntityFactory<T> factory;

    public EntityType(@Nullable EntityFactory<T> factory) {
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String name, @Nullable EntityFactory<T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    /** A new entity of this type in the level (not yet added to it); null for players. */
    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
