// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.BlockItem
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }

    /** getDescriptionId: the block's, "block.<namespace>.<path>". */
    @Override
    public String m_5524_() {
        return descriptionId("block", ForgeRegistries.BLOCKS.getKey(block));
    }

    /**
     * useOn: places the block at the clicked position when that block is replaceable, else beside it
     * on the clicked face; the stack shrinks unless the player is creative; Forge's place event
     * follows, and when it is cancelled the old block and the item are put back.
     */
    @Override
    public InteractionResult m_6225_(UseOnContext useOnContext) {
        BlockPlaceContext context = new BlockPlaceContext(useOnContext);
        // Only replaceability is checked here; the real BlockItem also fails when the state cannot
        // survive there or is obstructed.
        if (!context.canPlace()) {
            return InteractionResult.FAIL;
        }
        BlockState state = block.m_5573_(context);
        if (state == null) {
            return InteractionResult.FAIL;
        }
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        ItemStack stack = context.getItemInHand();
        BlockState previous = level.m_8055_(pos);
        int count = stack.m_41613_();

        level.m_46597_(pos, state);
        block.m_6402_(level, pos, state, player, stack);
        if (player == null || !player.m_7500_()) {
            stack.m_41774_(1);
        }
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) {
            level.m_46597_(pos, previous);
            stack.m_41764_(count);
            return InteractionResult.FAIL;
        }
        // Always SUCCESS here; the real item gives CONSUME on the server.
        return InteractionResult.SUCCESS;
    }
}
