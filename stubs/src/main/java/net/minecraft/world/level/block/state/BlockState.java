package net.minecraft.world.level.block.state;

import java.util.Map;

import com.google.gson.JsonElement;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** Stand-in for a block state. */
public class BlockState extends BlockBehaviour.BlockStateBase {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override protected BlockState asState() { return this; }

    /** Reads a state as data writes it: {"Name": block id, "Properties": {name: value}}. */
    public static final MapCodec<BlockState> CODEC = MapCodec.of(json -> {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(json.get("Name").getAsString()));
        BlockState state = block.defaultBlockState();
        if (json.has("Properties")) {
            for (Map.Entry<String, JsonElement> value : json.getAsJsonObject("Properties").entrySet()) {
                state = withValue(state, block.getStateDefinition().getProperty(value.getKey()), value.getValue().getAsString());
            }
        }
        return state;
    });

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String value) {
        // A value the property cannot parse throws here, unlike Minecraft, whose codec falls back
        // to the block's default value.
        return state.setValue(property, property.getValue(value).orElseThrow(() -> new IllegalArgumentException("Invalid value " + value + " for " + property)));
    }
}
