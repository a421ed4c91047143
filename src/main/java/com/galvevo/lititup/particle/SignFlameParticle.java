package com.galvevo.lititup.particle;

import com.galvevo.lititup.ModClientConfiguration;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The small flame shown at a furnace's corners after a manual ignition. It behaves like the vanilla
 * flame: it drifts with the speed it was sent with, slows down, shrinks and stays bright.
 */
@OnlyIn(Dist.CLIENT)
public class SignFlameParticle extends TextureSheetParticle {

    protected SignFlameParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
        // A flame neither falls nor collides; it only loses 4% of its speed each tick.
        this.gravity = 0.0F;
        this.friction = 0.96F;
        // Spread a little so flames sent to the same corner do not sit on top of each other.
        this.x += (this.random.nextFloat() - this.random.nextFloat()) * 0.05F;
        this.y += (this.random.nextFloat() - this.random.nextFloat()) * 0.05F;
        this.z += (this.random.nextFloat() - this.random.nextFloat()) * 0.05F;
        // Between 12 and 44 ticks, mostly short, as for the vanilla flame.
        this.lifetime = (int) (8.0F / (this.random.nextFloat() * 0.8F + 0.2F)) + 4;
    }

    @Override
    public ParticleRenderType getRenderType() {
        return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
    }

    @Override
    public float getQuadSize(float partialTick) {
        // Shrinks to half its size over its life.
        float life = (this.age + partialTick) / (float) this.lifetime;
        return this.quadSize * (1.0F - life * life * 0.5F);
    }

    @Override
    protected int getLightColor(float partialTick) {
        // The block light part rises toward full brightness as the flame ages, so it glows even
        // in the dark; the sky light part is kept.
        float life = Mth.clamp((this.age + partialTick) / (float) this.lifetime, 0.0F, 1.0F);
        int light = super.getLightColor(partialTick);
        int blockLight = Math.min(240, (light & 255) + (int) (life * 15.0F * 16.0F));
        int skyLight = light >> 16 & 255;
        return blockLight | skyLight << 16;
    }

    /**
     * One provider per sign flame type (v1 to v4), each with the sprites of its own particle
     * definition.
     */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
            // The server sends these particles whatever this client's settings are, so the
            // "Ignite_Particles" client option is applied here: when it is off, nothing is made.
            if (!ModClientConfiguration.PARTICLES.get()) {
                return null;
            }
            SignFlameParticle particle = new SignFlameParticle(level, x, y, z, xSpeed, ySpeed, zSpeed);
            particle.pickSprite(this.sprites);
            return particle;
        }
    }
}
