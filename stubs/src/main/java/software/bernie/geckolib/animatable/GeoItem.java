// Stand-in for GeckoLib 4 GeoItem: an item animatable; records items registered for synced animation. Not the real GeckoLib code.
package software.bernie.geckolib.animatable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {
    /** Glue: animatables passed to registerSyncedAnimatable (identity set). */
    Set<GeoAnimatable> SYNCED = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    static void registerSyncedAnimatable(GeoAnimatable animatable) {
        SYNCED.add(animatable);
    }

    /** Glue: whether registerSyncedAnimatable was called for it. */
    static boolean isSynced(GeoAnimatable animatable) {
        return SYNCED.contains(animatable);
    }

    /** Items animate on the game clock. */
    @Override
    default double getTick(Object object) {
        return standin.Host.gameTime;
    }
}
