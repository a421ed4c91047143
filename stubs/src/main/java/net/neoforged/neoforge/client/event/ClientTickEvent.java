package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/** Stand-in for the client tick events, posted on the game bus. */
public abstract class ClientTickEvent extends Event {
    protected ClientTickEvent() { }

    /** Posted at the end of each client tick. */
    public static class Post extends ClientTickEvent {
        public Post() { }
    }
}
