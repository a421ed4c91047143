/*
 * Repeats each state once per unit of weight and picks uniformly; unlike Minecraft, an empty
 * entries list decodes here and only fails in getState.
 */
package net.minecraft.world.level.levelgen.feature.stateproviders;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for the weighted state provider: each of its states as often as its weight says. */
public class WeightedStateProvider extends BlockStateProvider {
    public static final MapCodec<WeightedStateProvider> CODEC = MapCodec.of(json -> {
        List<BlockState> states = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("entries")) {
            JsonObject entry = element.getAsJsonObject();
            BlockState state = BlockState.CODEC.decode(entry.getAsJsonObject("data"));
            for (int i = 0; i < entry.get("weight").getAsInt(); i++) states.add(state);
        }
        return new WeightedStateProvider(states);
    });
    private final List<BlockState> states;

    private WeightedStateProvider(List<BlockState> states) {
        this.states = states;
    }

    @Override
    public BlockState getState(RandomSource random, BlockPos pos) { return states.get(random.nextInt(states.size())); }
}
