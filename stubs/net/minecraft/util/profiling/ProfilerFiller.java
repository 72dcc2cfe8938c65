// Stand-in for Minecraft 1.20.1 net.minecraft.util.profiling.ProfilerFiller
package net.minecraft.util.profiling;

/** The game's profiler; handed to reload listeners, which here record nothing. */
public interface ProfilerFiller {
}
