// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.Level
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

/**
 * A world: blocks and block entities by position in thread-safe maps (air where unset), entities,
 * game time and day time. Chunks are always loaded; there is no generation, light or physics.
 */
public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = // OVERWORLD
            ResourceKey.create(Registries.DIMENSION, new ResourceLocation("overworld"));

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    /** Blocks and block entities by packed position (BlockPos.asLong). */
    protected final Map<Long, BlockState> blocks = new ConcurrentHashMap<>();
    protected final Map<Long, BlockEntity> blockEntities = new ConcurrentHashMap<>();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    protected volatile long gameTime;
    protected volatile long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos.m_121878_());
        return state != null ? state : Blocks.f_50016_.defaultBlockState();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return m_8055_(pos).getFluidState();
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    /**
     * setBlockAndUpdate: when the block changes, the old block's m_6810_ first; then the new state;
     * then, for an EntityBlock without a fitting block entity at the position, its new block entity.
     * False when the state was already there.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        // No neighbour updates and no onPlace call for the new block here, unlike Minecraft's
        // setBlockAndUpdate, which notifies neighbours.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) {
            return false;
        }
        if (!old.m_60713_(state.m_60734_())) {
            old.m_60734_().m_6810_(old, this, pos, state, false);
        }
        long key = pos.m_121878_();
        if (state.m_60795_()) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity existing = blockEntities.get(key);
            if (existing == null || !existing.getType().isValid(state)) {
                BlockEntity created = entityBlock.m_142194_(pos.m_7949_(), state);
                if (created != null) {
                    setBlockEntity(created);
                }
            }
        }
        return true;
    }

    /** Puts the block entity at its position in this level. */
    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.m_58899_().m_121878_(), blockEntity);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        blockEntities.remove(pos.m_121878_());
    }

    /** getChunkAt */
    public LevelChunk m_46745_(BlockPos pos) {
        // A new chunk object on every call, where Minecraft returns the loaded chunk itself.
        return new LevelChunk(this, new ChunkPos(pos));
    }

    /** Keeps the entity in this level (and makes this its level). */
    public boolean addFreshEntity(Entity entity) {
        // Always true here; Minecraft can refuse an entity, such as one whose UUID is already
        // present.
        if (entity.m_9236_() != this) {
            entity.setLevel(this);
        }
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
        return true;
    }

    /** getEntities: the entities other than except whose position is inside the box. */
    public List<Entity> m_45933_(@Nullable Entity except, AABB box) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : entities) {
            // Only the entity's position is tested; Minecraft tests whether its bounding box meets
            // the box.
            if (entity != except && box.contains(entity.getX(), entity.m_20186_(), entity.getZ())) {
                found.add(entity);
            }
        }
        return found;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    /** Runs the ticker each block entity's EntityBlock gives for it. */
    protected void tickBlockEntities() {
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockPos pos = blockEntity.m_58899_();
            BlockState state = m_8055_(pos);
            if (m_7702_(pos) == blockEntity && state.m_60734_() instanceof EntityBlock entityBlock) {
                tick(entityBlock, state, blockEntity);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(EntityBlock block, BlockState state, T blockEntity) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, blockEntity.m_58899_(), state, blockEntity);
        }
    }
}
