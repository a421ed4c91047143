/*
 * This is a client-only first-person animation that plays while both hands hold flint. Each hand's
 * item winds outward, snaps toward screen center, holds, recoils and returns over 9 ticks, with
 * particles at the strike. startDualFlintStrike arms the shared static timer and outcome flag, and
 * onClientTick counts the timer down. onRenderHand fires per hand each frame: it turns the
 * remaining ticks and partial tick into progress t from 0 to 1 and gets a Pose for that hand from
 * computePose. It then cancels the vanilla hand render and redraws the arm through the
 * ItemInHandRendererInvoker with that pose applied. The first frame at or past STRIKE_T calls
 * spawnImpactVFX once, showing a flash and flames on success or sparks and a sound on failure.
 */
package com.galvevo.lititup.event.animation;

import com.galvevo.lititup.ModClientConfiguration;
import com.galvevo.lititup.mixin.animation.ItemInHandRendererInvoker;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderHandEvent;

@EventBusSubscriber(modid = "lititup", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public final class FPStrikeAnimation {

    /**
     * Ticks remaining in the current animation; 0 means idle.
     */
    private static int ticksLeft = 0;
    /**
     * Keeps the impact effect to one per animation, even though onRenderHand runs for both hands
     * every frame.
     */
    private static boolean impactFired = false;

    /**
     * Chooses flames (true) or sparks (false) at impact.
     */
    private static boolean successFlag = false;

    private static boolean inReentry = false;

    private static final int DURATION_TICKS = 9;

    /**
     * These are phase boundaries on t: wind-up 0..0.35, strike to 0.62, hold to 0.68, recoil to
     * 0.84, return to 1. Over 9 ticks the strike lands about 5.6 ticks in.
     */
    private static final float WINDUP_T = 0.35f;
    private static final float STRIKE_T = 0.62f;
    private static final float IMPACT_HOLD_T = 0.68f;
    private static final float RECOIL_T = 0.84f;

    // X offset of the vanilla first-person item position.
    private static final float VANILLA_ITEM_POS_X = 0.56f;

    // Fine-tune final item center relative to camera center (crosshair).
    // Positive values move item center to the right; negative moves it to the left.
    private static final float IMPACT_GAP_X = 0.01f;

    // Extra X travel for the wind-up start position.
    private static final float START_EXTRA_X = 0.12f;

    // Y/Z offsets while holding at center.
    // Start/end use 60% of these same Y/Z values.
    private static final float LIFT_Y = 0.16f;
    private static final float PUSH_Z = -0.06f;

    // Subtle recoil after strike.
    private static final float RECOIL_X = 0.05f;
    private static final float RECOIL_Y = 0.0f;
    private static final float RECOIL_Z = 0.015f;

    // Strike angles into center and small cross offsets at impact.
    private static final float YAW_TO_CENTER_DEG = 16f;
    private static final float PITCH_EDGE_DEG = 12f;
    private static final float ROLL_EDGE_DEG = 10f;
    private static final float CROSS_Y = 0.008f;
    private static final float CROSS_Z = 0.008f;

    /**
     * Calling this mid-animation restarts it from the beginning and re-arms the impact.
     */
    public static void startDualFlintStrike(boolean success) {
        ticksLeft = DURATION_TICKS;
        impactFired = false;
        successFlag = success;
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post e) {
        // Only this counts the timer down, and it stops at 0.
        if (ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // While set, the nested arm render below is left to vanilla handling instead of being
        // animated again.
        if (inReentry) return;
        if (ticksLeft <= 0) return;

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return;

        // Unless both hands hold flint, vanilla rendering runs unchanged, though the timer keeps
        // counting.
        if (!player.getMainHandItem().is(Items.FLINT) || !player.getOffhandItem().is(Items.FLINT)) return;

        // ticksLeft falls as the partial tick rises, so t grows smoothly between ticks. For
        // example, ticksLeft 4 at partial 0.5 gives 1 - 3.5/9 ≈ 0.61.
        float t = 1.0f - ((ticksLeft - event.getPartialTick()) / (float) DURATION_TICKS);
        t = Mth.clamp(t, 0f, 1f);

        // Equal booleans mean the hand is drawn on screen-right: the main hand of a right-handed
        // player, or the offhand of a left-handed one.
        boolean visualRight = (event.getHand() == InteractionHand.MAIN_HAND)
                == (player.getMainArm() == HumanoidArm.RIGHT);

        Pose pose = computePose(visualRight, t);

        // Both hands share the same t within a frame, so whichever renders first past STRIKE_T
        // fires the effect.
        if (!impactFired && t >= STRIKE_T) {
            impactFired = true;
            spawnImpactVFX(mc, event.getPartialTick(), successFlag);
        }

        // Cancelling suppresses the vanilla draw of this hand; it is redrawn below with the pose
        // applied.
        event.setCanceled(true);

        PoseStack poseStack = event.getPoseStack();
        // The push/pop pair keeps this hand's offsets from leaking into the other hand's render.
        poseStack.pushPose();
        poseStack.translate(pose.x, pose.y, pose.z);

        if (pose.yaw != 0f) poseStack.mulPose(Axis.YP.rotationDegrees(pose.yaw));
        if (pose.pitch != 0f) poseStack.mulPose(Axis.XP.rotationDegrees(pose.pitch));
        if (pose.roll != 0f) poseStack.mulPose(Axis.ZP.rotationDegrees(pose.roll));

        // finally clears the flag and pops the pose even if rendering throws, keeping the
        // PoseStack balanced.
        try {
            // Guards against this handler re-entering while the hand is re-rendered
            inReentry = true;
            ItemInHandRenderer renderer = mc.gameRenderer.itemInHandRenderer;
            ItemInHandRendererInvoker access = (ItemInHandRendererInvoker) renderer;

            access.invokeRenderArmWithItem(
                    player,
                    event.getPartialTick(),
                    event.getInterpolatedPitch(),
                    event.getHand(),
                    0f,
                    event.getItemStack(),
                    0f,
                    poseStack,
                    event.getMultiBufferSource(),
                    event.getPackedLight()
            );
        } finally {
            inReentry = false;
            poseStack.popPose();
        }
    }

    /**
     * Translation is in PoseStack units; yaw, pitch and roll are in degrees about Y, X and Z,
     * applied in that order.
     */
    private record Pose(float x, float y, float z, float yaw, float pitch, float roll) {}

    private static Pose computePose(boolean visualRight, float t) {
        // side is +1 for screen-right and -1 for screen-left; dir is its opposite, pointing from
        // that hand toward screen center.
        float side = visualRight ? 1f : -1f;
        float dir = -side;
        float upS = visualRight ? -1f : 1f;

        // Match vanilla right-hand offset, then apply controlled per-hand fine-tuning.
        float xImpact = (dir * VANILLA_ITEM_POS_X) + side * (IMPACT_GAP_X * 0.5f);

        float yImpact = LIFT_Y;
        float zImpact = PUSH_Z;

        // Wind-up starts further out than the impact point.
        float xOut = xImpact + dir * START_EXTRA_X;

        if (t <= WINDUP_T) {
            // The ease-out moves fast at first and settles at the wind-up peak.
            float w = easeOutCubic(t / WINDUP_T);

            float x = Mth.lerp(w, 0f, xOut);
            // upS lowers the right hand's peak by 5% and raises the left's, 0.0912 versus 0.1008.
            float y = Mth.lerp(w, 0f, yImpact * 0.6f) * (1f + 0.05f * upS);
            float z = Mth.lerp(w, 0f, zImpact * 0.6f);

            return new Pose(x, y, z, 0f, 0f, 0f);
        }

        if (t <= STRIKE_T) {
            float u = (t - WINDUP_T) / (STRIKE_T - WINDUP_T);
            // Quintic ease-in stays slow then snaps into impact; halfway through the phase w is
            // only 0.03125.
            float w = easeInQuint(u);

            float x = Mth.lerp(w, xOut, xImpact);
            float y = Mth.lerp(w, yImpact * 0.6f, yImpact);
            float z = Mth.lerp(w, zImpact * 0.6f, zImpact);


            float yaw = dir * YAW_TO_CENTER_DEG * w;
            float pitch = (visualRight ? 1f : -1f) * PITCH_EDGE_DEG * w;

            // Small per-side offset and roll.
            float cw = w;
            float yCross = CROSS_Y * (visualRight ? -1f : 1f) * cw;
            float zCross = CROSS_Z * (visualRight ? -1f : 1f) * cw;

            float roll = (visualRight ? -1f : 1f) * ROLL_EDGE_DEG * cw;

            return new Pose(x, y + yCross, z + zCross, yaw, pitch, roll);
        }

        // The hold spans 0.06 of t, about half a tick.
        if (t <= IMPACT_HOLD_T) {
            float u = (t - STRIKE_T) / (IMPACT_HOLD_T - STRIKE_T);
            // bump rises from 0 to 1 and back over the hold, so roll swells from 85% to 100% of
            // ROLL_EDGE_DEG and eases back.
            float bump = bump01(u);

            float x = xImpact;
            float y = yImpact + CROSS_Y * (visualRight ? -1f : 1f);
            float z = zImpact + CROSS_Z * (visualRight ? -1f : 1f);

            float yaw = dir * YAW_TO_CENTER_DEG;
            float pitch = (visualRight ? 1f : -1f) * PITCH_EDGE_DEG;
            float roll = (visualRight ? -1f : 1f) * ROLL_EDGE_DEG * (0.85f + 0.15f * bump);

            return new Pose(x, y, z, yaw, pitch, roll);
        }

        // Recoil carries the item RECOIL_X further along dir while all three angles unwind to
        // zero.
        if (t <= RECOIL_T) {
            float u = (t - IMPACT_HOLD_T) / (RECOIL_T - IMPACT_HOLD_T);
            float w = easeOutCubic(u);

            float x = Mth.lerp(w, xImpact, xImpact + dir * RECOIL_X);
            float y = Mth.lerp(w, yImpact + CROSS_Y * (visualRight ? -1f : 1f), yImpact + RECOIL_Y);
            float z = Mth.lerp(w, zImpact + CROSS_Z * (visualRight ? -1f : 1f), zImpact + RECOIL_Z);

            float yaw = dir * YAW_TO_CENTER_DEG * (1f - w);
            float pitch = (visualRight ? 1f : -1f) * PITCH_EDGE_DEG * (1f - w);
            float roll = (visualRight ? -1f : 1f) * ROLL_EDGE_DEG * (1f - w);

            return new Pose(x, y, z, yaw, pitch, roll);
        }

        {
            // u runs over (0, 1], so at t = 1 every offset is zero and the hand sits at its
            // vanilla place.
            float u = (t - RECOIL_T) / (1f - RECOIL_T);
            float w = easeOutCubic(u);

            float x = Mth.lerp(w, xImpact + dir * RECOIL_X, 0f);
            float y = Mth.lerp(w, yImpact + RECOIL_Y, 0f);
            float z = Mth.lerp(w, zImpact + RECOIL_Z, 0f);

            return new Pose(x, y, z, 0f, 0f, 0f);
        }
    }

    private static void spawnImpactVFX(Minecraft mc, float partialTick, boolean success) {
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return;

        Vec3 eye = player.getEyePosition(partialTick);
        Vec3 look = player.getViewVector(partialTick).normalize();

        // Spawn particles at item center/crosshair with tiny depth bias.
        Vec3 p = eye
                .add(look.scale(0.58))
                .add(0.0, 0.152f, 0.0)
                .add(look.scale(0.048f));

        Vec3 worldUp = new Vec3(0, 1, 0);
        // look × up points to the player's right, for example (-1, 0, 0) when looking along +Z.
        Vec3 sideVec = look.cross(worldUp);
        // When looking almost straight up or down, the cross product nearly vanishes (length under
        // 0.01), so a fixed X axis is used.
        if (sideVec.lengthSqr() < 1.0e-4) {
            sideVec = new Vec3(1.0, 0.0, 0.0);
        }
        boolean rightHanded = player.getMainArm() == HumanoidArm.RIGHT;
        // For a left-handed player the vector is flipped to point left, toward the main arm.
        sideVec = sideVec.normalize().scale(rightHanded ? 1.0 : -1.0);

        if (success) {
            if (ModClientConfiguration.FLINT_IGNITION_FLASH.get()) {
                level.addParticle(ParticleTypes.FLASH, p.x, p.y, p.z, 0.0, 0.0, 0.0);
            }

            // Spawn directly at item center along the pointing axis so flame base touches the spark point.
            int fireCount = 2 + level.random.nextInt(2);
            double flameY = p.y - 0.035;
            for (int i = 0; i < fireCount; i++) {
                double ex = (level.random.nextDouble() - 0.5) * 0.01;
                double ez = (level.random.nextDouble() - 0.5) * 0.01;
                double ey = 0.018 + (i * 0.004);
                level.addParticle(ParticleTypes.SMALL_FLAME, p.x, flameY, p.z, ex, ey, ez);
            }
        } else {
            // This spawns 6 to 9 sparks.
            int sparkCount = 6 + level.random.nextInt(4);
            for (int i = 0; i < sparkCount; i++) {
                // Each spark's axis points mostly sideways toward the main arm, partly forward and
                // slightly up, with random weights per spark.
                Vec3 axis = sideVec.scale(0.85 + level.random.nextDouble() * 0.35)
                        .add(look.scale(0.25 + level.random.nextDouble() * 0.20))
                        .add(0.0, 0.05 + level.random.nextDouble() * 0.04, 0.0)
                        .normalize();

                // Mirror left and right.
                if (level.random.nextDouble() < 0.30) {
                    // Negating the whole axis sends about 30% of sparks the opposite way.
                    axis = axis.scale(-1.0);
                }

                Vec3 dir = randomDirInCone(level.random, axis, Math.toRadians(55.0));
                double speed = 0.10 + level.random.nextDouble() * 0.12;
                Vec3 v = dir.scale(speed);

                level.addParticle(ParticleTypes.ELECTRIC_SPARK, p.x, p.y, p.z, v.x, v.y, v.z);
            }
            // The sound is played only on this client, quiet (0.32) and at pitch 2.0; false plays
            // it with no distance delay.
            level.playLocalSound(p.x, p.y, p.z, SoundEvents.FLINTANDSTEEL_USE, SoundSource.PLAYERS, 0.32f, 2.0f, false);
        }
    }

    /**
     * Builds an orthonormal basis around the axis; a uniform cosTheta in [cosMax, 1] spreads
     * directions evenly over the cone's spherical cap.
     */
    private static Vec3 randomDirInCone(RandomSource random, Vec3 axis, double coneHalfAngleRad) {
        Vec3 a = axis.normalize();
        // The helper axis is chosen so it is never nearly parallel to a, which keeps the cross
        // product from collapsing.
        Vec3 ortho = (Math.abs(a.x) < 0.9) ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 tangent = a.cross(ortho).normalize();
        Vec3 bitangent = a.cross(tangent).normalize();

        double cosMax = Math.cos(coneHalfAngleRad);
        double cosTheta = cosMax + random.nextDouble() * (1.0 - cosMax);
        // Clamping at 0 guards against a tiny negative value from rounding when cosTheta is about
        // 1.
        double sinTheta = Math.sqrt(Math.max(0.0, 1.0 - cosTheta * cosTheta));

        double phi = random.nextDouble() * Math.PI * 2.0;

        return tangent.scale(sinTheta * Math.cos(phi))
                .add(bitangent.scale(sinTheta * Math.sin(phi)))
                .add(a.scale(cosTheta))
                .normalize();
    }

    /**
     * Maps 0 to 0 and 1 to 1, with 0.5 giving 0.875.
     */
    private static float easeOutCubic(float x) {
        float inv = 1f - x;
        return 1f - inv * inv * inv;
    }

    private static float easeInQuint(float x) {
        return x * x * x * x * x;
    }

    /**
     * Smoothstep followed by 4s(1 - s) gives 0 at both ends and 1 at u = 0.5.
     */
    private static float bump01(float u) {
        u = Mth.clamp(u, 0f, 1f);
        float s = u * u * (3f - 2f * u);
        return 4f * s * (1f - s);
    }
}
