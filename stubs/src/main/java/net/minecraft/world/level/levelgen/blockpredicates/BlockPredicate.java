package net.minecraft.world.level.levelgen.blockpredicates;

import java.util.List;
import java.util.function.BiPredicate;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for a block predicate: a test of a position. Only all_of, matching_blocks and would_survive. */
public interface BlockPredicate extends BiPredicate<LevelReader, BlockPos> {
    MapCodec<BlockPredicate> CODEC = MapCodec.of(json -> MapCodec.dispatch(json, type -> switch (ResourceLocation.parse(type).toString()) {
        case "minecraft:all_of" -> MapCodec.of(all -> allOf(BlockPredicate.CODEC.decodeList(all.getAsJsonArray("predicates"))));
        // The offset Minecraft reads for matching_blocks and would_survive is ignored here, so the
        // position itself is tested.
        case "minecraft:matching_blocks" -> MapCodec.of(matching -> matchesBlocks(
                RegistryDataLoader.ids(matching.get("blocks"), "block").stream().map(BuiltInRegistries.BLOCK::get).toList()));
        case "minecraft:would_survive" -> MapCodec.of(survive -> wouldSurvive(BlockState.CODEC.decode(survive.getAsJsonObject("state"))));
        // Any other type, such as solid or not, gives null here; Minecraft accepts these.
        default -> null;
    }));

    static BlockPredicate allOf(List<BlockPredicate> predicates) {
        return (level, pos) -> predicates.stream().allMatch(predicate -> predicate.test(level, pos));
    }

    static BlockPredicate matchesBlocks(List<Block> blocks) {
        return (level, pos) -> blocks.contains(level.getBlockState(pos).getBlock());
    }

    static BlockPredicate wouldSurvive(BlockState state) {
        return (level, pos) -> state.canSurvive(level, pos);
    }
}
