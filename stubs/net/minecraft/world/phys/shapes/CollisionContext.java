// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.shapes.CollisionContext
package net.minecraft.world.phys.shapes;

/** Who a shape is asked for (the stand-in has no collisions). */
public interface CollisionContext {
}
