// Stand-in for Forge 47 net.minecraftforge.fml.LogicalSide
package net.minecraftforge.fml;

/**
 * Forge's also has isClient and isServer.
 */
public enum LogicalSide {
    CLIENT,
    SERVER
}
