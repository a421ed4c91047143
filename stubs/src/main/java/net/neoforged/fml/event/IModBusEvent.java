package net.neoforged.fml.event;

/** Stand-in marker for events posted on a mod's own bus. */
public interface IModBusEvent {
}
