package net.neoforged.fml.event.lifecycle;

/** Stand-in for NeoForge's client setup event. */
public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
