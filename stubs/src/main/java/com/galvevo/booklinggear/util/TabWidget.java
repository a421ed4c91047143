package com.galvevo.booklinggear.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for Bookling Gear's side tabs, written from Lit It Up's calls.
 * {@link #createTabsFromItemData} stacks one tab per {@link TabItemData} down one edge of a panel,
 * the right edge (rightSide) or the left, overlapping it by 4 pixels. A tab is a 28x24 frame of
 * the tab texture: u 0 plain, u 28 selected; v 0 on the left edge, v 24 on the right. Its icon is
 * drawn at the centre, scaled toward hoverScale while hovered and back to defaultScale otherwise,
 * by scaleSpeed per frame; the scale is kept per tab title across rebuilds until
 * {@link #clearScaleCache()}. With showTitles the title is a tooltip on hover. A click plays the
 * tab's sound and runs its onPress, unless its rule is {@link #ONLY_IF_NOT_SELECTED} and the tab
 * is already selected.
 */
public class TabWidget extends AbstractWidget {
    public static final int TAB_WIDTH = 28;
    public static final int TAB_HEIGHT = 24;
    public static final PressRule ONLY_IF_NOT_SELECTED = PressRule.ONLY_IF_NOT_SELECTED;
    private static final int OVERLAP = 4;
    private static final int FIRST_TAB_Y = 4;
    private static final Map<String, Float> SCALE_CACHE = new HashMap<>();

    private final Screen parent;
    private final TabItemData data;
    private final ResourceLocation texture;
    private final boolean rightSide;
    private final boolean showTitle;
    private final PressRule pressRule;

    public TabWidget(Screen parent, int x, int y, TabItemData data, ResourceLocation texture, boolean rightSide, boolean showTitle, PressRule pressRule) {
        super(x, y, TAB_WIDTH, TAB_HEIGHT, Component.literal(data.title()));
        this.parent = parent;
        this.data = data;
        this.texture = texture;
        this.rightSide = rightSide;
        this.showTitle = showTitle;
        this.pressRule = pressRule;
    }

    /** One tab per entry, top to bottom in list order, along the side of the panel at (leftPos, topPos) of contentWidth. */
    public static List<TabWidget> createTabsFromItemData(Screen screen, int leftPos, int topPos, int contentWidth, List<TabItemData> tabs, ResourceLocation texture, boolean rightSide, boolean showTitles, Function<TabItemData, PressRule> pressRules) {
        int x = rightSide ? leftPos + contentWidth - OVERLAP : leftPos - TAB_WIDTH + OVERLAP;
        List<TabWidget> widgets = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            TabItemData data = tabs.get(i);
            widgets.add(new TabWidget(screen, x, topPos + FIRST_TAB_Y + i * TAB_HEIGHT, data, texture, rightSide, showTitles, pressRules.apply(data)));
        }
        return widgets;
    }

    /** Forgets the icon scales, so tabs made next start at their default scale. */
    public static void clearScaleCache() { SCALE_CACHE.clear(); }

    public TabItemData getData() { return data; }

    public boolean isSelected() { return data.isSelected().getAsBoolean(); }

    @Override protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.blit(texture, getX(), getY(), isSelected() ? TAB_WIDTH : 0, rightSide ? TAB_HEIGHT : 0, TAB_WIDTH, TAB_HEIGHT, 256, 256);

        float scale = stepScale();
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(getX() + TAB_WIDTH / 2.0F, getY() + TAB_HEIGHT / 2.0F, 0.0F);
        guiGraphics.pose().scale(scale, scale, 1.0F);
        guiGraphics.renderItem(data.icon().get(), -8, -8);
        guiGraphics.pose().popPose();

        if (showTitle && isHovered()) guiGraphics.renderTooltip(parent.getMinecraft().font, getMessage(), mouseX, mouseY);
    }

    private float stepScale() {
        float target = isHovered() ? data.hoverScale() : data.defaultScale();
        float scale = SCALE_CACHE.getOrDefault(data.title(), data.defaultScale());
        scale = scale < target ? Math.min(target, scale + data.scaleSpeed()) : Math.max(target, scale - data.scaleSpeed());
        SCALE_CACHE.put(data.title(), scale);
        return scale;
    }

    @Override public void onClick(double mouseX, double mouseY) {
        if (pressRule == PressRule.ONLY_IF_NOT_SELECTED && isSelected()) return;
        parent.getMinecraft().getSoundManager().play(SimpleSoundInstance.forUI(data.clickSound(), 1.0F));
        data.onPress().accept(this);
    }

    /** When a click on a tab runs its onPress. */
    public enum PressRule {
        ALWAYS,
        ONLY_IF_NOT_SELECTED
    }

    /** One tab: its title, whether it is the selected one, what a click does, its icon, the icon's scales and the click sound. */
    public record TabItemData(String title, BooleanSupplier isSelected, Consumer<TabWidget> onPress, Supplier<ItemStack> icon, float defaultScale, float hoverScale, float scaleSpeed, SoundEvent clickSound) {
    }
}
