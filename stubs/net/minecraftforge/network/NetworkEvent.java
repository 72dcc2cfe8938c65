// Stand-in for Forge 47 net.minecraftforge.network.NetworkEvent
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    /** What a packet handler gets along with its packet. */
    public static class Context {
        private boolean packetHandled;

        /**
         * Runs the work on the receiving side's main thread. The stand-in's client has no thread of
         * its own: its work runs at once, on the calling thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
