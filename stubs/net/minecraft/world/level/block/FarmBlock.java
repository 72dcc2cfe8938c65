// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.FarmBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Farmland: the block crops grow on. */
public class FarmBlock extends Block {
    /**
     * No MOISTURE property, unlike Minecraft's farmland.
     */
    public FarmBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
