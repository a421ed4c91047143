package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's screen events, posted on the game bus. */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() { return screen; }

    /** Posted while a screen (re)builds its widgets; listeners may be added to the screen. */
    public abstract static class Init extends ScreenEvent {
        private final List<GuiEventListener> listenerList;
        private final Consumer<GuiEventListener> add;
        private final Consumer<GuiEventListener> remove;

        protected Init(Screen screen, List<GuiEventListener> listenerList, Consumer<GuiEventListener> add, Consumer<GuiEventListener> remove) {
            super(screen);
            this.listenerList = listenerList;
            this.add = add;
            this.remove = remove;
        }

        public List<GuiEventListener> getListenersList() { return List.copyOf(listenerList); }

        /** Adds a listener to the screen: it takes input, and is drawn with the screen if it is renderable. */
        public void addListener(GuiEventListener listener) { add.accept(listener); }

        public void removeListener(GuiEventListener listener) { remove.accept(listener); }

        /** After the screen's own init. */
        public static class Post extends Init {
            public Post(Screen screen, List<GuiEventListener> listenerList, Consumer<GuiEventListener> add, Consumer<GuiEventListener> remove) {
                super(screen, listenerList, add, remove);
            }
        }
    }

    /** Posted around the drawing of a screen. */
    public abstract static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;
        private final int mouseX;
        private final int mouseY;
        private final float partialTick;

        protected Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super(screen);
            this.guiGraphics = guiGraphics;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
            this.partialTick = partialTick;
        }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        public int getMouseX() { return mouseX; }

        public int getMouseY() { return mouseY; }

        public float getPartialTick() { return partialTick; }

        /** After the screen has drawn. */
        public static class Post extends Render {
            public Post(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
