// Stand-in for Forge 47 net.minecraftforge.network.simple.SimpleChannel
package net.minecraftforge.network.simple;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel of messages, each registered with an id, a direction, an encoder, a decoder and a
 * consumer. Sending encodes the message into bytes; when the target reaches the local client's
 * player, the client decodes the bytes and runs the consumer.
 */
public class SimpleChannel {
    private record Message<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new ConcurrentHashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** Stand-in only: whether a message of this class is registered. */
    public boolean hasMessage(Class<?> type) {
        return messages.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) {
            throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on channel " + name);
        }
        if (registered.direction() != NetworkDirection.PLAY_TO_CLIENT) {
            throw new IllegalArgumentException("Message " + message.getClass().getName() + " does not go to clients");
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registered.encoder().accept(message, buf);
        // Nothing goes over a connection: the bytes are decoded and handled at once, and only for
        // the local client's player, and only when that player exists and the target reaches it.
        // Forge sends to every player the target names, and the receiving side handles the packet
        // later. So here the consumer, main-thread work included, has already run when send
        // returns.
        Player clientPlayer = Minecraft.m_91087_().player;
        if (clientPlayer != null && target.reaches(clientPlayer)) {
            M received = registered.decoder().apply(buf);
            NetworkEvent.Context context = new NetworkEvent.Context();
            registered.consumer().accept(received, () -> context);
        }
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs as work enqueued on the receiving side's main thread; the packet counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (message, context) -> {
                context.get().enqueueWork(() -> handler.accept(message, context));
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            // Forge's builder lets the encoder and the decoder be left out, but this stub refuses
            // a message that lacks either.
            if (encoder == null || decoder == null || consumer == null) {
                throw new IllegalStateException("Message " + type.getName() + " needs an encoder, a decoder and a consumer");
            }
            boolean idTaken = channel.messages.values().stream().anyMatch(message -> message.id() == id);
            if (idTaken || channel.messages.putIfAbsent(type, new Message<>(id, direction, encoder, decoder, consumer)) != null) {
                throw new IllegalStateException("Message id " + id + " or class " + type.getName() + " registered twice on " + channel.name);
            }
        }
    }
}
