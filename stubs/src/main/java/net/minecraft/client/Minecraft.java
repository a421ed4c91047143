package net.minecraft.client;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Stand-in for the game client: the local player and level, the open screen, the font, particle
 * engine, colours, renderers and sound manager. Nothing is drawn or heard: {@link #tick()} and
 * {@link GameRenderer#render(float, int, int)} drive it, and the recording parts can be read.
 */
public class Minecraft {
    /** Host stand-in: the GUI size of a 1280x720 window at GUI scale 3. */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Minecraft instance = new Minecraft();

    @Nullable public LocalPlayer player;
    @Nullable public ClientLevel level;
    @Nullable public Screen screen;
    public final Font font = new Font();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final GameRenderer gameRenderer;
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    private final SoundManager soundManager = new SoundManager();
    private float partialTick;
    private final DeltaTracker timer = runsNormally -> partialTick;
    @Nullable private ClientPacketListener connection;

    private Minecraft() {
        this.gameRenderer = new GameRenderer(this);
    }

    public static Minecraft getInstance() { return instance; }

    /** Closes the open screen and opens the given one (null for none), sized to the GUI. */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) {
            screen.added();
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Host stand-in: joins (or, with null, leaves) a client level; the particle engine follows it. */
    public void setLevel(@Nullable ClientLevel level) {
        this.level = level;
        particleEngine.setLevel(level);
    }

    /** Host stand-in: plays the given player of the integrated server, as single player does. */
    public void joinIntegratedServer(ServerPlayer player) {
        connection = new ClientPacketListener(this, player);
    }

    /** Leaves the world: no connection, level, player or screen. */
    public void disconnect() {
        connection = null;
        player = null;
        setLevel(null);
        setScreen(null);
    }

    @Nullable public ClientPacketListener getConnection() { return connection; }

    public BlockColors getBlockColors() { return blockColors; }

    public ItemColors getItemColors() { return itemColors; }

    public SoundManager getSoundManager() { return soundManager; }

    public DeltaTracker getTimer() { return timer; }

    /** Host stand-in: the partial tick the timer reports until the next frame. */
    public void setPartialTick(float partialTick) { this.partialTick = partialTick; }

    /** One client tick: what the server sent, the open screen, the level, the particles, then {@link ClientTickEvent.Post}. */
    public void tick() {
        if (connection != null) connection.tick();
        if (screen != null) screen.tick();
        if (level != null) level.tick();
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
