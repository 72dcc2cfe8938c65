// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.Blocks
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The vanilla blocks the host knows, registered under minecraft: ids when the class loads (air
 * first). Plants, beds, doors, air and water have no occlusion, so their faces are not sturdy.
 */
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air().replaceable().m_60955_())); // AIR
    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F)));
    public static final Block DIRT = register("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_49990_ = register("water", new LiquidBlock(Properties.m_284310_().replaceable().m_60955_().m_60978_(100.0F))); // WATER
    public static final Block CHEST = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F)));
    public static final Block WHEAT = register("wheat", new CropBlock(plant()));
    public static final Block FARMLAND = register("farmland", new FarmBlock(Properties.m_284310_().m_60978_(0.6F)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.m_284310_().m_60978_(3.0F).m_60955_()));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.m_284310_().m_60978_(0.2F).m_60955_()));
    public static final Block CARROTS = register("carrots", new CropBlock(plant()));
    public static final Block POTATOES = register("potatoes", new CropBlock(plant()));
    public static final Block BEETROOTS = register("beetroots", new CropBlock(plant()));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", new SweetBerryBushBlock(plant()));

    private Blocks() {
    }

    /**
     * Plants here get only no-occlusion, whereas Minecraft's crops and sweet berry bush also have
     * random ticks, no collision and a plant sound.
     */
    private static Properties plant() {
        return Properties.m_284310_().m_60955_();
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
