// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.BlockBehaviour
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** What a block does in the world; Block adds its states and item. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() {
        return properties;
    }

    /** use: a click on the block; nothing by default. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
            BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** onRemove: when the block at pos changes to another block, its block entity goes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Minecraft removes the block entity only when the state has one. This stub calls the
        // removal on any change of block, whether or not there is a block entity.
        if (!state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    /** getShape: a full block. */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    /** getDrops: one item of the block, none for a block without an item (air). */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The builder is ignored and no loot table is rolled. In Minecraft the block's loot table
        // decides, so a block may drop nothing, several items or other items.
        ItemStack stack = new ItemStack(state.m_60734_());
        return stack.m_41619_() ? List.of() : List.of(stack);
    }

    public static class Properties {
        private MapColor mapColor = MapColor.NONE;
        private NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        private float destroyTime;
        private float explosionResistance;
        private SoundType soundType = SoundType.STONE;
        private boolean ignitedByLava;
        private ToIntFunction<BlockState> lightEmission = state -> 0;
        private boolean canOcclude = true;
        private boolean dynamicShape;
        private boolean replaceable;
        private boolean isAir;

        /** of */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor */
        public Properties m_284180_(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        /** instrument */
        public Properties m_280658_(NoteBlockInstrument instrument) {
            this.instrument = instrument;
            return this;
        }

        /** strength: destroy time and explosion resistance */
        public Properties m_60978_(float strength) {
            this.destroyTime = strength;
            // Minecraft clamps explosion resistance to at least zero, but this stub keeps a
            // negative strength as given.
            this.explosionResistance = strength;
            return this;
        }

        /** sound */
        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        /** ignitedByLava */
        public Properties m_278183_() {
            this.ignitedByLava = true;
            return this;
        }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        /** noOcclusion */
        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        /** dynamicShape */
        public Properties m_60988_() {
            this.dynamicShape = true;
            return this;
        }

        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }

        public Properties air() {
            this.isAir = true;
            return this;
        }

        public boolean canOcclude() {
            return canOcclude;
        }

        public boolean isReplaceable() {
            return replaceable;
        }

        public boolean isAir() {
            return isAir;
        }
    }
}
