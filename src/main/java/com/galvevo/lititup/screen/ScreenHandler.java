/*
 * Adds a guide button to supported container screens on the client. When a screen finishes
 * initialising and ScreenProvider accepts it, a button is built at the provider's position and
 * attached. On every later frame of such a screen, the button is moved to a freshly computed
 * position and drawn. Both handlers do nothing while the guide-screen client option is off.
 */
package com.galvevo.lititup.screen;

import com.galvevo.booklinggear.util.CustomImageButton;
import com.galvevo.lititup.ModClientConfiguration;
import com.galvevo.lititup.screen.guide.GuideButtonDefinition;
import com.galvevo.lititup.screen.guide.GuideScreen;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "lititup", value = Dist.CLIENT)
public class ScreenHandler {

    /**
     * One button is shared by whichever handled screen was initialised last, and each new init
     * replaces it. It stays null until the first handled screen opens.
     */
    private static CustomImageButton customButton;

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Read on each init, so toggling the option takes effect the next time a screen is built.
        if(!ModClientConfiguration.GUIDE_SCREEN.get()) {
            return;
        }

        Screen screen = event.getScreen();
        if (ScreenProvider.isHandledScreen(screen)) {
            int customButtonX = ScreenProvider.getCustomButtonX(screen);
            int customButtonY = ScreenProvider.getCustomButtonY(screen);


            // Clicking passes the current screen to the new GuideScreen along with the translated
            // title.
            customButton = GuideButtonDefinition.createButton(customButtonX, customButtonY, button -> {screen.getMinecraft().setScreen(new GuideScreen(screen, Component.translatable("screen.lititup.title")));});

            // Registering the button as a listener lets the screen deliver mouse input to it.
            event.addListener(customButton);
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        if(!ModClientConfiguration.GUIDE_SCREEN.get()) {
            return;
        }

        Screen screen = event.getScreen();
        if (ScreenProvider.isHandledScreen(screen) && customButton != null) {
            // The position is recomputed every frame, so the button follows the container if its
            // guiLeft or guiTop change after init.
            customButton.setPosition(ScreenProvider.getCustomButtonX(screen), ScreenProvider.getCustomButtonY(screen));
            customButton.render(event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), event.getPartialTick());
        }
    }


}
