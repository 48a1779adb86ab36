/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.model;

public interface ITUIVideoSourceDelegate {
    /**
     * The observer hears the source's changes from now on; null lets it go.
     */
    void attachView(ITUISourceObserver observer);
}
