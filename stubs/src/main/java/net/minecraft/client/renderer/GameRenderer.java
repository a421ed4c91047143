package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Stand-in for the game renderer: a frame draws the other players, the first-person hands, then the open screen. */
public class GameRenderer {
    /** Full sky and block light, packed. */
    private static final int FULL_BRIGHT = 15728880;
    private final Minecraft minecraft;
    public final ItemInHandRenderer itemInHandRenderer;
    /** Host stand-in: the renderer the other players are drawn with. */
    public final PlayerRenderer playerRenderer = new PlayerRenderer();

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = new ItemInHandRenderer(minecraft);
    }

    /**
     * Host stand-in: renders one frame at the given partial tick and mouse position. The other
     * players, then the hands, are drawn while a player is in a level; the screen, then
     * {@link ScreenEvent.Render.Post}, while one is open. Returns the frame's GUI calls.
     */
    public GuiGraphics render(float partialTick, int mouseX, int mouseY) {
        minecraft.setPartialTick(partialTick);
        if (minecraft.level != null && minecraft.player != null) {
            for (AbstractClientPlayer other : minecraft.level.players()) {
                if (other != minecraft.player) playerRenderer.render(other, other.getYRot(), partialTick, new PoseStack(), new MultiBufferSource.BufferSource(), FULL_BRIGHT);
            }
            itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), new MultiBufferSource.BufferSource(), minecraft.player, FULL_BRIGHT);
        }
        GuiGraphics guiGraphics = new GuiGraphics(minecraft);
        Screen screen = minecraft.screen;
        if (screen != null) {
            screen.renderWithTooltip(guiGraphics, mouseX, mouseY, partialTick);
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, guiGraphics, mouseX, mouseY, partialTick));
        }
        return guiGraphics;
    }
}
