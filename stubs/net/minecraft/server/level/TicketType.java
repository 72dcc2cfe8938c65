// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.TicketType
package net.minecraft.server.level;

import java.util.Comparator;

/** A kind of chunk ticket: its name, how its values compare, and how long it lasts in ticks. */
public class TicketType<T> {
    private final String name;
    private final Comparator<T> comparator;
    private final long timeout;

    private TicketType(String name, Comparator<T> comparator, long timeout) {
        this.name = name;
        this.comparator = comparator;
        this.timeout = timeout;
    }

    /** create */
    public static <T> TicketType<T> m_9465_(String name, Comparator<T> comparator, int timeout) {
        return new TicketType<>(name, comparator, timeout);
    }

    @Override
    public String toString() {
        return name;
    }
}
