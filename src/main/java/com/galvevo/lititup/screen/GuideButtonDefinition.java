package com.galvevo.lititup.screen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.resources.ResourceLocation;

/**
 * Builds the small warning-sign button that uses a two-frame texture.
 */
public class GuideButtonDefinition {
    // Button texture
    private static final ResourceLocation BUTTON_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/warning_sign.png");

    /**
     * Creates a custom image button.
     *
     * @param x The x-coordinate of the button.
     * @param y The y-coordinate of the button.
     * @param onPress The action to perform when the button is pressed.
     * @return A new instance of CustomImageButton.
     */
    public static CustomImageButton createButton(int x, int y, Button.OnPress onPress) {
        // The 14x16 texture holds two 8-pixel-high frames: normal at v 0 and hovered at v 8.
        return new CustomImageButton(
                x,       // x position
                y,       // y position
                14,      // width
                8,       // height
                0,       // u offset
                0,       // v offset
                8,       // hovered v offset
                BUTTON_TEXTURE, // texture
                14,      // texture width
                16,      // texture height
                onPress  // action on press
        );
    }
}
