// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.SweetBerryBushBlock
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The sweet berry bush. */
public class SweetBerryBushBlock extends Block {
    /**
     * No AGE property, unlike Minecraft's bush.
     */
    public SweetBerryBushBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
