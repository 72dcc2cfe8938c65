// Stand-in for Forge 47 net.minecraftforge.event.server.ServerStoppingEvent
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the forge bus while the server stops, after its levels are saved. */
public class ServerStoppingEvent extends Event {
}
