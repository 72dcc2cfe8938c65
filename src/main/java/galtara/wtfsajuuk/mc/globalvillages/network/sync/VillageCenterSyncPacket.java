/*
 * Carries a village's data and a scanning flag from server to client, written as one string
 * followed by one boolean. encode writes the encoded village data, or the NO_DATA_YET text when
 * there is none, and decode reads the same two fields back in the same order. handle queues work
 * on the client that passes the result to the village center screen if that screen is open. Any
 * change to the field order must be made in both encode and decode.
 */
package galtara.wtfsajuuk.mc.globalvillages.network.sync;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import galtara.wtfsajuuk.mc.globalvillages.client.gui.screens.VillageCenterContainerScreen;
import galtara.wtfsajuuk.mc.globalvillages.savedata.VillageData;

public class VillageCenterSyncPacket {
    /**
     * Written in place of village data when the packet has none, and turned back into null by
     * decode.
     */
    private static final String NO_DATA_YET = "NO_DATA_YET";

    private final VillageData villageData;
    private final boolean isScanning;

    public VillageCenterSyncPacket(VillageData villageData, boolean isScanning) {
        this.villageData = villageData;
        this.isScanning = isScanning;
    }

    public static void encode(VillageCenterSyncPacket packet, FriendlyByteBuf buf) {
        // Both branches write the boolean after the string, so decode can always read a string and
        // then a boolean.
        if (packet.villageData != null) {
            buf.m_130070_(packet.villageData.encode());
            buf.writeBoolean(packet.isScanning);
        } else {
            buf.m_130070_(NO_DATA_YET);
            buf.writeBoolean(packet.isScanning);
        }
    }

    public static VillageCenterSyncPacket decode(FriendlyByteBuf buf) {
        String encodedData = buf.m_130277_();
        boolean isScanning = buf.readBoolean();

        // With no data, the scanning flag sent by the server is still kept.
        if (NO_DATA_YET.equals(encodedData)) {
            return new VillageCenterSyncPacket(null, isScanning);
        }

        // Only real encoded data reaches VillageData.decode.
        return new VillageCenterSyncPacket(VillageData.decode(encodedData), isScanning);
    }

    public static void handle(VillageCenterSyncPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            Minecraft mc = Minecraft.m_91087_();
            Screen currentScreen = mc.f_91080_;
            // If any other screen, or no screen, is open, the data is dropped and nothing is kept
            // for later.
            if (currentScreen instanceof VillageCenterContainerScreen villageCenterContainerScreen) {
                villageCenterContainerScreen.setVillageData(packet.villageData, packet.isScanning);
            }
        });
        // Marks the packet handled at once, while the screen update runs later in the queued task.
        context.setPacketHandled(true);
    }
}
