package com.galvevo.booklinggear.util;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for Bookling Gear's image button, written from Lit It Up's calls: a button drawn as one
 * width x height frame of a texture, taken at (u, v), or hoverVOffset pixels lower while it is
 * hovered or focused.
 */
public class CustomImageButton extends Button {
    private final ResourceLocation texture;
    private final int u;
    private final int v;
    private final int hoverVOffset;
    private final int textureWidth;
    private final int textureHeight;

    public CustomImageButton(int x, int y, int width, int height, int u, int v, int hoverVOffset, ResourceLocation texture, int textureWidth, int textureHeight, OnPress onPress, Component message) {
        super(x, y, width, height, message, onPress);
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.hoverVOffset = hoverVOffset;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int frameV = v + (isHoveredOrFocused() ? hoverVOffset : 0);
        guiGraphics.blit(texture, getX(), getY(), u, frameV, width, height, textureWidth, textureHeight);
    }
}
