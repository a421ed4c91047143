/*
 * Client-only guide screen that shows one wrapped, scrollable message per tab beside a fixed
 * 141×176 content box centred on the screen. The m_7856_ override builds the tabs first and then
 * wraps the selected tab's message. It then places the title, close button and scrollbar, all from
 * the centred content origin. Rendering rewraps the selected message every frame and draws it
 * starting at scrollOffset. MouseHandler changes scrollOffset through the wheel and scrollbar
 * dragging, and a tab click swaps selectedTabIndex and resets the offset. Closing returns to the
 * screen given to the constructor.
 */
package com.galvevo.lititup.screen;

import com.galvevo.lititup.Items.ModItems;
import com.galvevo.lititup.block.ModBlocks;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class GuideScreen extends Screen {
    // Constants for various screen properties
    private static final int SCROLLBAR_HEIGHT = 139;
    /**
     * The scrollbar track's top edge sits this far below the content origin; the thumb travels
     * SCROLLBAR_HEIGHT - SCROLLER_HEIGHT = 112 pixels down from here.
     */
    private static final int SCROLLBAR_TOP_Y = 25;
    private static final int SCROLLER_HEIGHT = 27;
    private static final int SCROLLER_WIDTH = 6;
    /**
     * Inset on each side of the content box: text wraps to CONTENT_WIDTH - 2 * PADDING = 101
     * pixels and gets CONTENT_HEIGHT - 2 * PADDING = 136 pixels of height.
     */
    private static final int PADDING = 20;
    private static final int LINE_SPACING = 5;
    private static final int CONTENT_WIDTH = 141;
    private static final int CONTENT_HEIGHT = 176;
    private static final int TEXTURE_SIZE = 256;
    private static final int BACKGROUND_OFFSET_X = 58;
    private static final int BACKGROUND_OFFSET_Y = 41;
    private static final int TAB_OFFSET_Y = 23;
    private static final int X_BUTTON_WIDTH = 7;    // Width of X button for hover detection
    private static final int X_BUTTON_HEIGHT = 7;   // Height of X button for hover detection
    /**
     * Idle close-button sprite; the hovered sprite is read 9 pixels to the right and one row
     * higher.
     */
    private static final int X_BUTTON_U = 142;      // U coordinate in spritesheet
    private static final int X_BUTTON_V = 105;      // V coordinate in spritesheet
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/guide_background.png");

    // Fields for various components
    private final Screen previousScreen;
    /**
     * Rebuilt by setupTabs; the list indices are the values selectedTabIndex takes.
     */
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Holds the drag flag and reads and writes this screen's messageLines and scrollOffset
     * directly.
     */
    private final GuideScreen.MouseHandler mouseHandler;
    /**
     * Null until the first setupLayout, which is why the scroll handlers check it; renderMessage
     * replaces it every frame with a fresh wrap of the selected message.
     */
    private List<FormattedCharSequence> messageLines;
    private int messageStartY;
    private int titleX;
    private int titleY;
    /**
     * Index of the first message line drawn; scroll and drag keep it between 0 and the line count
     * minus the visible lines.
     */
    private int scrollOffset = 0;
    /**
     * Kept across repeated setup calls, so rebuilt tabs restore the current selection.
     */
    private int selectedTabIndex = 0;
    private int scrollbarX;
    private int xButtonX;
    private int xButtonY;

    // Constructor
    public GuideScreen(Screen previousScreen, Component title) {
        super(title);
        this.previousScreen = previousScreen;
        this.mouseHandler = new MouseHandler();
    }

    /**
     * setupTabs must run before setupLayout, because setupLayout reads tabs.get(selectedTabIndex)
     * and would fail on the empty list of a new screen; scrollbarX is cached last from the
     * finished layout.
     */
    @Override
    protected void m_7856_() {
        // Setup methods are called in a specific order to ensure dependencies are met
        setupTabs();
        setupLayout();
        setupTitlePosition();
        setupCloseButton();
        // Cache computed values
        scrollbarX = calculateScrollbarX();
    }

    /**
     * Example: with contentY 32 and a line height f_92714_ of 9, messageStartY is 32 + 20 + 9 + 5
     * = 66, one line step below the title row.
     */
    private void setupLayout() {
        // Calculate layout constants
        final int contentY = calculateContentY();
        final int maxTextWidth = CONTENT_WIDTH - (2 * PADDING);

        // Initialize message lines for current tab
        Component initialMessage = tabs.get(selectedTabIndex).getMessage();
        messageLines = this.f_96547_.m_92923_(initialMessage, maxTextWidth);

        // Calculate starting Y position for messages
        messageStartY = contentY + PADDING + this.f_96547_.f_92714_ + LINE_SPACING;
    }

    /**
     * titleX is 22 left of the horizontal middle, and renderTitle moves it 33 further, so the
     * title starts 55 pixels left of centre; titleY is contentY + 10.
     */
    private void setupTitlePosition() {
        // Calculate title position
        final int contentY = calculateContentY();
        this.titleX = this.f_96543_ / 2 - 22;
        this.titleY = contentY + PADDING - 10;
    }

    /**
     * Places the 7×7 close hit box at contentX + 128 (141 - 20 - 7 + 14) and contentY + 7 (20 - 7
     * - 6).
     */
    private void setupCloseButton() {
        final int contentX = calculateContentX();
        final int contentY = calculateContentY();
        this.xButtonX = contentX + CONTENT_WIDTH - PADDING - X_BUTTON_WIDTH + 14;
        this.xButtonY = contentY + PADDING - X_BUTTON_HEIGHT - 6;
    }

    /**
     * Tabs hang one pixel past the right edge of the content box, at contentX + 142.
     */
    private void setupTabs() {
        final int contentX = calculateContentX();
        final int tabX = contentX + CONTENT_WIDTH + 1;

        // Clearing first keeps repeated setup calls from stacking duplicate tabs.
        tabs.clear();
        // Basics
        tabs.add(createTab(Blocks.f_50094_, "message.lititup.main_description", "Basics"));
        // Sparkling Flint
        tabs.add(createTab(ModItems.SPARKLING_FLINT.get(), "message.lititup.sparkling_flint_description", "Sparkling Flint Usage"));
        // Switchgrass
        tabs.add(createTab(ModBlocks.SWITCHGRASS.get().m_5456_(), "message.lititup.switchgrass_description", "Switchgrass Block"));
        // Compatibilities
        tabs.add(createTab(Items.f_42686_, "message.lititup.compatibility_description", "Compatibilities"));

        // Initialize tab positions and states
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            // Tab i is placed at contentY + 23 + 24 * i, giving offsets 23, 47, 71 and 95; each
            // tab is 22 tall, so this leaves a 2-pixel gap between tabs.
            tab.setPosition(tabX, calculateTabY(i));
            // The tabs are new objects, so their selected flag must be restored from
            // selectedTabIndex.
            tab.setSelected(i == selectedTabIndex);
        }
    }

    private Tab createTab(Item item, String translationKey, String title) {
        return new Tab(item,
                Component.m_237115_(translationKey),
                Component.m_237113_(title));
    }

    /**
     * Turns the block into its item via m_5456_ so every tab icon renders as an item stack.
     */
    private Tab createTab(Block block, String translationKey, String title) {
        return new Tab(block.m_5456_(),
                Component.m_237115_(translationKey),
                Component.m_237113_(title));
    }

    /**
     * Half of the spare vertical space, truncated: with f_96544_ of 240, (240 - 176) / 2 = 32.
     */
    private int calculateContentY() {
        return (this.f_96544_ - CONTENT_HEIGHT) / 2;
    }

    private int calculateTabY(int index) {
        return calculateContentY() + TAB_OFFSET_Y + (index * 24);
    }

    /**
     * Same centring horizontally: with f_96543_ of 427, (427 - 141) / 2 = 143.
     */
    private int calculateContentX() {
        return (this.f_96543_ - CONTENT_WIDTH) / 2;
    }

    /**
     * Works out to contentX + 122 (141 - 20 - 6 + 7). The cached value is used both to draw the
     * thumb and for its click hit test.
     */
    private int calculateScrollbarX() {
        return calculateContentX() + CONTENT_WIDTH - PADDING - SCROLLER_WIDTH + 7;
    }

    /**
     * Evaluates to contentX + 1; calculateBackgroundY likewise gives contentY + 1.
     */
    private int calculateBackgroundX(int contentX) {
        return contentX - 57 + BACKGROUND_OFFSET_X;
    }

    private int calculateBackgroundY(int contentY) {
        return contentY - 40 + BACKGROUND_OFFSET_Y;
    }

    /**
     * Integer division of the 136-pixel text height by the line step; with a line height of 9 this
     * is 136 / 14 = 9 lines.
     */
    private int calculateVisibleLines() {
        return (CONTENT_HEIGHT - (2 * PADDING)) / (this.f_96547_.f_92714_ + LINE_SPACING);
    }

    /**
     * Gives the thumb's Y relative to contentY. The division runs only when canScroll is true,
     * which means more lines than fit, so maxScroll is at least 1. Example: 20 lines, 9 visible,
     * offset 5 → maxScroll 11, 5 * 112 / 11 truncates to 50, so Y is 75. At offset 11 the thumb
     * reaches 137, and its bottom lands on 25 + 139.
     */
    private int calculateScrollerY(boolean canScroll) {
        int scrollerY = SCROLLBAR_TOP_Y;
        if (canScroll) {
            int maxScroll = messageLines.size() - calculateVisibleLines();
            int availableScrollSpace = SCROLLBAR_HEIGHT - SCROLLER_HEIGHT;
            scrollerY += (int)((float)(scrollOffset * availableScrollSpace) / maxScroll);
        }
        return scrollerY;
    }

    /**
     * Column 142 is used only while the text is scrollable and not being dragged; dragging, or
     * having nothing to scroll, shows column 148.
     */
    private int getScrollerTextureX(boolean canScroll) {
        return canScroll ?
                (mouseHandler.isDragging() ? 148 : 142) :
                148;
    }

    /**
     * The draw order sets the layering: background, tabs, title, text, scroller, and the close
     * button on top.
     */
    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        // Render components
        renderBackgroundTexture(guiGraphics);
        renderTabs(guiGraphics, mouseX, mouseY);
        renderTitle(guiGraphics);
        renderMessage(guiGraphics);
        renderScroller(guiGraphics);
        renderCloseButton(guiGraphics, mouseX, mouseY);
    }

    /**
     * Draws the top-left 141×176 region of the texture, offset one pixel right and down from the
     * content origin.
     */
    private void renderBackgroundTexture(GuiGraphics guiGraphics) {
        final int contentX = calculateContentX();
        final int contentY = calculateContentY();
        final int backgroundX = calculateBackgroundX(contentX);
        final int backgroundY = calculateBackgroundY(contentY);

        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        guiGraphics.m_280218_(BACKGROUND_TEXTURE,
                backgroundX,
                backgroundY,
                0,
                0,
                CONTENT_WIDTH,
                CONTENT_HEIGHT);
    }

    /**
     * Hover is stored before each tab renders so its icon scale animation targets the current
     * hover state.
     */
    private void renderTabs(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        for (Tab tab : tabs) {
            tab.setHovered(tab.isHovered(mouseX, mouseY));
            tab.render(guiGraphics, mouseX, mouseY);
        }
    }

    private void renderTitle(GuiGraphics guiGraphics) {
        String titleText = this.f_96539_.getString();
        int startX = this.titleX - 33;
        int y = this.titleY;

        // Draw a dark shadow offset by one pixel, then the gold title text on top
        guiGraphics.m_280056_(this.f_96547_, titleText, startX + 1, y + 1, 0x5A2A00, false);
        guiGraphics.m_280056_(this.f_96547_, titleText, startX, y, 0xFFAA00, false);
    }

    /**
     * Rewraps every frame so the scroll handlers always see the current line list. Lines are drawn
     * from scrollOffset until visibleLines have been drawn or the list ends. Each line is centred
     * on the screen's horizontal middle, shifted 2 pixels left.
     */
    private void renderMessage(GuiGraphics guiGraphics) {
        final Tab selectedTab = tabs.get(selectedTabIndex);
        final Component message = selectedTab.getMessage();
        messageLines = this.f_96547_.m_92923_(message, CONTENT_WIDTH - (2 * PADDING));

        if (!messageLines.isEmpty()) {
            final int visibleLines = calculateVisibleLines();
            // Math.max keeps a negative offset from indexing before the first line.
            final int startLine = Math.max(0, this.scrollOffset);

            for (int i = 0; i < visibleLines && i + startLine < messageLines.size(); i++) {
                int x = (this.f_96543_ / 2) - (this.f_96547_.m_92724_(messageLines.get(i + startLine)) / 2) - 2;
                int y = messageStartY + (i * (this.f_96547_.f_92714_ + LINE_SPACING));
                guiGraphics.m_280649_(this.f_96547_, messageLines.get(i + startLine), x, y, 0x4B2E2E, false);
            }
        }
    }

    /**
     * canScroll is false while messageLines is null or fits, which pins the thumb to the track top
     * and keeps calculateScrollerY from dividing.
     */
    private void renderScroller(GuiGraphics guiGraphics) {
        final int visibleLines = calculateVisibleLines();
        final boolean canScroll = messageLines != null && messageLines.size() > visibleLines;
        final int scrollerY = calculateScrollerY(canScroll);

        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        guiGraphics.m_280163_(BACKGROUND_TEXTURE,
                scrollbarX,
                calculateContentY() + scrollerY,
                getScrollerTextureX(canScroll),
                1,
                SCROLLER_WIDTH,
                SCROLLER_HEIGHT,
                TEXTURE_SIZE,
                TEXTURE_SIZE);
    }

    /**
     * When hovered, a 9×9 sprite is read from 9 pixels right and one row up and drawn one pixel
     * up-left, so it frames the 7×7 button. The hit box used by isHoveringCloseButton does not
     * move.
     */
    private void renderCloseButton(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);

        boolean isHovering = isHoveringCloseButton(mouseX, mouseY);
        int u = isHovering ? X_BUTTON_U + 9 : X_BUTTON_U;
        int v = isHovering ? X_BUTTON_V - 1 : X_BUTTON_V;
        int width = X_BUTTON_WIDTH + 2;  // Add 1px border on each side
        int height = X_BUTTON_HEIGHT + 2;

        // Render at offset position when hovered
        int renderX = isHovering ? xButtonX - 1 : xButtonX;
        int renderY = isHovering ? xButtonY - 1 : xButtonY;

        guiGraphics.m_280163_(BACKGROUND_TEXTURE,
                renderX,
                renderY,
                u,
                v,
                width,
                height,
                TEXTURE_SIZE,
                TEXTURE_SIZE);
    }

    /**
     * Clicks are tried in priority order: tabs, then the close button, then the scrollbar, and
     * only unhandled clicks reach the superclass. The button argument is never examined, so any
     * mouse button triggers these actions.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Check tab clicks first
        if (handleTabClick(mouseX, mouseY)) {
            return true;
        }

        // Check X button click
        if (isHoveringCloseButton(mouseX, mouseY)) {
            // Closing plays two sounds, at pitch 1.0 and 0.8, before switching screens.
            float pitch = 1.0F;
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119752_(SoundEvents.f_12591_, pitch)
            );
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119752_(SoundEvents.f_144098_, 0.8F)
            );
            m_7379_();
            return true;
        }

        // A scrollbar hit only starts a drag; scrollOffset changes on the drag events that follow.
        if (mouseHandler.handleClick(mouseX, mouseY)) {
            return true;
        }

        return super.m_6375_(mouseX, mouseY, button);
    }

    /**
     * The first tab whose rectangle contains the cursor consumes the click, even when it is
     * already selected.
     */
    private boolean handleTabClick(double mouseX, double mouseY) {
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if (tab.isHovered(mouseX, mouseY)) {
                selectTab(i);
                return true;
            }
        }
        return false;
    }

    /**
     * Clicking the current tab does nothing, not even the sound. Otherwise the offset is reset to
     * 0 so the new message starts at its top and the old offset cannot exceed the new message's
     * range; setupLayout then rewraps.
     */
    private void selectTab(int index) {
        if (index != selectedTabIndex) {
            tabs.get(selectedTabIndex).setSelected(false);
            tabs.get(index).setSelected(true);
            selectedTabIndex = index;
            scrollOffset = 0;
            setupLayout();

            // Play a sound when switching tabs
            float pitch = 1.0F;
            Minecraft.m_91087_().m_91106_().m_120367_(
                    SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, pitch)
            );
        }
    }

    /**
     * Half-open rectangle: a click at exactly xButtonX + 7 misses.
     */
    private boolean isHoveringCloseButton(double mouseX, double mouseY) {
        return mouseX >= xButtonX &&
                mouseX < xButtonX + X_BUTTON_WIDTH &&
                mouseY >= xButtonY &&
                mouseY < xButtonY + X_BUTTON_HEIGHT;
    }

    /**
     * Only scrollAmount is used, so wheel scrolling works with the cursor anywhere on the screen.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta, double scrollAmount) {
        return mouseHandler.handleScroll(scrollAmount);
    }

    /**
     * While the thumb is being dragged the event is consumed here; otherwise it passes to the
     * superclass.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return mouseHandler.handleDrag(mouseY) || super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Any release ends a thumb drag, whatever the button or position.
     */
    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        mouseHandler.handleRelease();
        return super.m_6348_(mouseX, mouseY, button);
    }

    /**
     * Switches back to previousScreen through f_96541_; if either is null, nothing happens and
     * this screen stays open.
     */
    public void m_7379_() {
        if (this.f_96541_ != null && previousScreen != null) {
            this.f_96541_.m_91152_(previousScreen);
        }
    }

    /**
     * After the superclass call, rewraps the message and recomputes messageStartY for the new
     * size.
     */
    @Override
    public void m_6574_(@NotNull Minecraft minecraft, int width, int height) {
        super.m_6574_(minecraft, width, height);
        setupLayout();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    // Inner classes for mouse handling and menu tabs
    @OnlyIn(Dist.CLIENT)
    private class MouseHandler {
        private boolean isDragging = false;

        /**
         * Subtracts the truncated amount, so a positive amount moves toward the first line and
         * fractions are dropped (0.5 becomes 0). The result goes to Mth.m_14045_ with bounds 0 and
         * calculateMaxScroll; for example, offset 10, amount -3 and maxScroll 11 give 11.
         */
        public boolean handleScroll(double scrollAmount) {
            if (messageLines != null) {
                int maxScroll = calculateMaxScroll();
                scrollOffset = Mth.m_14045_(scrollOffset - (int)scrollAmount, 0, maxScroll);
                return true;
            }
            return false;
        }

        /**
         * Maps the cursor's absolute Y onto the track, so the thumb follows the cursor instead of
         * moving by a delta.
         */
        public boolean handleDrag(double mouseY) {
            if (canDrag()) {
                float scrollPercent = calculateScrollPercent(mouseY);
                scrollOffset = calculateScrollOffset(scrollPercent);
                return true;
            }
            return false;
        }

        private boolean canDrag() {
            return messageLines != null &&
                    isDragging &&
                    messageLines.size() > calculateVisibleLines();
        }

        /**
         * Starts a drag only when the cursor is in the scrollbar column and the message overflows.
         */
        public boolean handleClick(double mouseX, double mouseY) {
            if (isHoveringScrollbar(mouseX, mouseY) &&
                    messageLines.size() > calculateVisibleLines()) {
                isDragging = true;
                return true;
            }
            return false;
        }

        public void handleRelease() {
            isDragging = false;
        }

        public boolean isDragging() {
            return isDragging;
        }

        /**
         * Fraction of the 112-pixel travel measured from the track top: with contentY 32 and
         * mouseY 113, (113 - 32 - 25) / 112 = 0.5. The value goes through Mth.m_14036_ with bounds
         * 0 and 1.
         */
        private float calculateScrollPercent(double mouseY) {
            int contentY = calculateContentY();
            float scrollPercent = (float)(mouseY - contentY - SCROLLBAR_TOP_Y) / (SCROLLBAR_HEIGHT - SCROLLER_HEIGHT);
            return Mth.m_14036_(scrollPercent, 0.0F, 1.0F);
        }

        /**
         * The cast truncates, so 0.5 of maxScroll 11 gives offset 5; only a fraction of exactly 1
         * reaches the last offset.
         */
        private int calculateScrollOffset(float scrollPercent) {
            int maxScroll = calculateMaxScroll();
            return (int)(scrollPercent * maxScroll);
        }

        /**
         * Zero when every line fits.
         */
        private int calculateMaxScroll() {
            return Math.max(0, messageLines.size() - calculateVisibleLines());
        }

        /**
         * Covers the whole 139-pixel track in the 6-pixel column, bottom edge inclusive, not only
         * the thumb.
         */
        private boolean isHoveringScrollbar(double mouseX, double mouseY) {
            int contentY = calculateContentY();
            return mouseX >= scrollbarX &&
                    mouseX < scrollbarX + SCROLLER_WIDTH &&
                    mouseY >= contentY + SCROLLBAR_TOP_Y &&
                    mouseY <= contentY + SCROLLBAR_TOP_Y + SCROLLBAR_HEIGHT;
        }
    }

    @OnlyIn(Dist.CLIENT)
    private static class Tab {
        private static final int WIDTH = 23;
        private static final int HEIGHT = 22;
        private static final int SPACING = 2;
        /**
         * Icon scale targets: 1.05 when the tab is selected or hovered, 0.8 otherwise.
         */
        private static final float HOVER_SCALE = 1.05F;
        private static final float NORMAL_SCALE = 0.8F;
        /**
         * Share of the remaining gap closed on each render call, so the animation speed follows
         * the frame rate.
         */
        private static final float ANIMATION_SPEED = 0.1F;

        private final Item itemIcon;
        private final Component message;
        private final Component title;
        private boolean isSelected;
        private boolean isHovered;
        private float scale;
        private int x;
        private int y;

        public Tab(Item itemIcon, Component message, Component title) {
            this.itemIcon = itemIcon;
            this.message = message;
            this.title = title;
            this.isSelected = false;
            this.isHovered = false;
            this.scale = NORMAL_SCALE;
        }

        public Component getMessage() {
            return message;
        }

        public void setPosition(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * Texture row 58 when selected, else 81 when hovered, else 35, so selection wins over
         * hover. Hover is tested afresh here from the cursor, not from the stored flag.
         */
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
            RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);

            // Select the correct tab texture based on state
            int textureX = 142;
            int textureY = 35; // Inactive
            if (isSelected) {
                textureY = 58; // Selected
            } else if (isHovered(mouseX, mouseY)) {
                textureY = 81; // Hover
            }

            // Draw the tab background (without stretching)
            guiGraphics.m_280218_(BACKGROUND_TEXTURE,
                    x,
                    y,
                    textureX,
                    textureY,
                    WIDTH,
                    HEIGHT);

            // Scale the item icon instead
            updateScale();
            renderIcon(guiGraphics);

            // Render tooltip if hovered
            if (isHovered(mouseX, mouseY)) {
                renderTooltip(guiGraphics, mouseX, mouseY);
            }
        }

        /**
         * Eases toward the target: from 0.8 toward 1.05, one call gives 0.825 and the next 0.8475.
         * Updates stop within 0.01 of the target, and the value is kept between 0.8 and 1.05.
         */
        private void updateScale() {
            float targetScale = (isSelected || isHovered) ? HOVER_SCALE : NORMAL_SCALE;
            if (Math.abs(scale - targetScale) > 0.01F) {
                scale += (targetScale - scale) * ANIMATION_SPEED;
                scale = Math.max(Math.min(scale, HOVER_SCALE), NORMAL_SCALE);
            }
        }

        /**
         * Translating to the tab centre, scaling, then shifting by half the 16-pixel icon keeps
         * the icon centred in the tab at any scale.
         */
        private void renderIcon(GuiGraphics guiGraphics) {
            // Calculate the center position for the icon
            int centerX = x + (WIDTH / 2);
            int centerY = y + (HEIGHT / 2);

            // Save the current matrix state
            guiGraphics.m_280168_().m_85836_();

            // Move to the center of the tab
            guiGraphics.m_280168_().m_252880_(centerX, centerY, 0.0F);

            // Apply scaling from the center
            guiGraphics.m_280168_().m_85841_(scale, scale, scale);

            // Move back by half the default icon size (16x16) to center it
            guiGraphics.m_280168_().m_252880_(-8.0F, -8.0F, 0.0F);

            // Render the item without any additional scaling
            guiGraphics.m_280480_(new ItemStack(itemIcon), 0, 0);

            // Restore the matrix state
            guiGraphics.m_280168_().m_85849_();
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setHovered(boolean isHovered) {
            this.isHovered = isHovered;
        }

        /**
         * Half-open rectangle; the same test drives clicks, the texture choice and the tooltip.
         */
        public boolean isHovered(double mouseX, double mouseY) {
            return mouseX >= x &&
                    mouseX < x + WIDTH &&
                    mouseY >= y &&
                    mouseY < y + HEIGHT;
        }

        /**
         * Draws the title as a one-line tooltip at the cursor, only when mc.f_91080_ is non-null.
         */
        private void renderTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
            Minecraft mc = Minecraft.m_91087_();
            List<Component> tooltip = Collections.singletonList(title);

            if (mc.f_91080_ != null) {
                guiGraphics.m_280677_(
                        mc.f_91062_,
                        tooltip,
                        Optional.empty(),
                        mouseX,
                        mouseY
                );
            }
        }
    }
}
