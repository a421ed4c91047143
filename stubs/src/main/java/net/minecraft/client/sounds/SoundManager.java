package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

/** Stand-in for the client's sound engine: nothing is heard, the sounds played are recorded. */
public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) { played.add(sound); }

    /** Host stand-in: the sounds played so far, oldest first. */
    public List<SoundInstance> getPlayed() { return played; }
}
