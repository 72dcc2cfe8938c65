/*
 * Checks whether chunks around a block are loaded and holds chunks loaded with a custom ticket
 * type. The isChunkLoaded overloads turn a block position into chunk coordinates and ask the
 * level's chunk source. areAllChunksLoaded walks every chunk a block radius touches.
 * keepChunksLoaded and releaseChunks add and remove tickets over a square of chunks, all keyed by
 * the same center block position, so a release needs the same position and radius as the add to
 * match each ticket.
 */
package galtara.wtfsajuuk.mc.globalvillages.helpers;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;

import galtara.wtfsajuuk.mc.globalvillages.GVLogger;

public class GVChunkHelper {
    /**
     * Tickets of this type are ordered by a long taken from their block position argument.
     */
    private static final TicketType<BlockPos> EVENT_VILLAGE_SCAN_TICKET = TicketType
            .m_9465_("event_village_scan_ticket",
                    Comparator.comparingLong(BlockPos::m_121878_),
                    10000); // 10000 ticks timeout

    public static boolean isChunkLoaded(ServerLevel serverLevel, BlockPos pos) {
        // Shifting right by 4 divides by 16 rounding down, so negative coordinates map correctly:
        // block x = -1 gives chunk -1, not 0.
        int startX = pos.m_123341_() >> 4;
        int startZ = pos.m_123343_() >> 4;

        ChunkPos chunkPos = new ChunkPos(startX, startZ);

        return isChunkLoaded(serverLevel, chunkPos);
    }

    public static boolean isChunkLoaded(ServerLevel serverLevel, ChunkPos pos) {

        return serverLevel.m_7726_().m_5563_(pos.f_45578_, pos.f_45579_);
    }

    public static boolean areAllChunksLoaded(ServerLevel serverLevel, BlockPos center, int radius) {

        // Calculate the chunk boundaries for the given range
        int startX = (center.m_123341_() - radius) >> 4; // Convert block X to chunk coordinate
        int endX = (center.m_123341_() + radius) >> 4;
        int startZ = (center.m_123343_() - radius) >> 4; // Convert block Z to chunk coordinate
        int endZ = (center.m_123343_() + radius) >> 4;

        int numberOfChunks = 0;
        // Check each chunk in the specified range
        for (int chunkX = startX; chunkX <= endX; chunkX++) {
            for (int chunkZ = startZ; chunkZ <= endZ; chunkZ++) {
                ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
                numberOfChunks++;
                // Returns on the first unloaded chunk, so the count is only logged when every
                // chunk in range is loaded.
                if (!isChunkLoaded(serverLevel, chunkPos)) {
                    return false;
                }
            }
        }

        GVLogger.debug("There are %d chunks in a raduis of %d from %s", numberOfChunks, radius, center);
        // If all chunks are loaded, return true
        return true;
    }

    public static void keepChunksLoaded(ServerLevel world, BlockPos pos, int radius) {
        ChunkPos chunkPos = new ChunkPos(pos);
        ServerChunkCache chunkCache = world.m_7726_();

        // Radius is in chunks here, unlike areAllChunksLoaded's block radius: radius 2 covers a 5
        // by 5 square of 25 chunks and radius 0 only the center chunk.
        for (int x = chunkPos.f_45578_ - radius; x <= chunkPos.f_45578_ + radius; x++) {
            for (int z = chunkPos.f_45579_ - radius; z <= chunkPos.f_45579_ + radius; z++) {
                ChunkPos currentChunkPos = new ChunkPos(x, z);
                // Every chunk's ticket carries the center position rather than its own, so
                // releaseChunks must pass that same center.
                chunkCache.m_8387_(EVENT_VILLAGE_SCAN_TICKET, currentChunkPos, 0, pos);
            }
        }
    }

    public static void releaseChunks(ServerLevel world, BlockPos pos, int radius) {
        ChunkPos chunkPos = new ChunkPos(pos);
        ServerChunkCache chunkCache = world.m_7726_();

        for (int x = chunkPos.f_45578_ - radius; x <= chunkPos.f_45578_ + radius; x++) {
            for (int z = chunkPos.f_45579_ - radius; z <= chunkPos.f_45579_ + radius; z++) {
                ChunkPos currentChunkPos = new ChunkPos(x, z);
                // Removes the ticket with the same type, chunk, level and center position as the
                // add; different arguments leave the original tickets in place.
                chunkCache.m_8438_(EVENT_VILLAGE_SCAN_TICKET, currentChunkPos, 0, pos);
            }
        }
    }
}
