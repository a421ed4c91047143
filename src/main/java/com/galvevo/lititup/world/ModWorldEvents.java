/*
 * Adds the mod's flower generation to biomes as they load, but only while the MAIN config value is
 * true.
 */
package com.galvevo.lititup.world;

import com.galvevo.lititup.ModConfiguration;

import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ModWorldEvents
{
    @SubscribeEvent
    public static void biomeLoadingEvent(BiomeLoadingEvent event)
    {
        // The config is read on each biome load event.
        if(ModConfiguration.MAIN.get())
        {
            ModGeneration.generateFlowers(event);
        }
    }
}
