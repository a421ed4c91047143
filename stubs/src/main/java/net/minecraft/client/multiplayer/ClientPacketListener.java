package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.FurnaceScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

/**
 * Stand-in for the client's end of the connection to the integrated server, for the server player
 * this client plays. Logging in gives the client a level and a local player with that player's id;
 * payloads sent to the player arrive as they are sent; at each client tick it takes the particles
 * the server level sent since the last one, its biomes, and the players of that level (added when
 * new, with their position, facing and hands), as the server's packets would bring them. A furnace
 * menu the server opens for the player opens the furnace screen at once.
 */
public class ClientPacketListener {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;
    private final ClientLevel level;
    private int particlesHandled;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.level().registryAccess(), 0L);
        LocalPlayer player = new LocalPlayer(minecraft, level);
        player.setId(serverPlayer.getId());
        level.addEntity(player);
        minecraft.setLevel(level);
        minecraft.player = player;
        serverPlayer.connection.setLocal(true);
        particlesHandled = serverPlayer.serverLevel().getSentParticles().size();
        tick();
    }

    public ClientLevel getLevel() { return level; }

    public void tick() {
        ServerLevel serverLevel = serverPlayer.serverLevel();
        List<ServerLevel.SentParticles> sent = serverLevel.getSentParticles();
        while (particlesHandled < sent.size()) handleParticleEvent(sent.get(particlesHandled++));
        level.copyBiomes(serverLevel);
        for (ServerPlayer other : serverLevel.players()) {
            Player player = (Player) level.getEntity(other.getId());
            if (player == null) {
                player = new RemotePlayer(level);
                player.setId(other.getId());
                level.addEntity(player);
            }
            player.setPos(other.getX(), other.getY(), other.getZ());
            player.setXRot(other.getXRot());
            player.setYRot(other.getYRot());
            for (InteractionHand hand : InteractionHand.values()) player.setItemInHand(hand, other.getItemInHand(hand).copy());
        }
    }

    /** As the game's menu screens: a furnace, smoker or blast furnace opens the furnace screen over a menu for it. */
    public void handleOpenScreen(int containerId, MenuProvider menu) {
        if (!(menu instanceof AbstractFurnaceBlockEntity furnace)) return;
        Inventory inventory = minecraft.player.getInventory();
        minecraft.setScreen(new FurnaceScreen(new FurnaceMenu(containerId, inventory, furnace), inventory, menu.getDisplayName()));
    }

    /** As vanilla: count 0 gives one particle moving at speed times the spread; otherwise each is spread and sped at random. */
    private void handleParticleEvent(ServerLevel.SentParticles p) {
        RandomSource random = level.random;
        if (p.count() == 0) {
            level.addParticle(p.particle(), p.x(), p.y(), p.z(), p.speed() * p.xDist(), p.speed() * p.yDist(), p.speed() * p.zDist());
            return;
        }
        for (int i = 0; i < p.count(); i++) {
            level.addParticle(p.particle(), p.x() + random.nextGaussian() * p.xDist(), p.y() + random.nextGaussian() * p.yDist(), p.z() + random.nextGaussian() * p.zDist(),
                    random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed(), random.nextGaussian() * p.speed());
        }
    }
}
