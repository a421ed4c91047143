package net.minecraft.client.particle;

/** Stand-in for how a particle is drawn (which sheet and blending). */
public enum ParticleRenderType {
    PARTICLE_SHEET_OPAQUE,
    PARTICLE_SHEET_TRANSLUCENT,
    PARTICLE_SHEET_LIT,
    NO_RENDER
}
