// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerPlayer (with the player actions of ServerPlayerGameMode)
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/** A player on the server: its actions in the level, and the chat it received. */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final List<String> messages = new CopyOnWriteArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) m_9236_();
    }

    /** sendSystemMessage: kept (see getMessages) and printed. */
    public void m_213846_(Component message) {
        String text = message.getString();
        messages.add(text);
        System.out.println("[chat to " + getScoreboardName() + "] " + text);
    }

    /** Stand-in: the text of every chat message this player received, oldest first. */
    public List<String> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * A right click on a block: unless crouching with an item in the hand, the block's m_6227_
     * first; when that did not consume the click, the held item's m_6225_.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        ServerLevel level = serverLevel();
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        ItemStack stack = m_21120_(hand);
        // Minecraft skips the block when either hand holds an item; here only this hand counts. No
        // RightClickBlock event is fired here.
        if (!(m_6047_() && !stack.m_41619_())) {
            InteractionResult result = state.m_60734_().m_6227_(state, level, pos, this, hand, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        if (stack.m_41619_()) {
            return InteractionResult.PASS;
        }
        return stack.m_41720_().m_6225_(new UseOnContext(this, hand, hit));
    }

    /** A right click into the air: the held item's m_7203_; the stack it leaves goes into the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.getObject() != stack) {
            setItemInHand(hand, result.getObject());
        }
        return result.getResult();
    }

    /**
     * Breaks the block: its onDestroyedByPlayer; when that removed it and the player is not
     * creative, its drops go into the inventory (what does not fit is dropped at the block).
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = serverLevel();
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_()) {
            return false;
        }
        Block block = state.m_60734_();
        boolean removed = block.onDestroyedByPlayer(state, level, pos, this, !m_7500_(), level.m_6425_(pos));
        if (removed && !m_7500_()) {
            // Minecraft spawns the drops in the world; here they go to the inventory first.
            for (ItemStack drop : block.m_49635_(state, new LootParams.Builder(level))) {
                m_150109_().add(drop);
                if (!drop.m_41619_()) {
                    level.addFreshEntity(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5,
                            pos.m_123343_() + 0.5, drop));
                }
            }
        }
        return removed;
    }
}
