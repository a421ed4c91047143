/*
 * Drives the client through a furnace screen, opened by an empty-handed click, and then inspects
 * that screen's child widgets and the draw calls recorded for one rendered frame. The first test
 * follows the guide from the furnace's image button through a tab and a scroll, then back to the
 * same furnace screen with Escape. The second test checks that the tab list follows the server
 * options, and that turning the client guide option off removes both the button and the warning
 * sign. Every helper reads the shared client's current screen, so each one acts on whatever screen
 * the last click or key left open.
 */
package com.galvevo.lititup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.galvevo.booklinggear.util.CustomImageButton;
import com.galvevo.booklinggear.util.TabWidget;
import com.galvevo.lititup.screen.guide.GuideScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

/** The guide button on the vanilla furnace screen, and the guide it opens. */
class GuideScreenTest {
    /**
     * Client singleton whose current screen each helper reads, so helper results change as clicks
     * and keys swap screens.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    /** The player clicks a furnace with an empty hand, which opens its screen on the client. */
    private static FurnaceScreen openFurnaceScreen(TestWorld world) {
        world.joinClient();
        // The furnace is empty and both hands are empty, so the use only opens the furnace menu.
        world.use(world.furnace(Blocks.FURNACE, ItemStack.EMPTY, ItemStack.EMPTY).getBlockPos(), ItemStack.EMPTY, ItemStack.EMPTY);
        // assertInstanceOf also returns the screen cast to FurnaceScreen, which the first test
        // keeps for the identity check at the end.
        return assertInstanceOf(FurnaceScreen.class, MC.screen);
    }

    /**
     * Keeps only the children of the given class, in the screen's own order, so index 0 or 3 means
     * the first or fourth such widget the screen added.
     */
    private static <T> List<T> widgets(Class<T> kind) {
        return MC.screen.children().stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    private static void click(AbstractWidget widget) {
        // Presses mouse button 0 one pixel inside the widget's top-left corner, so the press lands
        // on the widget whatever its size.
        MC.screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
    }

    private static List<String> tabTitles() {
        // Titles come back in widget order, so the list comparisons check both which tabs exist
        // and the order they appear in.
        return widgets(TabWidget.class).stream().map(tab -> tab.getData().title()).toList();
    }

    /** The guide's text lines drawn in one frame (the ones clipped to the text area). */
    private static List<String> drawnText() {
        // Only text drawn with a scissor region is kept, which leaves out unclipped titles and
        // keeps the guide's body lines.
        return MC.gameRenderer.render(0.0F, 0, 0).calls(GuiGraphics.Text.class).stream().filter(text -> text.scissor() != null).map(GuiGraphics.Text::text).toList();
    }

    @Test
    void guideButtonOpensTheGuideWhichScrollsAndClosesBackToTheFurnace() {
        try (TestWorld world = new TestWorld()) {
            // A chance of 0.155 is expected to show in the guide as "(15.5%", which the assertions
            // further down search for.
            ModConfiguration.GOLDEN_LIGHTER_LOOT_CHANCE.set(0.155);
            FurnaceScreen furnace = openFurnaceScreen(world);
            // The warning sign must already be drawn on the plain furnace screen, before any
            // click.
            assertTrue(MC.gameRenderer.render(0.0F, 0, 0).calls(GuiGraphics.Blit.class).stream().anyMatch(blit -> blit.texture().getPath().equals("textures/gui/warning_sign.png")));
            // The first image button on the furnace screen is taken as the guide button.
            click(widgets(CustomImageButton.class).get(0));
            GuideScreen guide = assertInstanceOf(GuideScreen.class, MC.screen);
            assertEquals(List.of("Furnaces", "Switchgrass", "Sparkling Flint", "Golden Lighter", "Environment", "Compatibility"), tabTitles());

            // Index 3 is "Golden Lighter" in the title list just asserted.
            click(widgets(TabWidget.class).get(3));
            List<String> top = drawnText();
            assertFalse(top.stream().anyMatch(line -> line.contains("(15.5%")));
            // A large negative vertical amount asks to scroll down well past the end of the text.
            guide.mouseScrolled(0, 0, 0, -100);
            // Extra frames are rendered before reading, so a scroll that advances frame by frame
            // has time to reach its limit.
            for (int frame = 0; frame < 30; frame++) drawnText();
            List<String> bottom = drawnText();
            // A changed first line proves the view moved, and the percentage line is found only
            // after scrolling.
            assertNotEquals(top.get(0), bottom.get(0));
            assertTrue(bottom.stream().anyMatch(line -> line.contains("(15.5%")));

            // 256 is the GLFW code for Escape; it must restore the very same furnace screen
            // object.
            guide.keyPressed(256, 0, 0);
            assertSame(furnace, MC.screen);
        }
    }

    @Test
    void tabsFollowTheConfigAndTheButtonItsSwitch() {
        try (TestWorld world = new TestWorld()) {
            ModConfiguration.DOUBLE_FLINT_IGNITION.set(true);
            ModConfiguration.GOLDEN_LIGHTER_LOOT.set(false);
            ModConfiguration.HOT_BLOCK_IGNITION.set(false);
            ModConfiguration.FIRE_ASPECT.set(false);
            openFurnaceScreen(world);
            click(widgets(CustomImageButton.class).get(0));
            // With double flint on and golden lighter loot, hot block ignition and fire aspect
            // off, "Double Flint" joins the list while "Golden Lighter" and "Environment" drop
            // out.
            assertEquals(List.of("Furnaces", "Switchgrass", "Sparkling Flint", "Double Flint", "Compatibility"), tabTitles());

            // The option is switched off while the guide is open, so the furnace screen that
            // Escape returns to must already reflect it.
            ModClientConfiguration.GUIDE_SCREEN.set(false);
            MC.screen.keyPressed(256, 0, 0);
            assertTrue(widgets(CustomImageButton.class).isEmpty());
            // The warning sign goes away together with the button.
            assertFalse(MC.gameRenderer.render(0.0F, 0, 0).calls(GuiGraphics.Blit.class).stream().anyMatch(blit -> blit.texture().getPath().equals("textures/gui/warning_sign.png")));
        }
    }
}
