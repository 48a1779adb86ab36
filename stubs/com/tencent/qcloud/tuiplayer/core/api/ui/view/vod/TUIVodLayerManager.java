/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view.vod;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;

public class TUIVodLayerManager {
    private final TUILayerManger layerManger;

    public TUIVodLayerManager(TUILayerManger layerManger) {
        this.layerManger = layerManger;
    }

    public void addLayer(TUIVodViewListener layer) {
        layerManger.addLayer(layer);
    }
}
