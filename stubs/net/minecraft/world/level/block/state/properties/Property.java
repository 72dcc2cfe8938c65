// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.properties.Property
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/** A named block state property with its possible values, the first being the default. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * Identity equality here; the game compares class and name.
     */
    private final String name;
    private final List<T> values;

    protected Property(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() {
        return name;
    }

    public List<T> getPossibleValues() {
        return values;
    }

    /** The value as saved text. */
    public abstract String getName(T value);

    /** The value saved as that text, if there is one. */
    public Optional<T> getValue(String text) {
        return values.stream().filter(v -> getName(v).equals(text)).findFirst();
    }

    @Override
    public String toString() {
        return name;
    }
}
