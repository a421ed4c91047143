/*
 * Forwards each biome-loading event from the Forge event bus to the switchgrass generation step.
 */
package com.galvevo.lititup.worldgen;

import com.galvevo.lititup.worldgen.properties.GenPlace;

import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WorldGen {

	/**
	 * Must stay static, because the annotation registers the class itself and never creates an
	 * instance.
	 */
	@SubscribeEvent
	public static void biomeLoadingEvent(final BiomeLoadingEvent event) {
		GenPlace.switchgrassGeneration(event);
	}

}
