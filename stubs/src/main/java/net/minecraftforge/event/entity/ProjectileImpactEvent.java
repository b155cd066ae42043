// Stand-in for Forge 47: a plain replacement for Forge's class, not its code.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.HitResult;

public class ProjectileImpactEvent extends EntityEvent {
    /**
     * Only DEFAULT; Forge also has SKIP_ENTITY, STOP_AT_CURRENT and STOP_AT_CURRENT_NO_DAMAGE.
     */
    public enum ImpactResult { DEFAULT }

    private final HitResult ray;
    private ImpactResult impactResult = ImpactResult.DEFAULT;

    public ProjectileImpactEvent(Projectile projectile, HitResult ray) {
        super(projectile);
        this.ray = ray;
    }

    public HitResult getRayTraceResult() {
        return ray;
    }

    public void setImpactResult(ImpactResult impactResult) {
        this.impactResult = impactResult;
    }
}
