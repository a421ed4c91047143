/*
 * Renders one scrollable page of a tabbed guide: a background image, a title taken from the parent
 * screen, a word-wrapped message and a one-handle scrollbar, all placed relative to the parent's
 * GUI origin. init fills messageLines from the message and resets the scroll, and until it runs
 * the page shows no message text and ignores scrolling. scrollOffset is the index of the first
 * visible line. The wheel handler, the drag handler and the scroller drawing all share it, and the
 * drawing maps it onto the track. Dragging starts only from a press on the track and ends on any
 * mouse release.
 */
package com.galvevo.lititup.screen.guide;

import com.galvevo.booklinggear.util.tab.AbstractTab;
import com.galvevo.booklinggear.util.tab.TabbedScreen;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class GuideTab extends AbstractTab {
    
    /**
     * Pixel offsets from the parent's GUI origin; the track spans y 25 to 164 and the handle can
     * travel 139 - 27 = 112 pixels of it.
     */
    private static final int PADDING = 20;
    private static final int LINE_SPACING = 5;
    private static final int SCROLLBAR_HEIGHT = 139;
    private static final int SCROLLBAR_TOP_Y = 25;
    private static final int SCROLLER_HEIGHT = 27;
    private static final int SCROLLER_WIDTH = 6;
    
    private final Component message;
    private final ItemStack iconStack;
    private final ResourceLocation backgroundTexture;
    private final Font font;
    private final int contentWidth;
    private final int contentHeight;
    /**
     * Stays empty until init runs, so rendering and scrolling before then do nothing.
     */
    private List<FormattedCharSequence> messageLines = Collections.emptyList();
    /**
     * Index of the first visible line; the scroll handlers keep it between 0 and the line count
     * minus the visible count.
     */
    private int scrollOffset = 0;
    private boolean isDragging = false;

    public GuideTab(TabbedScreen parentScreen, ItemStack iconStack, Component message, ResourceLocation backgroundTexture, int contentWidth, int contentHeight, Font font, Component tooltipTitle) {
        super(parentScreen, tooltipTitle, true);
        this.iconStack = iconStack;
        this.message = message;
        this.backgroundTexture = backgroundTexture;
        this.font = font;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
    }

    public void init() {
        updateMessageLines();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        renderBackgroundTexture(guiGraphics);
        
        // Render title
        String titleText = parentScreen.m_96636_().getString();
        // The title sits a fixed 55 pixels left of the content centre, whatever the length of its
        // text.
        int titleX = parentScreen.getGuiX() + contentWidth / 2 - 55;
        int titleY = parentScreen.getGuiY() + PADDING - 11;
        
        // Draw title with shadow effect
        guiGraphics.m_280056_(font, titleText, titleX + 1, titleY + 1, 5908992, false); // Shadow
        guiGraphics.m_280056_(font, titleText, titleX, titleY, 16755200, false); // Main text
        
        renderMessage(guiGraphics);
        renderScroller(guiGraphics);
    }

    private void renderBackgroundTexture(GuiGraphics guiGraphics) {
        int guiX = parentScreen.getGuiX();
        int guiY = parentScreen.getGuiY();
        RenderSystem.setShaderTexture(0, this.backgroundTexture);
        guiGraphics.m_280163_(this.backgroundTexture, guiX, guiY, 0.0F, 0.0F, contentWidth, contentHeight, 256, 256);
    }

    private void renderMessage(GuiGraphics guiGraphics) {
        if (messageLines.isEmpty()) return;
        
        int visibleLines = calculateVisibleLines();
        int startLine = Math.max(0, scrollOffset);
        int xCenter = parentScreen.f_96543_ / 2;
        
        // Stops at the visible count or at the end of the list, whichever comes first, so the last
        // page may be only partly filled.
        for (int i = 0; i < visibleLines && i + startLine < messageLines.size(); i++) {
            int x = xCenter - font.m_92724_(messageLines.get(i + startLine)) / 2 - 2;
            // Each row is 9 + 5 = 14 pixels tall, so row 0 starts at guiY + 34 and row 8 at guiY +
            // 146.
            int y = parentScreen.getGuiY() + PADDING + 9 + LINE_SPACING + i * (9 + LINE_SPACING);
            // Message color (dark brown)
            guiGraphics.m_280649_(font, messageLines.get(i + startLine), x, y, 4927022, false);
        }
    }

    private void renderScroller(GuiGraphics guiGraphics) {
        boolean canScroll = messageLines.size() > calculateVisibleLines();
        // For the 141-wide guide this puts the track at guiX + 122; mouseClicked computes the same
        // value, and both must change together.
        int scrollbarX = parentScreen.getGuiX() + contentWidth - PADDING - SCROLLER_WIDTH + 7;
        int scrollerY = calculateScrollerY(canScroll);
        
        RenderSystem.setShaderTexture(0, this.backgroundTexture);
        // Texture u picks the handle image: 142 when the text can scroll and no drag is active,
        // 148 while dragging or when all the text fits.
        guiGraphics.m_280163_(this.backgroundTexture, scrollbarX - 1, parentScreen.getGuiY() + scrollerY - 1, 
            canScroll ? (isDragging ? 148 : 142) : 148.0F, 1.0F, SCROLLER_WIDTH, SCROLLER_HEIGHT, 256, 256);
    }

    private int calculateVisibleLines() {
        // With height 176: (176 - 40) / 14 = 9 whole lines fit.
        return (contentHeight - PADDING * 2) / (9 + LINE_SPACING);
    }

    private int calculateScrollerY(boolean canScroll) {
        if (!canScroll) {
            return SCROLLBAR_TOP_Y;
        } else {
            // canScroll guarantees maxScroll is at least 1, so the division cannot be by zero;
            // with 20 lines and 9 visible, maxScroll is 11, and offset 11 gives ratio 1 and y 25 +
            // 112 = 137.
            int maxScroll = messageLines.size() - calculateVisibleLines();
            float scrollRatio = (float)scrollOffset / (float)maxScroll;
            return (int)(SCROLLBAR_TOP_Y + (scrollRatio * (SCROLLBAR_HEIGHT - SCROLLER_HEIGHT)));
        }
    }

    private void updateMessageLines() {
        // The width passed is contentWidth - 40, which is 101 for the guide; the offset is reset
        // so it cannot point past a shorter list.
        messageLines = this.font.m_92923_(this.message, contentWidth - PADDING * 2);
        scrollOffset = 0;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        int scrollbarX = parentScreen.getGuiX() + contentWidth - PADDING - SCROLLER_WIDTH + 7;
        int contentY = parentScreen.getGuiY();
        
        // x is half-open while y includes both ends of the track; a press anywhere on the track
        // counts, not only on the handle, but the offset moves only once a drag event arrives.
        boolean overScrollbar = mouseX >= scrollbarX && mouseX < scrollbarX + SCROLLER_WIDTH &&
                               mouseY >= contentY + SCROLLBAR_TOP_Y && mouseY <= contentY + SCROLLBAR_TOP_Y + SCROLLBAR_HEIGHT;
        
        // The press is consumed only when the text is longer than the page; otherwise false lets
        // the screen try tab selection.
        if (overScrollbar && messageLines.size() > calculateVisibleLines()) {
            isDragging = true;
            return true;
        }
        
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Cleared for every button and position, so a drag never outlives the press.
        isDragging = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        if (!messageLines.isEmpty()) {
            int maxScroll = Math.max(0, messageLines.size() - calculateVisibleLines());
            // deltaY is subtracted, so a positive value moves toward the start; the cast
            // truncates, so a delta whose size is below 1 leaves the offset unchanged. Returns
            // true whenever there is text, even when all of it fits.
            scrollOffset = Mth.m_14045_(scrollOffset - (int)deltaY, 0, maxScroll);
            return true;
        }
        return false;
    }

    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (isDragging && messageLines.size() > calculateVisibleLines()) {
            int contentY = parentScreen.getGuiY();
            // Maps the pointer height on the track to a fraction: with guiY 0, mouseY 81 gives (81
            // - 25) / 112 = 0.5, and with maxScroll 11 the offset becomes 5.
            float scrollPercent = (float)((mouseY - contentY - SCROLLBAR_TOP_Y) / (SCROLLBAR_HEIGHT - SCROLLER_HEIGHT));
            // Clamping stops pointer positions above or below the track from producing offsets
            // outside 0 to maxScroll.
            scrollPercent = Mth.m_14036_(scrollPercent, 0.0F, 1.0F);
            
            int maxScroll = Math.max(0, messageLines.size() - calculateVisibleLines());
            scrollOffset = (int)(scrollPercent * maxScroll);
            return true;
        }
        
        return false;
    }

    public ItemStack getItemIconStack() {
        return this.iconStack;
    }
}
