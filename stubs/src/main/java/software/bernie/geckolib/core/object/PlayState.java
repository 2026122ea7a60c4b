// Stand-in for GeckoLib 4 PlayState: whether a controller keeps playing. Not the real GeckoLib code.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}
