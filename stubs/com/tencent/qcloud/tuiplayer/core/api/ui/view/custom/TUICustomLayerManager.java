/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.custom;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;

public class TUICustomLayerManager {
    private final TUILayerManger layerManger;

    public TUICustomLayerManager(TUILayerManger layerManger) {
        this.layerManger = layerManger;
    }

    public void addLayer(TUICustomViewListener layer) {
        layerManger.addLayer(layer);
    }
}
