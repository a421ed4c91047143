package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/** Stand-in for a screen widget: a box with a message that is drawn, hovered and clicked. */
public abstract class AbstractWidget implements Renderable, GuiEventListener, NarratableEntry {
    protected int width;
    protected int height;
    private int x;
    private int y;
    private Component message;
    protected boolean isHovered;
    public boolean active = true;
    public boolean visible = true;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    /** Updates the hover state from the mouse, then draws the widget if it is visible. */
    @Override public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        // The hover test ignores any scissor clip, unlike the game's widget, which also requires
        // the mouse to be inside the current scissor area.
        isHovered = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        renderWidget(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected abstract void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    public void onClick(double mouseX, double mouseY) { }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // A click plays no sound here, unlike the game's widget, which plays the button click
        // sound before calling onClick.
        if (!active || !visible || button != 0 || !clicked(mouseX, mouseY)) return false;
        onClick(mouseX, mouseY);
        return true;
    }

    protected boolean clicked(double mouseX, double mouseY) { return isMouseOver(mouseX, mouseY); }

    @Override public boolean isMouseOver(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public void setX(int x) { this.x = x; }

    public void setY(int y) { this.y = y; }

    public void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public Component getMessage() { return message; }

    public void setMessage(Component message) { this.message = message; }

    public boolean isHovered() { return isHovered; }

    public boolean isHoveredOrFocused() { return isHovered || focused; }

    @Override public boolean isActive() { return active && visible; }

    @Override public void setFocused(boolean focused) { this.focused = focused; }

    @Override public boolean isFocused() { return focused; }
}
