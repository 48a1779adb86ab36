/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

/**
 * A layer on a page view.
 */
public interface TUIVideoViewListener {
    void onShortVideoDestroyed();

    void onViewRecycled(TUIBaseVideoView videoView);
}
