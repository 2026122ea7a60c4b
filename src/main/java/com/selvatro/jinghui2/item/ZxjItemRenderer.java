/*
 * Binds ZxjSwordItem to a new ZxjItemModel for GeckoLib item rendering.
 */
package com.selvatro.jinghui2.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class ZxjItemRenderer extends GeoItemRenderer<ZxjSwordItem> {
    public ZxjItemRenderer() {
        super(new ZxjItemModel<>());
    }
}
