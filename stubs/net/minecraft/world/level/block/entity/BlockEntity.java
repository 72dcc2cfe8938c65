// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.entity.BlockEntity
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

/** Data kept with a block at one position; the level sets its level and saves it through m_183515_. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The state is not kept here; Minecraft's block entity stores it.
        this.type = type;
        this.f_58858_ = pos.m_7949_();
    }

    public BlockEntityType<?> getType() {
        return type;
    }

    @Nullable
    public Level getLevel() {
        return f_58857_;
    }

    public void setLevel(Level level) {
        this.f_58857_ = level;
    }

    /** getBlockPos */
    public BlockPos m_58899_() {
        return f_58858_;
    }

    /** load: reads what m_183515_ wrote; nothing by default. */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional: writes the block entity's data; nothing by default. */
    protected void m_183515_(CompoundTag tag) {
    }

    /** The block entity's data as m_183515_ writes it. */
    public CompoundTag saveWithoutMetadata() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** The data with the type id and position ("id", "x", "y", "z"). */
    public CompoundTag saveWithFullMetadata() {
        CompoundTag tag = saveWithoutMetadata();
        ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
        if (id != null) {
            tag.m_128359_("id", id.toString());
        }
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    /** getUpdateTag: the data sent to clients, here the saved data. */
    public CompoundTag m_5995_() {
        // Minecraft's default is an empty tag; here every block entity sends its saved data.
        return saveWithoutMetadata();
    }

    /** setChanged: nothing to mark here, the level saves every block entity when the server stops. */
    public void m_6596_() {
    }
}
