package net.minecraft.client.particle;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** Stand-in for a particle drawn as one camera-facing quad of quadSize with a sprite from the particle atlas. */
public abstract class TextureSheetParticle extends Particle {
    protected float quadSize = 0.1F * (random.nextFloat() * 0.5F + 0.5F) * 2.0F;
    @Nullable protected TextureAtlasSprite sprite;

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }

    public void pickSprite(SpriteSet sprites) { setSprite(sprites.get(random)); }

    public void setSpriteFromAge(SpriteSet sprites) {
        if (isAlive()) setSprite(sprites.get(age, lifetime));
    }

    public float getQuadSize(float partialTick) { return quadSize; }

    /** Host stand-in: the sprite the particle shows. */
    @Nullable public TextureAtlasSprite getSprite() { return sprite; }
}
