// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.HitResult
package net.minecraft.world.phys;

/** What a ray hit. */
public abstract class HitResult {
}
