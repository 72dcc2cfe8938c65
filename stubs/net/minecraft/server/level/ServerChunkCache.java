// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerChunkCache
package net.minecraft.server.level;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.level.ChunkPos;

/** A level's chunks: all are always loaded here, so region tickets are only counted. */
public class ServerChunkCache {
    private final AtomicInteger ticketsHeld = new AtomicInteger();

    /** hasChunk: always loaded. */
    public boolean m_5563_(int chunkX, int chunkZ) {
        // True for any chunk here; Minecraft's is true only for loaded ones.
        return true;
    }

    /** addRegionTicket */
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        ticketsHeld.incrementAndGet();
    }

    /** removeRegionTicket */
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) {
        ticketsHeld.decrementAndGet();
    }

    /** Stand-in: the region tickets added and not yet removed. */
    public int getTicketCount() {
        return ticketsHeld.get();
    }
}
