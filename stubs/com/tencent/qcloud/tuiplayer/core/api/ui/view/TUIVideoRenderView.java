/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.ui.view;

import android.content.Context;
import android.view.View;

/**
 * Where a page's video would be drawn. There is no renderer behind it.
 */
public class TUIVideoRenderView extends View {
    public TUIVideoRenderView(Context context) {
        super(context);
    }

    /**
     * The page is recycled: a renderer would let its surface go here.
     */
    public void handleRenderRecycle() {
    }
}
