/*
 * Binds QtsfAxeItem to a new QtsfAxeItemModel for GeckoLib item rendering.
 */
package com.selvatro.jinghui2.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class QtsfAxeItemRenderer extends GeoItemRenderer<QtsfAxeItem> {
    public QtsfAxeItemRenderer() {
        super(new QtsfAxeItemModel<>());
    }
}
