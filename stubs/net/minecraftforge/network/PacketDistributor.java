// Stand-in for Forge 47 net.minecraftforge.network.PacketDistributor
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.chunk.LevelChunk;

/** Which players a packet goes to. */
public class PacketDistributor<T> {
    /** The players tracking the chunk: here every player in the chunk's level (chunks are always loaded). */
    public static final PacketDistributor<LevelChunk> TRACKING_CHUNK =
            new PacketDistributor<>((chunk, player) -> player.m_9236_() == chunk.getLevel());

    private final BiPredicate<T, Player> reaches;

    private PacketDistributor(BiPredicate<T, Player> reaches) {
        this.reaches = reaches;
    }

    public PacketTarget with(Supplier<T> input) {
        T value = input.get();
        return new PacketTarget(player -> reaches.test(value, player));
    }

    public static final class PacketTarget {
        private final Predicate<Player> reaches;

        private PacketTarget(Predicate<Player> reaches) {
            this.reaches = reaches;
        }

        /** Stand-in only: whether the packet goes to this player. */
        public boolean reaches(Player player) {
            return reaches.test(player);
        }
    }
}
