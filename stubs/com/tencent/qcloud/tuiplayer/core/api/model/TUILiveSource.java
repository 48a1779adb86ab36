/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

/**
 * A live-stream page.
 */
public class TUILiveSource extends TUIPlaySource {
}
