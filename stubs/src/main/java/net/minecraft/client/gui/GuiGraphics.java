package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/**
 * Stand-in for the GUI drawing context: nothing is drawn, every call is recorded in order with
 * its position after the current pose and the scissor area it was clipped to, so a run can read
 * what a screen drew.
 */
public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final Deque<Scissor> scissors = new ArrayDeque<>();
    private final List<Call> calls = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public PoseStack pose() { return pose; }

    public int guiWidth() { return Minecraft.GUI_WIDTH; }

    public int guiHeight() { return Minecraft.GUI_HEIGHT; }

    public void enableScissor(int minX, int minY, int maxX, int maxY) { scissors.push(new Scissor(minX, minY, maxX, maxY)); }

    public void disableScissor() { scissors.pop(); }

    /** Draws a width x height part of a texture, taken from (u, v) of a textureWidth x textureHeight sheet. */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        float[] at = pose.last().transform(x, y, 0);
        calls.add(new Blit(texture, at[0], at[1], u, v, width, height, textureWidth, textureHeight, scissors.peek()));
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        float[] at = pose.last().transform(minX, minY, 0);
        calls.add(new Fill(at[0], at[1], maxX - minX, maxY - minY, color, scissors.peek()));
    }

    /** Draws a line of text; returns the x just after it. */
    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        float[] at = pose.last().transform(x, y, 0);
        calls.add(new Text(text, at[0], at[1], color, dropShadow, scissors.peek()));
        return x + font.width(text) + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        PoseStack.Pose last = pose.last();
        float[] at = last.transform(x, y, 0);
        // The scale of the pose along x, so a scaled-up icon can be told from a normal one.
        float scale = last.transform(1, 0, 0)[0] - last.transform(0, 0, 0)[0];
        calls.add(new ItemIcon(stack, at[0], at[1], scale, scissors.peek()));
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        calls.add(new Tooltip(text.getString(), mouseX, mouseY));
    }

    /** Host stand-in: every call so far, in order. */
    public List<Call> calls() { return calls; }

    /** Host stand-in: the calls of one kind, in order. */
    public <T extends Call> List<T> calls(Class<T> kind) {
        return calls.stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    /** Host stand-in: one recorded drawing call. */
    public sealed interface Call permits Blit, Fill, Text, ItemIcon, Tooltip {
    }

    /** Host stand-in: a clip rectangle in GUI pixels, max edges excluded. */
    public record Scissor(int minX, int minY, int maxX, int maxY) {
    }

    public record Blit(ResourceLocation texture, float x, float y, float u, float v, int width, int height, int textureWidth, int textureHeight, @Nullable Scissor scissor) implements Call {
    }

    public record Fill(float x, float y, int width, int height, int color, @Nullable Scissor scissor) implements Call {
    }

    public record Text(String text, float x, float y, int color, boolean dropShadow, @Nullable Scissor scissor) implements Call {
    }

    public record ItemIcon(ItemStack stack, float x, float y, float scale, @Nullable Scissor scissor) implements Call {
    }

    public record Tooltip(String text, int x, int y) implements Call {
    }
}
