/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.live;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;

public class TUILiveLayerManager {
    private final TUILayerManger layerManger;

    public TUILiveLayerManager(TUILayerManger layerManger) {
        this.layerManger = layerManger;
    }

    public void addLayer(TUILiveViewListener layer) {
        layerManger.addLayer(layer);
    }
}
