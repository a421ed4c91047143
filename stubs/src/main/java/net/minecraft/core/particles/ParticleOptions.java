package net.minecraft.core.particles;

/** Stand-in for the options a particle is sent with. */
public interface ParticleOptions {
    ParticleType<?> getType();
}
