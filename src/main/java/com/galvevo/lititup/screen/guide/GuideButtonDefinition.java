/*
 * Builds the small image button that opens the guide, drawn from a single warning-sign texture
 * with no text label.
 */
package com.galvevo.lititup.screen.guide;

import com.galvevo.booklinggear.util.CustomImageButton;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuideButtonDefinition {
  /**
   * Resolves to assets/lititup/textures/gui/warning_sign.png in the mod's resources.
   */
  private static final ResourceLocation BUTTON_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/warning_sign.png");
  public static CustomImageButton createButton(int x, int y, Button.OnPress onPress) {
    return new CustomImageButton(x, y, 14, 8, 0, 0, 8, BUTTON_TEXTURE, 14, 16, onPress, Component.empty());
  }
}
