// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.LiquidBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A fluid source block (water): replaceable, not sturdy. */
public class LiquidBlock extends Block {
    /**
     * No LEVEL property, unlike Minecraft's LiquidBlock.
     */
    public LiquidBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
