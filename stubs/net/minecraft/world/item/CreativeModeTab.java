// Stand-in for Minecraft 1.20.1 net.minecraft.world.item.CreativeModeTab (with Forge's builder)
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems;

    private CreativeModeTab(Builder builder) {
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    /** Forge */
    public static Builder builder() {
        return new Builder();
    }

    /** The stacks the tab's generator accepted, in order; the generator runs on the first call. */
    public List<ItemStack> getDisplayItems() {
        if (displayItems == null) {
            List<ItemStack> accepted = new ArrayList<>();
            // Every stack is kept here, including duplicates and counts other than 1; the real tab
            // throws on either.
            displayItemsGenerator.accept(new ItemDisplayParameters(), accepted::add);
            displayItems = Collections.unmodifiableList(accepted);
        }
        return displayItems;
    }

    public static class Builder {
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {
        };

        /** Forge: where the tab sorts among the creative screen's tabs, which the stand-in has no screen for. */
        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            return this;
        }

        /** icon: drawn on the creative screen, which the stand-in has none of. */
        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        /** displayItems */
        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.displayItemsGenerator = generator;
            return this;
        }

        /** build */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        /** accept(ItemLike): one of the item. */
        default void m_246326_(ItemLike item) {
            accept(new ItemStack(item));
        }
    }

    /** What the game hands the generator (enabled features, permissions); nothing the stand-in needs. */
    public static final class ItemDisplayParameters {
    }
}
