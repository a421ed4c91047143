package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Stand-in for a server level: each tick runs the players and the block entity tickers. The
 * particles it sends are recorded, so a run can read them.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<SentParticles> sentParticles = new ArrayList<>();
    private final List<Entity> addedEntities = new ArrayList<>();
    private final ChunkGenerator generator = new ChunkGenerator();
    private final long seed;

    public ServerLevel(MinecraftServer server, long seed) {
        super(false, server.registryAccess(), server.getRecipeManager(), seed);
        this.server = server;
        this.seed = seed;
    }

    public long getSeed() { return seed; }

    /** Host stand-in: generates a chunk (terrain, then the features of its biomes) at these chunk coordinates. */
    public void generateChunk(int chunkX, int chunkZ) { generator.generate(this, chunkX, chunkZ); }

    @Override public MinecraftServer getServer() { return server; }

    @Override public List<ServerPlayer> players() { return players; }

    public void addNewPlayer(ServerPlayer player) {
        player.setLevel(this);
        players.add(player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        advanceTime();
        for (ServerPlayer player : new ArrayList<>(players)) player.tick();
        // Random ticks at vanilla's default rate: three random blocks of each 16x16x16 section a tick.
        for (BlockPos pos : getBlockPositions()) {
            BlockState state = getBlockState(pos);
            if (state.isRandomlyTicking() && random.nextInt(4096) < 3) state.randomTick(this, pos, random);
        }
        for (BlockEntity blockEntity : getBlockEntities()) {
            if (blockEntity.isRemoved()) continue;
            BlockPos pos = blockEntity.getBlockPos();
            BlockState state = getBlockState(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) blockEntity.getType());
                if (ticker != null) ticker.tick(this, pos, state, blockEntity);
            }
        }
    }

    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
        sentParticles.add(new SentParticles(particle, x, y, z, count, xDist, yDist, zDist, speed));
        return players.size();
    }

    @Override public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        return addedEntities.add(entity);
    }

    /** Host stand-in: the entities added with {@link #addFreshEntity}, oldest first (dropped items). */
    public List<Entity> getAddedEntities() { return addedEntities; }

    /** Host stand-in: the particles sent from this level, oldest first. */
    public List<SentParticles> getSentParticles() { return sentParticles; }

    /** Host stand-in: one sendParticles call. */
    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double xDist, double yDist, double zDist, double speed) {
    }
}
