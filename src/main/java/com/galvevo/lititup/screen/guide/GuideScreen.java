/*
 * Shows a client-side guide book: a fixed-size page centered on screen, a row of item-icon tabs,
 * one page of wrapped, scrollable text per tab, and a close button in the corner. init lays out
 * the page, builds the tab list (some tabs only when their config option is on), wraps each
 * message to the text width and creates the tab widgets. Render and input methods index tabsData
 * by selectedTabIndex, so they rely on init having filled the list. Each tab keeps its own scroll
 * state: the mouse wheel moves a target percentage that rendering eases toward each frame, while
 * dragging the thumb or clicking the track sets both values at once. Selecting a tab resets its
 * scroll and rebuilds the widgets, and closing returns to the screen that opened the guide.
 */
package com.galvevo.lititup.screen.guide;

import com.galvevo.booklinggear.util.TabWidget;
import com.galvevo.lititup.Item.ModItems;
import com.galvevo.lititup.ModConfiguration;
import com.galvevo.lititup.block.ModBlocks;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.GameNarrator;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class GuideScreen extends Screen {
    private static final ResourceLocation TABS_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/guide_tab.png");
    private static final ResourceLocation BACKGROUND_TEXTURE = ResourceLocation.fromNamespaceAndPath("lititup", "textures/gui/guide_background.png");

    private static final int CONTENT_WIDTH = 141;
    private static final int CONTENT_HEIGHT = 176;
    private static final int X_BUTTON_WIDTH = 9;
    private static final int X_BUTTON_HEIGHT = 9;
    private static final int PADDING = 20;
    private static final int LINE_SPACING = 5;

    /**
     * Scrollbar values are in pixels relative to topPos, so the track spans topPos+25 to
     * topPos+164 and the thumb can travel 139 - 27 = 112 px.
     */
    private static final int SCROLLBAR_HEIGHT = 139;
    private static final int SCROLLBAR_TOP_Y = 25;
    private static final int SCROLLER_HEIGHT = 27;
    private static final int SCROLLER_WIDTH = 6;
    private static final int RIGHT_TEXT_INSET = 6;

    /**
     * The pattern "0.#" keeps at most one decimal digit and drops it when zero, so 15.0 formats as
     * "15" and 12.5 as "12.5".
     */
    private static final DecimalFormat PCT_1DP = new DecimalFormat("0.#");

    private final Screen previousScreen;
    private int leftPos;
    private int topPos;
    private int xButtonX, xButtonY;

    /**
     * Holds one page's content and its scroll state, so each tab remembers its own position until
     * setSelectedTab or init resets it. messageLines stays empty until init wraps message to the
     * text width.
     */
    private static class GuideTabData {
        public final Component title, message;
        public final ItemStack icon;
        public List<FormattedCharSequence> messageLines = Collections.emptyList();
        public float scrollPercent = 0.0F;       // 0=top, 1=bottom (rendered)
        public float targetScrollPercent = 0.0F; // lerp target
        public boolean isDragging = false;
        /**
         * Vertical distance in pixels from the thumb's top edge to the cursor at the moment of
         * grabbing, so dragging moves the thumb without snapping its top to the cursor.
         */
        public float dragGrabOffsetPx = 0.0F;
        public final ResourceLocation backgroundTexture;

        public GuideTabData(Component title, Component message, ItemStack icon, ResourceLocation bgTex) {
            this.title = title; this.message = message; this.icon = icon; this.backgroundTexture = bgTex;
        }
    }

    /**
     * Survives repeated init calls (for example on resize), which is why init checks it against
     * the rebuilt list.
     */
    private int selectedTabIndex = 0;
    private final List<GuideTabData> tabsData = new ArrayList<>();

    public GuideScreen(Screen previousScreen, Component title) {
        // A null title falls back to the narrator's empty title, so renderScreenTitle always has a
        // component to read.
        super(title != null ? title : GameNarrator.NO_TITLE);
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        super.init();
        this.leftPos = (this.width - CONTENT_WIDTH) / 2;
        this.topPos  = (this.height - CONTENT_HEIGHT) / 2;
        // With the fixed sizes this places the close button at leftPos + 125 and topPos + 5, in
        // the page's top-right corner.
        this.xButtonX = this.leftPos + CONTENT_WIDTH - PADDING - X_BUTTON_WIDTH + 13;
        this.xButtonY = this.topPos + PADDING - X_BUTTON_HEIGHT - 6;

        // The list is rebuilt on every init so tab visibility follows the current config values
        // rather than those at construction.
        tabsData.clear();
        tabsData.add(new GuideTabData(Component.translatable("tab.lititup.main"),
                Component.translatable("message.lititup.main_description"), new ItemStack(Blocks.FURNACE), BACKGROUND_TEXTURE));
        tabsData.add(new GuideTabData(Component.translatable("tab.lititup.switchgrass"),
                Component.translatable("message.lititup.switchgrass_description"), new ItemStack(ModBlocks.SWITCHGRASS.get()), BACKGROUND_TEXTURE));
        tabsData.add(new GuideTabData(Component.translatable("tab.lititup.sparkling_flint"),
                Component.translatable("message.lititup.sparkling_flint_description"), new ItemStack(ModItems.SPARKLING_FLINT.get()), BACKGROUND_TEXTURE));

        if (ModConfiguration.GOLDEN_LIGHTER_LOOT.get()) {
            tabsData.add(new GuideTabData(
                    Component.translatable("tab.lititup.golden_lighter"),
                    buildGoldenLighterMessage(),
                    new ItemStack(ModItems.GOLDEN_LIGHTER.get()),
                    BACKGROUND_TEXTURE));
        }
        if (ModConfiguration.DOUBLE_FLINT_IGNITION.get()) {
            tabsData.add(new GuideTabData(
                    Component.translatable("tab.lititup.flint_ignition"),
                    Component.translatable("message.lititup.flint_ignition_description"),
                    new ItemStack(Items.FLINT),
                    BACKGROUND_TEXTURE));
        }
        // One tab covers both ignition options, so it appears when either is on;
        // buildEnvironmentalIgnitionsMessage then notes whichever one is off.
        if (ModConfiguration.HOT_BLOCK_IGNITION.get() || ModConfiguration.FIRE_ASPECT.get()) {
            tabsData.add(new GuideTabData(
                    Component.translatable("tab.lititup.environmental_ignition"),
                    buildEnvironmentalIgnitionsMessage(), // replaces the static message when needed
                    new ItemStack(Items.LAVA_BUCKET),
                    BACKGROUND_TEXTURE));
        }
        tabsData.add(new GuideTabData(Component.translatable("tab.lititup.compatibility"),
                Component.translatable("message.lititup.compatibility_description"), new ItemStack(Items.NETHER_STAR), BACKGROUND_TEXTURE));

        // Text width is 141 - 2*20 - 6 = 95 px; renderTabContent uses the same left and right
        // edges, so wrapped lines fit the clipped area.
        final int WRAP = CONTENT_WIDTH - 2 * PADDING - RIGHT_TEXT_INSET;
        for (GuideTabData tab : tabsData) {
            tab.messageLines = this.font.split(tab.message, WRAP);
            tab.scrollPercent = 0.0F; tab.targetScrollPercent = 0.0F; tab.dragGrabOffsetPx = 0.0F;
        }

        // The tab count can shrink when config options are turned off, so an index left from an
        // earlier init could point past the end.
        if (selectedTabIndex < 0 || selectedTabIndex >= tabsData.size()) selectedTabIndex = 0;
        buildTabWidgets();
    }

    private Component buildGoldenLighterMessage() {
        // The config value is a fraction, so it is scaled to a percentage before formatting: 0.5
        // becomes "50" and 0.125 becomes "12.5", and the "%" sign is added here rather than in the
        // translation argument.
        double frac = ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE.get(); // e.g., 0.15 for 15%
        // Format to max 1 decimal place, trims trailing ".0"
        String pct = PCT_1DP.format(frac * 100.0);
        return Component.translatable(
                "message.lititup.golden_lighter_description",
                pct + "%"
        );
    }


    private Component buildEnvironmentalIgnitionsMessage() {
        boolean fireAspectOn = ModConfiguration.FIRE_ASPECT.get();
        boolean hotBlockOn   = ModConfiguration.HOT_BLOCK_IGNITION.get();

        MutableComponent base = Component.translatable("message.lititup.environmental_ignition_description");

        // Only add notes if at least one ignition method is disabled
        if (!fireAspectOn || !hotBlockOn) {
            boolean wroteAnyNote = false;

            base.append(Component.literal("\n\n"));

            if (!fireAspectOn) {
                base.append(Component.literal("Note: Fire Aspect ignition is disabled.")
                        .withStyle(ChatFormatting.DARK_GRAY));
                wroteAnyNote = true;
            }
            if (!hotBlockOn) {
                if (wroteAnyNote) base.append(Component.literal("\n"));
                base.append(Component.literal("Note: Hot block ignition from the configured block list is disabled.")
                        .withStyle(ChatFormatting.DARK_GRAY));
            }
        }
        return base;
    }


    // --- TAB WIDGETS ---
    private List<TabWidget.TabItemData> buildTabItemDataList() {
        final float DEFAULT_SCALE = 1.0f;
        final float HOVER_SCALE = 1.2f;
        final float SCALE_SPEED = 0.08f;

        List<TabWidget.TabItemData> tabDataList = new ArrayList<>();
        for (int i = 0; i < tabsData.size(); i++) {
            final int idx = i;
            GuideTabData data = tabsData.get(i);
            TabWidget.TabItemData record = new TabWidget.TabItemData(
                    data.title.getString(),
                    () -> idx == selectedTabIndex,
                    b -> setSelectedTab(idx),
                    () -> data.icon,
                    DEFAULT_SCALE, HOVER_SCALE, SCALE_SPEED, SoundEvents.BOOK_PAGE_TURN
            );
            tabDataList.add(record);
        }
        return tabDataList;
    }

    private void buildTabWidgets() {
        // Removes every widget before re-adding tabs, so repeated calls from setSelectedTab never
        // stack duplicate widgets.
        this.clearWidgets();
        List<TabWidget.TabItemData> tabDataList = buildTabItemDataList();
        List<TabWidget> tabWidgets = TabWidget.createTabsFromItemData(
                this, this.leftPos, this.topPos, CONTENT_WIDTH, tabDataList, TABS_TEXTURE,
                true, true, d -> TabWidget.ONLY_IF_NOT_SELECTED
        );
        for (TabWidget tw : tabWidgets) this.addRenderableWidget(tw);
    }

    /**
     * Out-of-range indexes are ignored. The tab being opened always starts at the top with no drag
     * in progress, and the widgets are rebuilt so the row reflects the new selection.
     */
    private void setSelectedTab(int index) {
        if (index < 0 || index >= tabsData.size()) return;
        GuideTabData newTab = tabsData.get(index);
        newTab.scrollPercent = 0.0F; newTab.targetScrollPercent = 0.0F; newTab.isDragging = false; newTab.dragGrabOffsetPx = 0.0F;
        this.selectedTabIndex = index;
        buildTabWidgets();
    }

    // --- RENDERING ---
    @Override
    public void renderBackground(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {}

    @Override
    public void render(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Draw order matters: screen background, page texture, title, text and scrollbar, then
        // widgets (the tabs), with the close button last so it sits on top.
        super.renderBackground(guiGraphics, mouseX, mouseY, partialTicks);
        renderSelectedTabBackground(guiGraphics);
        renderScreenTitle(guiGraphics);
        renderTabContent(guiGraphics);
        super.render(guiGraphics, mouseX, mouseY, partialTicks);
        renderCloseButton(guiGraphics, mouseX, mouseY);
    }

    private void renderSelectedTabBackground(GuiGraphics g) {
        GuideTabData currentTab = tabsData.get(selectedTabIndex);
        ResourceLocation bg = currentTab.backgroundTexture;
        g.blit(bg, this.leftPos, this.topPos, 0, 0, CONTENT_WIDTH, CONTENT_HEIGHT, 256, 256);
    }

    private void renderScreenTitle(GuiGraphics g) {
        String titleText = this.title.getString();
        // Centered offset works out to leftPos + 15; with a 9 px font the title baseline row is
        // topPos + 9. The first call draws an offset copy in a second color underneath as a
        // shadow.
        int titleX = this.leftPos + CONTENT_WIDTH / 2 - 55;
        int titleY = this.topPos + PADDING - (this.font.lineHeight + 2);
        g.drawString(this.font, titleText, titleX + 1, titleY + 1, 5908992, false);
        g.drawString(this.font, titleText, titleX, titleY, 0xFFAA00, false);
    }

    private void renderTabContent(GuiGraphics g) {
        GuideTabData tab = tabsData.get(selectedTabIndex);
        List<FormattedCharSequence> lines = tab.messageLines;
        if (lines.isEmpty()) return;

        // Smooth scrolling
        if (!tab.isDragging) {
            float diff = Math.abs(tab.scrollPercent - tab.targetScrollPercent);
            float speed = 0.12f + 0.25f * diff;
            speed = Mth.clamp(speed, 0.12f, 0.37f);
            tab.scrollPercent = Mth.lerp(speed, tab.scrollPercent, tab.targetScrollPercent);
        }
        clampPercent(tab);

        final int lineHeight = lineStepPx();
        final int contentTopY = contentStartY();
        final int areaH = contentHeightPx();
        final int maxScrollPx = maxScrollPx(tab);
        // Worked case with a 9 px font: a line step of 14 and a 122 px area; 20 lines give 280 px
        // of content, so maxScrollPx is 158, and at 0.5 the view is 79 px down.
        final float scrollPx = (maxScrollPx <= 0) ? 0.0f : tab.scrollPercent * maxScrollPx;

        final int firstLine = (int)Math.floor(scrollPx / lineHeight);
        final float fractional = scrollPx - (firstLine * lineHeight);
        // Two lines beyond what fits cover the partial lines at the top and bottom; the scissor
        // clips whatever falls outside the area.
        final int approxVisible = Math.max(1, (areaH / lineHeight)) + 2;

        final int textLeft = this.leftPos + PADDING;
        final int textRight = this.leftPos + CONTENT_WIDTH - PADDING - RIGHT_TEXT_INSET;
        final int contentW = Math.max(0, textRight - textLeft);
        final int centerX = textLeft + contentW / 2;

        g.enableScissor(textLeft, contentTopY, textRight, contentTopY + areaH);
        for (int i = 0; i < approxVisible; i++) {
            int idx = firstLine + i;
            // Near the end of the text the loop runs past the last line, so out-of-range indexes
            // are skipped instead of read.
            if (idx < 0 || idx >= lines.size()) continue;
            FormattedCharSequence line = lines.get(idx);
            int lineW = this.font.width(line);
            // Each line is centered on its own width within the 95 px text column.
            int x = centerX - lineW / 2 + 1;
            int y = contentTopY - (int)fractional + i * lineHeight;
            g.drawString(this.font, line, x, y, 0x4B2E2E, false);
        }
        g.disableScissor();

        renderScroller(g, tab);
    }

    private int lineStepPx() { return this.font.lineHeight + LINE_SPACING; }
    /**
     * Text starts one line step below the padding, leaving room for the title row; contentHeightPx
     * subtracts the same step so the area ends PADDING above the page bottom.
     */
    private int contentStartY() { return this.topPos + PADDING + (this.font.lineHeight + LINE_SPACING) - 1; }
    private int contentHeightPx() {
        return CONTENT_HEIGHT - 2 * PADDING - (this.font.lineHeight + LINE_SPACING);
    }
    private int totalContentHeightPx(GuideTabData tab) { return tab.messageLines.size() * lineStepPx(); }
    /**
     * Zero when all lines fit, which callers use to mean the page cannot scroll.
     */
    private int maxScrollPx(GuideTabData tab) { return Math.max(0, totalContentHeightPx(tab) - contentHeightPx()); }
    private void clampPercent(GuideTabData tab) {
        tab.scrollPercent = Mth.clamp(tab.scrollPercent, 0.0f, 1.0f);
        tab.targetScrollPercent = Mth.clamp(tab.targetScrollPercent, 0.0f, 1.0f);
    }

    // ----- Scrollbar geometry and rendering -----
    private float scrollerTopYf(GuideTabData tab) {
        float maxScrollerY = SCROLLBAR_HEIGHT - SCROLLER_HEIGHT; // 139 - 27 = 112
        // Maps 0..1 onto the thumb's 112 px travel, giving an offset from topPos that stays a
        // float so movement is smooth.
        return SCROLLBAR_TOP_Y + maxScrollerY * tab.scrollPercent;
    }

    private void renderScroller(GuiGraphics g, GuideTabData tab) {
        final boolean canScroll = maxScrollPx(tab) > 0;

        final int scrollbarX = this.leftPos + CONTENT_WIDTH - PADDING - SCROLLER_WIDTH + 7;
        final float scrollerYf = scrollerTopYf(tab);

        // The sprite at u=142 is used only when the page can scroll and no drag is active;
        // dragging and unscrollable pages both use u=148.
        int scrollerU = canScroll ? (tab.isDragging ? 148 : 142) : 148;
        int scrollerV = 1;

        // Translate by a float offset so the scroller moves smoothly
        g.pose().pushPose();
        // Thumb sprites are taken from the tab's own background texture, so a page texture must
        // carry them at these coordinates.
        g.pose().translate(scrollbarX - 1, this.topPos + scrollerYf - 1.0F, 0);
        g.blit(tab.backgroundTexture, 0, 0, scrollerU, scrollerV, SCROLLER_WIDTH, SCROLLER_HEIGHT, 256, 256);
        g.pose().popPose();
    }

    private int calculateVisibleLines() {
        int lineHeight = lineStepPx();
        int contentHeight = contentHeightPx();
        // Never below 1; with a 9 px font this is 122 / 14 = 8 full lines.
        return Math.max(1, contentHeight / lineHeight);
    }

    private void renderCloseButton(GuiGraphics g, int mouseX, int mouseY) {
        boolean isHovered = isHoveringCloseButton(mouseX, mouseY);
        int u = isHovered ? 151 : 141, v = 104;
        g.blit(BACKGROUND_TEXTURE, xButtonX, xButtonY, u, v, X_BUTTON_WIDTH, X_BUTTON_HEIGHT, 256, 256);
    }

    private boolean isHoveringCloseButton(int mouseX, int mouseY) {
        // Right and bottom edges are exclusive, so the hit area is exactly the 9×9 sprite.
        return mouseX >= xButtonX && mouseX < xButtonX + X_BUTTON_WIDTH &&
                mouseY >= xButtonY && mouseY < xButtonY + X_BUTTON_HEIGHT;
    }

    // --- INPUT ---
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only a left click closes; the two sounds play together before returning to the previous
        // screen.
        if (isHoveringCloseButton((int)mouseX, (int)mouseY) && button == 0) {
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.WOOL_STEP, 1.0F));
            Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.CANDLE_EXTINGUISH, 0.8F));
            onClose();
            return true;
        }

        if (button == 0) {
            GuideTabData tab = tabsData.get(selectedTabIndex);

            final int scrollbarX = this.leftPos + CONTENT_WIDTH - PADDING - SCROLLER_WIDTH + 7;
            final int trackTop = this.topPos + SCROLLBAR_TOP_Y;
            final int trackBottom = trackTop + SCROLLBAR_HEIGHT;

            // Horizontal test excludes the right edge while the vertical test includes the track's
            // bottom pixel.
            final boolean overTrack = (mouseX >= scrollbarX && mouseX < scrollbarX + SCROLLER_WIDTH && mouseY >= trackTop && mouseY <= trackBottom);
            // Clicks on the track of a page whose lines all fit fall through to the base handler,
            // so tab widgets under the cursor still receive them.
            if (overTrack && tab.messageLines.size() > calculateVisibleLines()) {
                final int scrollerTopAbs = (int)(this.topPos + scrollerTopYf(tab));
                final int scrollerBottomAbs = scrollerTopAbs + SCROLLER_HEIGHT;

                boolean overThumb = (mouseY >= scrollerTopAbs && mouseY < scrollerBottomAbs);
                if (overThumb) {
                    tab.isDragging = true;
                    tab.dragGrabOffsetPx = (float)(mouseY - scrollerTopAbs);
                } else {
                    // Jump thumb to click position, centered (centered = exact click-lock)
                    float maxScrollerY = SCROLLBAR_HEIGHT - SCROLLER_HEIGHT; // 112
                    // Centers the thumb on the click: 70 px below the track top gives (70 - 13.5)
                    // / 112 ≈ 0.504. Both values are set so no easing occurs, and dragging starts
                    // at once with the grab point in the thumb's middle.
                    float clickY = (float)(mouseY - trackTop - SCROLLER_HEIGHT / 2.0F);
                    float percent = clickY / maxScrollerY;
                    tab.targetScrollPercent = Mth.clamp(percent, 0.0F, 1.0F);
                    tab.scrollPercent = tab.targetScrollPercent;
                    clampPercent(tab);
                    tab.isDragging = true;
                    tab.dragGrabOffsetPx = SCROLLER_HEIGHT / 2.0F; // locked to click position
                }
                // Consumes the click so it does not also reach widgets behind the scrollbar.
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // A drag ends on any left-button release, wherever the cursor is.
        if (button == 0) {
            GuideTabData tab = tabsData.get(selectedTabIndex);
            tab.isDragging = false;
            tab.dragGrabOffsetPx = 0.0F;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalDelta, double delta) {
        GuideTabData tab = tabsData.get(selectedTabIndex);
        if (tab.messageLines.isEmpty()) return false;
        int maxScroll = maxScrollPx(tab);
        if (maxScroll > 0) {
            // One wheel notch moves half a line: with maxScroll 158 that is 14 / 158 × 0.5 ≈
            // 0.044. Positive delta (wheel up) lowers the percentage, and only the target moves,
            // so rendering eases toward it.
            float percentPerLine = (float)lineStepPx() / (float)maxScroll;
            float deltaPct = (float)(-delta * percentPerLine * 0.5);
            tab.targetScrollPercent += deltaPct;
            clampPercent(tab);
        }
        // Returns true even when the page cannot scroll, so the wheel event is consumed for any
        // non-empty tab.
        return true;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        GuideTabData tab = tabsData.get(selectedTabIndex);
        if (tab.isDragging && !tab.messageLines.isEmpty()) {
            // Unscrollable pages still consume the drag so the thumb stays put.
            if (maxScrollPx(tab) <= 0) return true;
            float maxScrollerY = SCROLLBAR_HEIGHT - SCROLLER_HEIGHT; // 112
            // Subtracting the grab offset keeps the cursor at the same point on the thumb; the
            // result over the 112 px travel becomes the new position.
            float desiredTopY = (float)(mouseY - this.topPos - SCROLLBAR_TOP_Y - tab.dragGrabOffsetPx);
            float percent = desiredTopY / maxScrollerY;
            percent = Mth.clamp(percent, 0.0f, 1.0f);
            tab.scrollPercent = percent;         // immediate
            tab.targetScrollPercent = percent;   // keep lerp from fighting
            clampPercent(tab);
            return true;
        }
        return false;
    }

    @Override
    public void onClose() {
        // TabWidget keeps its hover scales in a static cache shared across screens, so it is
        // emptied on the way out.
        TabWidget.clearScaleCache(); // clear cached hover scales
        // Returns to the screen that opened the guide when one was given; otherwise the base class
        // handles closing.
        if (this.minecraft != null && this.previousScreen != null) {
            this.minecraft.setScreen(this.previousScreen);
        } else {
            super.onClose();
        }
    }

    @Override
    public boolean isPauseScreen() { return false; }
}
