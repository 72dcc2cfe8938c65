/*
 * Creates one network channel, named main under the mod's id, and registers its one message type.
 * init must run before the packet is sent or received. Message ids are assigned in call order, so
 * client and server must register messages in the same order.
 */
package galtara.wtfsajuuk.mc.globalvillages.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import galtara.wtfsajuuk.mc.globalvillages.GlobalVillagesMod;
import galtara.wtfsajuuk.mc.globalvillages.network.sync.VillageCenterSyncPacket;

@Mod.EventBusSubscriber(modid = GlobalVillagesMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class GVNetwork {
    public static final String PROTOCOL_VERSION = "1";

    /**
     * The second and third arguments accept only the exact text "1", so both sides of a connection
     * must report the same PROTOCOL_VERSION.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation(GlobalVillagesMod.MOD_ID, "main"), () -> PROTOCOL_VERSION, version -> PROTOCOL_VERSION.equals(version), version -> PROTOCOL_VERSION.equals(version));

    public static void init() {
        // Each registration takes the current id and then increments it, so the sync packet gets
        // id 0.
        int id = 0;
        // The packet is only sent from server to client, and its handler is delivered on the main
        // thread.
        INSTANCE.messageBuilder(VillageCenterSyncPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(VillageCenterSyncPacket::encode)
                .decoder(VillageCenterSyncPacket::decode)
                .consumerMainThread(VillageCenterSyncPacket::handle)
                .add();
    }
}
