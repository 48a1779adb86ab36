/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api;

public class TUIPlayerVodStrategy {
    private final TUIDisplayViewFactory displayViewFactory;

    private TUIPlayerVodStrategy(Builder builder) {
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

        public TUIPlayerVodStrategy build() {
            return new TUIPlayerVodStrategy(this);
        }
    }
}
