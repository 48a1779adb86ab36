/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api;

public interface TUIPlayerBridge {
    int getCurrentPlayingIndex();

    /**
     * Plays the page at this index, later on the main thread.
     */
    void postHandlePlayCurrent(int index);
}
