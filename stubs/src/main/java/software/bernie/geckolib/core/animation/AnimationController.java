// Stand-in for GeckoLib 4 AnimationController: decides, each time it is processed, which RawAnimation plays (handler or triggered). Not the real GeckoLib code.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new LinkedHashMap<>();
    private boolean receivesTriggers;
    /** The triggered animation, current until it has been played once and the handler wants something else. */
    private RawAnimation triggered;
    private boolean triggeredPlayed;
    private RawAnimation current;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTicks;
        this.handler = handler;
    }

    public String getName() {
        return this.name;
    }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        this.triggerable.put(animName, animation);
        return this;
    }

    public AnimationController<T> receiveTriggeredAnimations() {
        this.receivesTriggers = true;
        return this;
    }

    /** Queues a registered triggerable animation; unknown names are ignored. */
    public void tryTriggerAnimation(String animName) {
        RawAnimation raw = this.triggerable.get(animName);
        if (raw == null) return;
        this.triggered = raw;
        this.triggeredPlayed = false;
        standin.Host.print("[geckolib] " + this.animatable.getClass().getSimpleName() + " " + this.name
                + ": trigger " + animName + " -> " + raw);
    }

    /** Glue: runs the handler on the state and settles the current animation (null = nothing plays). */
    public void process(AnimationState<T> state) {
        state.setAnimation(null);
        PlayState result = this.handler.handle(state);
        RawAnimation wanted = result == PlayState.STOP ? null : state.getAnimation();
        if (this.triggered != null && this.triggeredPlayed && !this.triggered.isLooping()
                && !this.triggered.equals(wanted)) {
            this.triggered = null;
        }
        if (this.triggered != null) {
            this.current = this.triggered;
            this.triggeredPlayed = true;
        } else {
            this.current = wanted;
        }
    }

    /** Glue: what the last process() left playing, or null. */
    public RawAnimation getCurrentAnimation() {
        return this.current;
    }

    /** Glue. */
    public int getTransitionTicks() {
        return this.transitionTicks;
    }

    /** Glue. */
    public boolean receivesTriggeredAnimations() {
        return this.receivesTriggers;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
