package net.neoforged.fml.event.lifecycle;

/** Stand-in for NeoForge's common setup event. */
public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
