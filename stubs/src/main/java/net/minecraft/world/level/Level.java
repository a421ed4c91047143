package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Stand-in for Minecraft's level: block states and block entities by position, rain, biomes by
 * column and a seeded random source. The sounds played are recorded, so a run can read them.
 */
public abstract class Level implements LevelReader {
    public static final int MAX_BUILD_HEIGHT = 320;
    public final boolean isClientSide;
    public final RandomSource random;
    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<Long, ResourceKey<Biome>> biomes = new HashMap<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private float rainLevel;
    private long gameTime;

    protected Level(boolean isClientSide, RegistryAccess registryAccess, RecipeManager recipeManager, long seed) {
        this.isClientSide = isClientSide;
        this.registryAccess = registryAccess;
        this.recipeManager = recipeManager;
        this.random = RandomSource.create(seed);
    }

    @Override public boolean isClientSide() { return isClientSide; }

    public RandomSource getRandom() { return random; }

    public RegistryAccess registryAccess() { return registryAccess; }

    public RecipeManager getRecipeManager() { return recipeManager; }

    @Nullable public MinecraftServer getServer() { return null; }

    public abstract List<? extends Player> players();

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /** Places a state; a new block gets a new block entity, a state change keeps the old one. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) {
            BlockEntity removed = blockEntities.remove(pos);
            if (removed != null) removed.setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity created = entityBlock.newBlockEntity(pos, state);
                if (created != null) setBlockEntity(created);
            }
            state.onPlace(this, pos, old, false);
        } else if (blockEntities.get(pos) != null) {
            blockEntities.get(pos).setBlockState(state);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /** Breaks the block, dropping what its loot table gives when asked to. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Adds an entity to the world; only a server level keeps it. */
    public boolean addFreshEntity(Entity entity) { return false; }

    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /** Host stand-in: the positions holding a block other than air. */
    public List<BlockPos> getBlockPositions() { return new ArrayList<>(blocks.keySet()); }

    /** Host stand-in: the block entities in placement order. */
    public List<BlockEntity> getBlockEntities() { return new ArrayList<>(blockEntities.values()); }

    public boolean isAreaLoaded(BlockPos center, int range) { return true; }

    public long getGameTime() { return gameTime; }

    protected void advanceTime() { gameTime++; }

    public void setRainLevel(float rainLevel) { this.rainLevel = rainLevel; }

    public float getRainLevel(float partialTick) { return rainLevel; }

    public boolean isRaining() { return rainLevel > 0.2F; }

    /** True when nothing but air stands above the position up to the build height. */
    @Override public boolean canSeeSky(BlockPos pos) {
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY() && !entry.getValue().isAir()) return false;
        }
        return true;
    }

    /** The height just above the column's top block of the heightmap's kind (the lowest build height when there is none). */
    public int getHeight(Heightmap.Types heightmap, int x, int z) {
        int height = getMinBuildHeight();
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            BlockPos p = entry.getKey();
            if (p.getX() == x && p.getZ() == z && heightmap.isOpaque(entry.getValue())) height = Math.max(height, p.getY() + 1);
        }
        return height;
    }

    public int getMinBuildHeight() { return -64; }

    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && getBiome(pos).value().getPrecipitationAt(pos) == Biome.Precipitation.RAIN;
    }

    @Override public Holder<Biome> getBiome(BlockPos pos) {
        ResourceKey<Biome> key = biomes.getOrDefault(column(pos), Biomes.PLAINS);
        return registryAccess.lookupOrThrow(Registries.BIOME).getOrThrow(key);
    }

    /** Host stand-in: sets the biome of a block column. */
    public void setBiome(BlockPos pos, ResourceKey<Biome> biome) { biomes.put(column(pos), biome); }

    /** Host stand-in: takes the biomes another level holds, as chunk data brings them to a client. */
    public void copyBiomes(Level from) { biomes.putAll(from.biomes); }

    private static long column(BlockPos pos) { return (long) pos.getX() << 32 ^ pos.getZ() & 0xFFFFFFFFL; }

    @Override public int getBlockTint(BlockPos pos, ColorResolver resolver) {
        return resolver.getColor(getBiome(pos).value(), pos.getX(), pos.getZ());
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, pos, sound, source, volume, pitch));
    }

    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, BlockPos.containing(x, y, z), sound, source, volume, pitch);
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        playSound(null, x, y, z, sound, source, volume, pitch);
    }

    /** Host stand-in: the sounds played in this level, oldest first. */
    public List<PlayedSound> getPlayedSounds() { return playedSounds; }

    public void gameEvent(@Nullable Entity entity, Holder<GameEvent> event, BlockPos pos) { }

    /** Spawns a particle on the client; a server level shows none (the client level records them). */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) { }

    /** Host stand-in: a sound played in a level. */
    public record PlayedSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }
}
