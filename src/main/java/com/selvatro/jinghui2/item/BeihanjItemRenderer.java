/*
 * Renders BeihanjItem with GeckoLib, taking every asset path from a new BeihanjItemModel.
 */
package com.selvatro.jinghui2.item;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * 北寒镜的 GeckoLib 物品渲染器。
 */
public class BeihanjItemRenderer extends GeoItemRenderer<BeihanjItem> {

    public BeihanjItemRenderer() {
        super(new BeihanjItemModel<>());
    }
}
