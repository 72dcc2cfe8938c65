/*
 * Sends a plain chat message to an online player, looked up by UUID on the running server. If the
 * player is offline nothing is sent and only a debug line is logged; if no server is running an
 * error is logged.
 */
package galtara.wtfsajuuk.mc.globalvillages;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

public class GVMessageUtils {

    private GVMessageUtils() {
    }

    /**
     * Converts the player to its string UUID and reuses the lookup path, so the player must be
     * online on the current server to receive the message.
     */
    public static void sendMessageToPlayer(Player player, String message) {
        sendMessageToPlayer(player.m_20149_(), message);
    }

    public static void sendMessageToPlayer(String playerStringId, String message) {
        // UUID.fromString throws IllegalArgumentException on a malformed id, before any server
        // lookup.
        UUID playerId = UUID.fromString(playerStringId);
        MinecraftServer minecraftServer = ServerLifecycleHooks.getCurrentServer();
        if (minecraftServer != null) {
            // Look up the online player by UUID
            ServerPlayer serverPlayer = minecraftServer.m_6846_().m_11259_(playerId);
            if (serverPlayer != null) {
                // Create a Component (text or styled text)
                Component textComponent = Component.m_237113_(message);

                // Send the message to the player
                serverPlayer.m_213846_(textComponent);
            } else {
                GVLogger.debug("Player with UUID " + playerId + " is not online.");
            }
        } else {
            GVLogger.error("Server instance is null.");
        }
    }
}
