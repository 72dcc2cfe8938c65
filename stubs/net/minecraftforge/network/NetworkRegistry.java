// Stand-in for Forge 47 net.minecraftforge.network.NetworkRegistry
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    private NetworkRegistry() {
    }

    /**
     * A channel between the server and the local client. Both run this same build, so each side
     * has to accept the version it sends itself.
     */
    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        // Forge checks versions on connecting; this stub throws here instead.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version)) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version);
        }
        return new SimpleChannel(name);
    }
}
