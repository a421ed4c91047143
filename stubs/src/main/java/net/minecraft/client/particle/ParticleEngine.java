package net.minecraft.client.particle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/**
 * Stand-in for the particle engine: the providers by particle type, the sprite sets read from
 * each type's {@code assets/<namespace>/particles/<path>.json}, and the particles made, which
 * tick until they die. Every particle made is also kept in a list a run can read.
 */
public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final List<Particle> created = new ArrayList<>();
    @Nullable protected ClientLevel level;

    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** Registers a provider made from the sprites the type's particle definition lists. */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        providers.put(type, registration.create(loadSprites(type)));
    }

    /** Makes a particle through its type's provider and adds it; null when there is no level, no provider, or the provider made none. */
    @Nullable
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) providers.get(options.getType());
        if (level == null || provider == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xSpeed, ySpeed, zSpeed);
        if (particle != null) add(particle);
        return particle;
    }

    public void add(Particle particle) {
        particles.add(particle);
        created.add(particle);
    }

    public void tick() {
        for (Particle particle : new ArrayList<>(particles)) particle.tick();
        particles.removeIf(particle -> !particle.isAlive());
    }

    /** Host stand-in: the particles alive now. */
    public List<Particle> getParticles() { return particles; }

    /** Host stand-in: every particle made so far, oldest first. */
    public List<Particle> getCreatedParticles() { return created; }

    /** Host stand-in: whether a provider is registered for the type. */
    public boolean hasProvider(ParticleType<?> type) { return providers.containsKey(type); }

    private static SpriteSet loadSprites(ParticleType<?> type) {
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        ResourceLocation id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
        if (id != null) {
            String path = "assets/" + id.getNamespace() + "/particles/" + id.getPath() + ".json";
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        JsonObject definition = JsonParser.parseReader(reader).getAsJsonObject();
                        for (JsonElement texture : definition.getAsJsonArray("textures")) {
                            sprites.add(new TextureAtlasSprite(ResourceLocation.parse(texture.getAsString())));
                        }
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Could not read the particle definition " + path, e);
            }
        }
        return new SpriteSet() {
            @Override public TextureAtlasSprite get(int age, int lifetime) {
                return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
            }

            @Override public TextureAtlasSprite get(RandomSource random) { return sprites.get(random.nextInt(sprites.size())); }
        };
    }

    /** Makes a particle type's provider from its sprite set. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
