// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.ComponentContents
package net.minecraft.network.chat;

/** What a component holds: a literal text or a translation key. */
public interface ComponentContents {
}
