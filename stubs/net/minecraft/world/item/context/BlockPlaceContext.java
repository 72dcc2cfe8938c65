// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.context.BlockPlaceContext
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** A click that places a block: into the clicked block when it is replaceable, else beside it on the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        super(level, player, hand, itemStack, hitResult);
        this.relativePos = hitResult.m_82425_().relative(hitResult.getDirection());
        // Uses the state's plain replaceable check; the game passes this context, so blocks such
        // as slabs can decide by the held item.
        this.replaceClicked = level.m_8055_(hitResult.m_82425_()).canBeReplaced();
    }

    public BlockPlaceContext(UseOnContext context) {
        this(context.m_43725_(), context.m_43723_(), context.getHand(), context.getItemInHand(), context.getHitResult());
    }

    /** getClickedPos */
    @Override
    public BlockPos m_8083_() {
        return replaceClicked ? super.m_8083_() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || m_43725_().m_8055_(m_8083_()).canBeReplaced();
    }
}
