// Stand-in for Forge 47 net.minecraftforge.common.util.LogicalSidedProvider
package net.minecraftforge.common.util;

import java.util.function.Supplier;

import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class LogicalSidedProvider<T> {
    /** The server side's work queue: the running server. */
    public static final LogicalSidedProvider<BlockableEventLoop<?>> WORKQUEUE =
            new LogicalSidedProvider<>(ServerLifecycleHooks::getCurrentServer);

    private final Supplier<? extends T> server;

    private LogicalSidedProvider(Supplier<? extends T> server) {
        this.server = server;
    }

    public T get(LogicalSide side) {
        if (side != LogicalSide.SERVER) {
            // The stand-in client runs its work at once, on the calling thread (NetworkEvent.Context).
            throw new UnsupportedOperationException("The stand-in client has no work queue");
        }
        return server.get();
    }
}
