/*
 * Vets each block placed by an entity on the server, acting only when the block is a
 * VillageCenterBlock. The new position is compared with the nearest existing village center in the
 * same dimension. Placement is cancelled if the two are within twice the configured village size
 * plus the buffer; the player is then told why and an error is logged. Otherwise a
 * VillagePlacedRunnable for the new block entity is handed to GVWorldTickEvent with a delay of 40.
 */
package galtara.wtfsajuuk.mc.globalvillages.event;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import galtara.wtfsajuuk.mc.globalvillages.Config;
import galtara.wtfsajuuk.mc.globalvillages.GVLogger;
import galtara.wtfsajuuk.mc.globalvillages.GVMessageUtils;
import galtara.wtfsajuuk.mc.globalvillages.GVUtils;
import galtara.wtfsajuuk.mc.globalvillages.GlobalConstants;
import galtara.wtfsajuuk.mc.globalvillages.block.VillageCenterBlock;
import galtara.wtfsajuuk.mc.globalvillages.block.entity.VillageCenterBlockEntity;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageDataManager;

public class GVBlockPlaceEventHandler implements GlobalConstants{
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event)
    {
        // Client-side levels are ignored; the ServerLevel binding is what the village lookup and
        // task scheduling need.
        if(event.getLevel() instanceof ServerLevel serverLevel)
        {
            Block block = event.getPlacedBlock().m_60734_();
            if(block instanceof VillageCenterBlock)
            {
                onVillageCenterBlockPlace(serverLevel, event);
            }
        }

    }

    /**
     * Called only after the placed block was found to be a VillageCenterBlock.
     */
    private static void onVillageCenterBlockPlace(ServerLevel serverLevel, BlockEvent.EntityPlaceEvent event)
    {
        BlockPos pos = event.getPos();

        // This is the nearest existing village center to the new position, null when there is
        // none.
        BlockPos posOfVillageToClose = VillageDataManager.closestVillageTo(serverLevel.m_46472_(), pos);
        if(posOfVillageToClose != null) {
            // With villageSize 32 and villageBufferSize 16 the limit is 80, so a distance of 80 is
            // rejected and 81 is allowed.
            int distance = GVUtils.distance(pos, posOfVillageToClose);
            // both villages' radii plus the configured gap between them
            if (distance <= Config.villageSize * 2 + Config.villageBufferSize) {
                // Cancelling the event keeps the block from being placed, so no follow-up task is
                // scheduled.
                event.setCanceled(true);
                GVLogger.error("Player tried to place a village to close to an existing village");
                // Non-player placers are refused silently.
                if (event.getEntity() instanceof Player player) {
                    GVMessageUtils.sendMessageToPlayer(player.m_20149_(), "You cant place a village center here there is another village center to close by!");
                }
            } else {
                // Nothing is scheduled unless the position holds a VillageCenterBlockEntity.
                if (serverLevel.m_7702_(pos) instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
                    GVWorldTickEvent.scheduleTask(serverLevel, 40, new VillagePlacedRunnable(villageCenterBlockEntity));
                }
            }
        } else if (serverLevel.m_7702_(pos) instanceof VillageCenterBlockEntity villageCenterBlockEntity) {
            // The first village is too close to none, so its follow-up work is scheduled as well.
            GVWorldTickEvent.scheduleTask(serverLevel, 40, new VillagePlacedRunnable(villageCenterBlockEntity));
        }
    }
}
