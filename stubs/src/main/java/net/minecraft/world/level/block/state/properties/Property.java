package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/** Stand-in for a block state property; states look properties up by identity. */
public abstract class Property<T extends Comparable<T>> {
    /**
     * With no equals or hashCode here, properties match by identity; Minecraft's match by name and
     * values.
     */
    private final String name;
    private final Class<T> valueClass;

    protected Property(String name, Class<T> valueClass) {
        this.name = name;
        this.valueClass = valueClass;
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return valueClass; }

    public abstract Collection<T> getPossibleValues();

    public abstract String getName(T value);

    public abstract Optional<T> getValue(String name);

    @Override public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + getPossibleValues() + "}"; }
}
