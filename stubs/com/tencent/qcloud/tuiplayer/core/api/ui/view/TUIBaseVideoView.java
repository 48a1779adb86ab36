/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

/**
 * A page view of the list.
 */
public abstract class TUIBaseVideoView extends FrameLayout {
    public TUIBaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract TUIPlayerController getController();

    public abstract void createDisplayView();

    public abstract void createDisplayView(TUIVideoRenderView view);

    public abstract TUIPlaySource getVideoModel();

    public abstract void onViewDestroyed();

    public abstract void bindVideoModel(TUIPlaySource source);

    public abstract void onViewRecycled();

    public abstract void addVideoItemViewListener(TUIVideoViewListener listener);
}
