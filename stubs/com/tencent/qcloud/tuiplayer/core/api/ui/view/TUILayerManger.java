/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;

/**
 * Adds layers to the page view it is bound to.
 */
public class TUILayerManger {
    private TUIBaseVideoView videoView;

    public TUILayerManger(Context context, TUIPlayerVodStrategy vodStrategy) {
    }

    public void bindVideoView(TUIBaseVideoView videoView) {
        this.videoView = videoView;
    }

    public void addLayer(TUIVideoViewListener layer) {
        videoView.addVideoItemViewListener(layer);
    }
}
