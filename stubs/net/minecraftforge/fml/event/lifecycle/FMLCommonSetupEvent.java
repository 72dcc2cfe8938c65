// Stand-in for Forge 47 net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent
package net.minecraftforge.fml.event.lifecycle;

/** Posted on each mod bus after registration and config, on both sides. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
