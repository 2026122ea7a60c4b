// Stand-in for GeckoLib 4 BakedGeoModel: the loaded model handed to render events; here it only knows its file. Not the real GeckoLib code.
package software.bernie.geckolib.cache.object;

import net.minecraft.resources.ResourceLocation;

public class BakedGeoModel {
    /** Glue: the geo model file this stands for. */
    public final ResourceLocation location;

    public BakedGeoModel(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return "BakedGeoModel{" + this.location + "}";
    }
}
