// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerLevel
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

/** The server's level: one biome everywhere (settable), ticking, and its save file. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private Holder<Biome> biome;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        setBiome(Biomes.PLAINS);
    }

    /** getChunkSource */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** registryAccess: the server's registries (biomes). */
    public RegistryAccess m_9598_() {
        return server.registryAccess();
    }

    /** getBiome: the level's biome, the same at every position. */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    /** Stand-in: the level's biome from now on. */
    public void setBiome(ResourceKey<Biome> key) {
        this.biome = biomes().getHolderOrThrow(key);
    }

    private Registry<Biome> biomes() {
        return m_9598_().m_175515_(Registries.f_256952_);
    }

    /** One tick: game time and day time +1, then the block entity tickers. */
    public void tick() {
        // Day time advances on every tick here, while vanilla's ServerLevel advances it only when
        // the doDaylightCycle game rule is on.
        gameTime++;
        dayTime++;
        // Vanilla's tick also runs weather, scheduled block and fluid ticks, chunks and entities;
        // this stub ticks only the block entities, after the two times.
        tickBlockEntities();
    }

    /** Stand-in: writes times, biome, blocks (id and property values) and block entities to the file. */
    public void save(Path file) {
        CompoundTag root = new CompoundTag();
        root.putLong("GameTime", gameTime);
        root.putLong("DayTime", dayTime);
        root.m_128359_("Biome", String.valueOf(biomes().m_7981_(biome.m_203334_())));
        ListTag blockList = new ListTag();
        for (Map.Entry<Long, BlockState> entry : blocks.entrySet()) {
            BlockPos pos = BlockPos.m_122022_(entry.getKey());
            BlockState state = entry.getValue();
            CompoundTag block = new CompoundTag();
            block.m_128405_("x", pos.m_123341_());
            block.m_128405_("y", pos.m_123342_());
            block.m_128405_("z", pos.m_123343_());
            block.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
            CompoundTag properties = new CompoundTag();
            state.getValues().forEach((property, value) -> properties.m_128359_(property.getName(), valueName(property, value)));
            block.m_128365_("Properties", properties);
            blockList.add(block);
        }
        root.m_128365_("Blocks", blockList);
        ListTag entityList = new ListTag();
        for (BlockEntity blockEntity : blockEntities.values()) {
            entityList.add(blockEntity.saveWithFullMetadata());
        }
        root.m_128365_("BlockEntities", entityList);
        try {
            Files.createDirectories(file.getParent());
            NbtIo.writeCompressed(root, file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Stand-in: reads what save wrote, when the file exists. Blocks are set as they were (no
     * callbacks); each block entity is a new one from its block's m_142194_, given its tag.
     */
    public void load(Path file) {
        if (!Files.isRegularFile(file)) {
            return;
        }
        CompoundTag root;
        try {
            root = NbtIo.readCompressed(file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        gameTime = root.getLong("GameTime");
        dayTime = root.getLong("DayTime");
        ResourceLocation biomeId = new ResourceLocation(root.m_128461_("Biome"));
        if (biomes().get(biomeId) != null) {
            setBiome(ResourceKey.create(Registries.f_256952_, biomeId));
        }
        for (Tag tag : root.getList("Blocks", Tag.TAG_COMPOUND)) {
            CompoundTag block = (CompoundTag) tag;
            ResourceLocation id = new ResourceLocation(block.m_128461_("Name"));
            if (!ForgeRegistries.BLOCKS.containsKey(id)) {
                continue;
            }
            BlockState state = ForgeRegistries.BLOCKS.getValue(id).defaultBlockState();
            CompoundTag properties = block.m_128469_("Properties");
            for (String name : properties.m_128431_()) {
                Property<?> property = state.m_60734_().getStateDefinition().getProperty(name);
                if (property != null) {
                    state = withValue(state, property, properties.m_128461_(name));
                }
            }
            if (!state.m_60795_()) {
                blocks.put(new BlockPos(block.m_128451_("x"), block.m_128451_("y"), block.m_128451_("z")).m_121878_(), state);
            }
        }
        for (Tag tag : root.getList("BlockEntities", Tag.TAG_COMPOUND)) {
            CompoundTag data = (CompoundTag) tag;
            BlockPos pos = new BlockPos(data.m_128451_("x"), data.m_128451_("y"), data.m_128451_("z"));
            BlockState state = m_8055_(pos);
            Block block = state.m_60734_();
            if (block instanceof EntityBlock entityBlock) {
                // Vanilla creates a saved block entity from the type named by the tag's id
                // (BlockEntity.loadStatic); here that id is ignored and the block now at the saved
                // position makes it, so a tag whose position holds no entity block is dropped.
                BlockEntity blockEntity = entityBlock.m_142194_(pos, state);
                if (blockEntity != null) {
                    setBlockEntity(blockEntity);
                    blockEntity.m_142466_(data);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String text) {
        return property.getValue(text).map(value -> state.m_61124_(property, value)).orElse(state);
    }
}
