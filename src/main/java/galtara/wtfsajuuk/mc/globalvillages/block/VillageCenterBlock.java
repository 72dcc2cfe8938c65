/*
 * Ties a placed village-center block to the village save data and the route graph, with checks and
 * effects that run only on a ServerLevel. The placement hook, m_5573_, refuses the block in two
 * cases: the closest recorded village in the same dimension is within twice the village size plus
 * the buffer, or RouteGraphManager will not take a VILLAGE node there. After placement, m_6402_
 * makes the placer the owner, stores the default village data, schedules VillagePlacedRunnable and
 * adds the node to the graph. Using the block with a connection tool hands the node id to that
 * tool; otherwise it opens a menu. Breaking it as owner, or when m_20310_(4) is true, deletes the
 * village data and its save file.
 */
package galtara.wtfsajuuk.mc.globalvillages.block;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVGeneralException;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.GVUtils;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.client.gui.containers.VillageCenterGuiContainer;
import galtara.wtfsajuuk.mc.globalvillages.event.GVWorldTickEvent;
import galtara.wtfsajuuk.mc.globalvillages.event.VillagePlacedRunnable;
import galtara.wtfsajuuk.mc.globalvillages.item.ConnectionDisruptor;
import galtara.wtfsajuuk.mc.globalvillages.item.NodeConnectionItem;
import galtara.wtfsajuuk.mc.globalvillages.network.sync.VillageCenterSyncPacket;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVBlockEntities;
import galtara.wtfsajuuk.mc.globalvillages.registries.GVNetwork;
import galtara.wtfsajuuk.mc.globalvillages.savedata.GlobalVillageSaveHandler;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteGraphManager;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNode;
import galtara.wtfsajuuk.mc.globalvillages.savedata.route.RouteNodeType;

public class VillageCenterBlock extends RouteNodeBlock implements EntityBlock {

    public VillageCenterBlock() {
        // Passes RouteNodeType.VILLAGE as this block's node type to RouteNodeBlock.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283947_)
                .m_280658_(NoteBlockInstrument.BASEDRUM)
                .m_60978_(0.5f)
                .m_60955_()
                .m_60988_(), RouteNodeType.VILLAGE);
    }

    /**
     * Returns true for every state and position.
     */
    public boolean m_7420_(BlockState state, BlockGetter blockView, BlockPos pos) {
        return true;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level world = context.m_43725_();
        if (world instanceof ServerLevel level) {
            Player player = context.m_43723_();

            // A null result means no village is recorded in this dimension, so the distance check
            // is skipped.
            BlockPos villagePos = VillageDataManager.closestVillageTo(level.m_46472_(), pos);

            if (villagePos != null) {
                int distance = GVUtils.distance(pos, villagePos);
                // Example: villageSize 16 and villageBufferSize 8 give 40, so a village at
                // distance 40 blocks the placement and one at 41 does not.
                int villageDistance = Config.villageSize * 2 + Config.villageBufferSize;
                if (distance <= villageDistance) {
                    GVLogger.error("Player tried to place a village to close to an existing village");
                    GVMessageUtils.sendMessageToPlayer(player.m_20149_(), "You cant place a village center here there is another village center to close by!");
                    return null;
                }
            }

            try {
                // canAddNode reports refusal only by throwing, and its return value is ignored.
                // The exception message goes to the player word for word.
                RouteGraphManager.canAddNode(level.m_46472_(), new RouteNode(pos, RouteNodeType.VILLAGE));
            } catch (GVGeneralException e) {
                GVMessageUtils.sendMessageToPlayer(player.m_20149_(), e.getMessage());
                return null;
            }
        }

        return super.m_5573_(context);
    }

    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        return new VillageCenterBlockEntity(blockPos, blockState);
    }

    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Any other block entity type gets no ticker. The same ticker is returned whatever side
        // the level is on.
        return type == GVBlockEntities.VILLAGE_CENTER.get() ? VillageCenterBlockEntity::tick : null;
    }

    public InteractionResult m_6227_(BlockState state, Level world, BlockPos pos, Player player, InteractionHand interactionHand, BlockHitResult blockHitResult) {
        // The client returns SUCCESS at once, and all handling happens on the server. The server
        // returns PASS from every branch.
        if (world.f_46443_) return InteractionResult.SUCCESS;

        // Uses with the other hand skip all handling and fall through to PASS.
        if (player instanceof ServerPlayer serverPlayer && interactionHand == InteractionHand.MAIN_HAND) {
            ItemStack itemStack = player.m_21120_(interactionHand);

            // NodeConnectionItem is checked before ConnectionDisruptor, and each receives the id
            // built by RouteNode.nodeId(pos). Only a held item that is neither tool opens a menu.
            if (itemStack.m_41720_() instanceof NodeConnectionItem connectionItem) {
                connectionItem.addSelection(world.m_46472_(), serverPlayer, RouteNode.nodeId(pos));
            } else if (itemStack.m_41720_() instanceof ConnectionDisruptor connectionItem) {
                try {
                    connectionItem.addVillageSelection(world.m_46472_(), serverPlayer, RouteNode.nodeId(pos));
                } catch (GVGeneralException e) {
                    GVMessageUtils.sendMessageToPlayer(player, e.getMessage());
                }
            } else {
                BlockEntity blockEntity = world.m_7702_(pos);
                if (blockEntity instanceof VillageCenterBlockEntity villageBlockEntity) {
                    // When m_6047_ is true, the block entity itself provides the menu. Otherwise a
                    // generic VillageCenterGuiContainer titled "Village Center" opens and the data
                    // follows in a separate packet.
                    if (serverPlayer.m_6047_()) {
                        NetworkHooks.openScreen(serverPlayer, villageBlockEntity, pos);
                    } else {
                        // The village is looked up by the block entity's string id in this
                        // dimension.
                        VillageData data = VillageDataManager.get(world.m_46472_(), villageBlockEntity.getStringId());
                        NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                                        (id, playerInventory, playerEntity) -> new VillageCenterGuiContainer(id, playerInventory),
                                        Component.m_237113_("Village Center")),
                                pos);
                        // The packet is sent after the screen opens, to every player tracking the
                        // chunk at pos and not only the opener. It carries the data and the
                        // current scanning flag.
                        GVNetwork.INSTANCE.send(PacketDistributor.TRACKING_CHUNK.with(() -> world.m_46745_(pos)), new VillageCenterSyncPacket(data, villageBlockEntity.isScanning()));
                    }
                }
            }
        }
        return InteractionResult.PASS;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity entity, ItemStack itemStack) {
        if (entity instanceof Player player && level instanceof ServerLevel serverLevel) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
                villageCenterBlockEntity.setOwner(player);
                VillageDataManager.updateVillageData(level.m_46472_(), villageCenterBlockEntity.getDefaultData());
                // The block and its entity exist now; the first scans run 40 ticks later.
                GVWorldTickEvent.scheduleTask(serverLevel, 40, new VillagePlacedRunnable(villageCenterBlockEntity));
                try {
                    // If the graph refuses the node, the error is only logged, and the block and
                    // its stored village data stay in place.
                    RouteGraphManager.addNode(level.m_46472_(), new RouteNode(pos, RouteNodeType.VILLAGE));
                } catch (GVGeneralException e) {
                    GVLogger.error(e.getMessage());
                }
            }
        }
    }

    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, boolean flag, FluidState fluidState) {
        if (level instanceof ServerLevel serverLevel) {
            BlockEntity blockEntity = serverLevel.m_7702_(pos);
            if (blockEntity instanceof VillageCenterBlockEntity villageCenterBlockEntity
                    && (player.m_20310_(4) || villageCenterBlockEntity.isOwner(player))) {
                VillageDataManager.removeVillageData(serverLevel.m_46472_(), villageCenterBlockEntity.getStringId());
                GlobalVillageSaveHandler.removeSaveFile(serverLevel.m_46472_(), villageCenterBlockEntity.getStringId());
            } else {
                GVMessageUtils.sendMessageToPlayer(player.m_20149_(), "You cant destroy this village center since you don`t own it.");
                // False is returned only when the entity really is a village center. With any
                // other entity, or none, the message is still sent but the superclass still
                // decides.
                if (blockEntity instanceof VillageCenterBlockEntity) {
                    return false;
                }
            }
        }
        return super.onDestroyedByPlayer(state, level, pos, player, flag, fluidState);
    }
}
