package blusunrize.immersiveengineering.api;

import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** Stand-in for Immersive Engineering's shared block state properties: the machines' "active". */
public final class IEProperties {
    public static final BooleanProperty ACTIVE = BooleanProperty.create("active");

    private IEProperties() { }
}
