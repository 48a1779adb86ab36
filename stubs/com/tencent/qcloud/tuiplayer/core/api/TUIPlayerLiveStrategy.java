/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api;

public class TUIPlayerLiveStrategy {
    private final TUIDisplayViewFactory displayViewFactory;

    private TUIPlayerLiveStrategy(Builder builder) {
        displayViewFactory = builder.displayViewFactory;
    }

    public TUIDisplayViewFactory getDisplayViewFactory() {
        return displayViewFactory;
    }

    public static class Builder {
        private TUIDisplayViewFactory displayViewFactory;

        public Builder setDisplayViewFactory(TUIDisplayViewFactory displayViewFactory) {
            this.displayViewFactory = displayViewFactory;
            return this;
        }

        public TUIPlayerLiveStrategy build() {
            return new TUIPlayerLiveStrategy(this);
        }
    }
}
