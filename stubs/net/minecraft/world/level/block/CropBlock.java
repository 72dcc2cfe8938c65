// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.CropBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A crop (wheat, carrots, potatoes, beetroots). */
public class CropBlock extends Block {
    /**
     * No AGE property, unlike Minecraft's crops.
     */
    public CropBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
