// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.Items
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the host knows, registered under minecraft: ids when the class loads. */
public class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", Blocks.STONE);
    public static final Item GRASS_BLOCK = register("grass_block", Blocks.GRASS_BLOCK);
    public static final Item DIRT = register("dirt", Blocks.DIRT);
    public static final Item CHEST = register("chest", Blocks.CHEST);
    public static final Item FARMLAND = register("farmland", Blocks.FARMLAND);
    public static final Item OAK_DOOR = register("oak_door", Blocks.OAK_DOOR);
    /**
     * A plain item here, so it places no block; the game's white wool item places wool.
     */
    public static final Item WHITE_WOOL = register("white_wool", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    /**
     * A plain BlockItem, so its description id is the block's; the game uses ItemNameBlockItem for
     * this, carrot, potato, beetroot seeds and sweet berries.
     */
    public static final Item WHEAT_SEEDS = register("wheat_seeds", Blocks.WHEAT);
    public static final Item WHEAT = register("wheat", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item COD = register("cod", new Item(new Item.Properties()));
    public static final Item RED_BED = register("red_bed", new BlockItem(Blocks.RED_BED, new Item.Properties().stacksTo(1)));
    public static final Item BEEF = register("beef", new Item(new Item.Properties()));
    public static final Item CARROT = register("carrot", Blocks.CARROTS);
    public static final Item POTATO = register("potato", Blocks.POTATOES);
    public static final Item MUTTON = register("mutton", new Item(new Item.Properties()));
    public static final Item BEETROOT = register("beetroot", new Item(new Item.Properties()));
    public static final Item BEETROOT_SEEDS = register("beetroot_seeds", Blocks.BEETROOTS);
    public static final Item SWEET_BERRIES = register("sweet_berries", Blocks.SWEET_BERRY_BUSH);

    private Items() {
    }

    private static Item register(String name, Block block) {
        return register(name, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
