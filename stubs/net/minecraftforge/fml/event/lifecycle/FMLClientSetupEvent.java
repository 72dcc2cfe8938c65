// Stand-in for Forge 47 net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent
package net.minecraftforge.fml.event.lifecycle;

/** Posted on each mod bus after common setup, for the client side. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
