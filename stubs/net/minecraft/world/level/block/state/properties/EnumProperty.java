// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.properties.EnumProperty
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

/** Enum values, saved by their lower-case names. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    protected EnumProperty(String name, List<T> values) {
        super(name, values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) {
        return new EnumProperty<>(name, List.of(clazz.getEnumConstants()));
    }

    @Override
    public String getName(T value) {
        // Minecraft names values by getSerializedName, not by a lower-cased name().
        return value.name().toLowerCase(Locale.ROOT);
    }
}
