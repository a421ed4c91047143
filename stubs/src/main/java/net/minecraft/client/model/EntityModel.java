package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

/** Stand-in for an entity model, posed from its entity before each frame. */
public abstract class EntityModel<T extends Entity> {
    /** The swing progress of an attack, 0 when not attacking. */
    public float attackTime;

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
