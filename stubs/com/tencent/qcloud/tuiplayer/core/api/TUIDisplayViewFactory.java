/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;

/**
 * Makes the render view of each new page of a strategy's kind.
 */
public interface TUIDisplayViewFactory {
    TUIVideoRenderView createDisplayView();
}
