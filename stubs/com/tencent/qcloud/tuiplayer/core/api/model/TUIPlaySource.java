/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api.model;

import com.tencent.qcloud.tuiplayer.core.model.ITUISourceObserver;
import com.tencent.qcloud.tuiplayer.core.model.ITUIVideoSourceDelegate;

/**
 * A page's play source. A source of no built-in kind is a custom page.
 */
public class TUIPlaySource implements ITUIVideoSourceDelegate {
    private int extViewType = -1;
    private Object extInfo;
    private ITUISourceObserver observer;

    public int getExtViewType() {
        return extViewType;
    }

    public void setExtViewType(int extViewType) {
        this.extViewType = extViewType;
    }

    public Object getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(Object extInfo) {
        this.extInfo = extInfo;
        if (observer != null) {
            observer.onExtInfoChanged(this);
        }
    }

    @Override
    public void attachView(ITUISourceObserver observer) {
        this.observer = observer;
    }
}
