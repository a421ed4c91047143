package net.neoforged.neoforge.client.loading;

import net.minecraft.client.Minecraft;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

/** Host stand-in for NeoForge's client loading: the client registration events, then client setup. */
public final class ClientModLoader {
    private ClientModLoader() { }

    /**
     * Unlike NeoForge's begin, this takes no arguments and only posts these four mod bus events.
     */
    public static void begin() {
        Minecraft minecraft = Minecraft.getInstance();
        ModLoader.postModBusEvent(new RegisterParticleProvidersEvent(minecraft.particleEngine));
        ModLoader.postModBusEvent(new RegisterColorHandlersEvent.Block(minecraft.getBlockColors()));
        ModLoader.postModBusEvent(new RegisterColorHandlersEvent.Item(minecraft.getItemColors(), minecraft.getBlockColors()));
        ModLoader.postModBusEvent(new FMLClientSetupEvent());
    }
}
