/*
 * Turns game objects into string ids read from the Forge registries. Whenever a registry has no
 * key for the object, or the entity is null, the result is the constant ID_NOT_FOUND. The stack,
 * block-state and entity overloads only unwrap their argument and hand off to the overload for the
 * underlying item, block or entity type.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class GVIdHelper {
	/**
	 * Sentinel returned by every lookup here on failure, so callers compare against it instead of
	 * checking for null.
	 */
	public static final String ID_NOT_FOUND = "NOT_FOUND";

	public static String itemId(ItemStack stack) {
		return itemId(stack.m_41720_());
	}
	
	private static String baseId(String namespace, String name) {
		return String.format("%s:%s", namespace, name);
	}

	public static String itemId(Item item) {
		ResourceLocation rl = ForgeRegistries.ITEMS.getKey(item);
		if (rl != null) {
			// Builds "namespace:name" with baseId. For example, a key with namespace "minecraft"
			// and name "stone" gives "minecraft:stone".
			return baseId(rl.m_135827_(), rl.m_135815_());
		}
		return ID_NOT_FOUND;
	}

	public static boolean isNotAir(BlockState blockState) {
		return isNotAir(blockState.m_60734_());
	}

	public static boolean isNotAir(Block block) {
		return !Blocks.f_50016_.equals(block);
	}

	public static String blockId(BlockState blockState) {
		return blockId(blockState.m_60734_());
	}

	public static String blockId(Block block) {
		ResourceLocation rl = ForgeRegistries.BLOCKS.getKey(block);
		if (rl != null) {
			return rl.toString();
		}
		return ID_NOT_FOUND;
	}

	public static String entityId(Entity entity) {
		if (entity != null) {
			return entityTypeId(entity.m_6095_());
		}
		return ID_NOT_FOUND;
	}

	public static String entityTypeId(EntityType<?> entity) {
		ResourceLocation rl = ForgeRegistries.ENTITY_TYPES.getKey(entity);
		if (rl != null) {
			return rl.toString();
		}
		return ID_NOT_FOUND;
	}

	public static String professionId(VillagerProfession profession) {
		ResourceLocation rl = ForgeRegistries.VILLAGER_PROFESSIONS.getKey(profession);
		if (rl != null) {
			// The part after the colon comes from the profession object itself, not from the
			// registry key's path. Only the namespace is taken from the registry.
			return baseId(rl.m_135827_(), profession.f_35600_());
		}
		return ID_NOT_FOUND;
	}
}
