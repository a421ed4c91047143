package net.minecraft.core.particles;

/** Stand-in for a particle type without options; NeoForge makes its constructor public. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
    }

    @Override public SimpleParticleType getType() { return this; }
}
