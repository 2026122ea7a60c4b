// Stand-in for GeckoLib 4 GeoAnimatable: something with animation controllers and an instance cache. Not the real GeckoLib code.
package software.bernie.geckolib.core.animatable;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoAnimatable {
    /** Adds this animatable's controllers; called once per manager when the manager is created. */
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /** The animation clock (ticks) for this animatable. */
    double getTick(Object object);
}
