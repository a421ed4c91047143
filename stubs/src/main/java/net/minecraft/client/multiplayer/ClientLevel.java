package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

/**
 * Stand-in for the client's copy of a level: the entities it knows by id, and particles, which it
 * records and hands to the particle engine.
 */
public class ClientLevel extends Level {
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<AddedParticle> addedParticles = new ArrayList<>();

    public ClientLevel(RegistryAccess registryAccess, long seed) {
        super(true, registryAccess, new RecipeManager(), seed);
    }

    @Override public List<AbstractClientPlayer> players() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof AbstractClientPlayer player) players.add(player);
        }
        return players;
    }

    public void addEntity(Entity entity) {
        entity.setLevel(this);
        entities.put(entity.getId(), entity);
    }

    @Nullable public Entity getEntity(int id) { return entities.get(id); }

    /** One client tick: game time and every entity. */
    public void tick() {
        advanceTime();
        for (Entity entity : new ArrayList<>(entities.values())) entity.tick();
    }

    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        addedParticles.add(new AddedParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed));
        Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** Host stand-in: every addParticle call, oldest first (whether or not a particle was made). */
    public List<AddedParticle> getAddedParticles() { return addedParticles; }

    /** Host stand-in: one addParticle call. */
    public record AddedParticle(ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
    }
}
