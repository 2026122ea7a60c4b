// Stand-in for GeckoLib 4 AnimatableManager: holds the named animation controllers of one animatable instance. Not the real GeckoLib code.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<T>> controllers = new LinkedHashMap<>();

    /** Asks the animatable to register its controllers into this manager. */
    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar());
    }

    public Map<String, AnimationController<T>> getAnimationControllers() {
        return this.controllers;
    }

    public final class ControllerRegistrar {
        @SuppressWarnings("unchecked")
        public ControllerRegistrar add(AnimationController<?>... added) {
            for (AnimationController<?> c : added) {
                AnimatableManager.this.controllers.put(c.getName(), (AnimationController<T>) c);
            }
            return this;
        }
    }
}
