// Stand-in for Forge 47 net.minecraftforge.registries.ForgeRegistries
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The game's registries; vanilla content fills them at bootstrap, the mods' DeferredRegisters at loading. */
public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("block"));
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("item"));
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("entity_type"));
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("villager_profession"));
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("block_entity_type"));
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = RegistryManager.ACTIVE.getRegistry(new ResourceLocation("menu"));

    private ForgeRegistries() {
    }
}
