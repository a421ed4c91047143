package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** Stand-in for the sprites of one particle type, as its particle definition lists them. */
public interface SpriteSet {
    /** The sprite for this point of a particle's life, first to last. */
    TextureAtlasSprite get(int age, int lifetime);

    TextureAtlasSprite get(RandomSource random);
}
