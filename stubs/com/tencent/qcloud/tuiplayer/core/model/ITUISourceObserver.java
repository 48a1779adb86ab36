/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.model;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

public interface ITUISourceObserver {
    void onExtInfoChanged(TUIPlaySource source);
}
