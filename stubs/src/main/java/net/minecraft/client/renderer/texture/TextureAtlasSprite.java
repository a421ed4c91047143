package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for a sprite on a texture atlas; here only its name (e.g. {@code lititup:sign_flame_v1}). */
public class TextureAtlasSprite {
    private final ResourceLocation name;

    public TextureAtlasSprite(ResourceLocation name) {
        this.name = name;
    }

    /** Host stand-in: the sprite's name, as the particle definition gives it. */
    public ResourceLocation name() { return name; }

    @Override public String toString() { return "TextureAtlasSprite{" + name + "}"; }
}
