// Stand-in for Forge 47 net.minecraftforge.eventbus.api.IEventBus
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/**
 * Forge's bus also has unregister.
 */
public interface IEventBus {
    /**
     * A Class: its static {@link SubscribeEvent} methods; any other object: its instance ones.
     * Registering the same class or object again does nothing.
     */
    void register(Object target);

    /** A listener for the event type the consumer takes. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Hands the event to every listener of its type (or a supertype); true when it was cancelled. */
    boolean post(Event event);
}
