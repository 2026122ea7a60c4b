// Stand-in for GeckoLib 4 AnimationState: per-render data handed to controller handlers, and the animation they ask for. Not the real GeckoLib code.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.DataTicket;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationState<T extends GeoAnimatable> {
    private final T animatable;
    private final float partialTick;
    private final Map<DataTicket<?>, Object> data = new HashMap<>();
    private RawAnimation animation;

    public AnimationState(T animatable, float partialTick) {
        this.animatable = animatable;
        this.partialTick = partialTick;
    }

    public T getAnimatable() {
        return this.animatable;
    }

    /** Glue. */
    public float getPartialTick() {
        return this.partialTick;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> ticket) {
        return (D) this.data.get(ticket);
    }

    public <D> void setData(DataTicket<D> ticket, D value) {
        this.data.put(ticket, value);
    }

    public void setAnimation(RawAnimation animation) {
        this.animation = animation;
    }

    public PlayState setAndContinue(RawAnimation animation) {
        setAnimation(animation);
        return PlayState.CONTINUE;
    }

    /** Glue: the animation the handler asked for. */
    public RawAnimation getAnimation() {
        return this.animation;
    }
}
