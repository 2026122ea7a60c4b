// Stand-in for GeckoLib 4 RawAnimation: an ordered list of (loop|play, animation name) stages. Not the real GeckoLib code.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    private final List<String> stages = new ArrayList<>();
    private boolean looping;

    private RawAnimation() {}

    public static RawAnimation begin() {
        return new RawAnimation();
    }

    public RawAnimation thenLoop(String animationName) {
        this.stages.add("loop " + animationName);
        this.looping = true;
        return this;
    }

    public RawAnimation thenPlay(String animationName) {
        this.stages.add("play " + animationName);
        this.looping = false;
        return this;
    }

    /** Glue: whether the last stage loops (so it never finishes). */
    public boolean isLooping() {
        return this.looping;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RawAnimation r && r.stages.equals(this.stages);
    }

    @Override
    public int hashCode() {
        return this.stages.hashCode();
    }

    @Override
    public String toString() {
        return String.join(", ", this.stages);
    }
}
