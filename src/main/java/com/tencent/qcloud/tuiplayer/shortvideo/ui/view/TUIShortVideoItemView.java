/*
 * Hosts one short-video list item: it owns the render view placed beneath its other children, the
 * current play source and controller, and a list of listeners. Binding a source detaches the
 * previous one, attaches this view to the new one and fans out onBindData. Controller bind and
 * unbind, ext-info changes, recycling and destruction are likewise forwarded, each listener
 * reached through the callback set of its own type. Recycling detaches the source from this view
 * but keeps it stored, so getVideoModel still returns it.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.core.model.ITUISourceObserver;
import com.tencent.qcloud.tuiplayer.core.model.ITUIVideoSourceDelegate;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频播放组件
 */
public class TUIShortVideoItemView extends TUIBaseVideoView implements ITUISourceObserver {

    private static final String TAG = "TUIShortVideoItemView";

    private TUIPlayerController controller;

    private TUIVideoRenderView renderView;

    /**
     * Kept free of duplicates by addVideoItemViewListener; callbacks run in insertion order.
     */
    private final List<TUIVideoViewListener> listeners = new ArrayList<TUIVideoViewListener>();

    /**
     * Stays set after detachSource and onViewRecycled; only bindVideoModel replaces it.
     */
    protected TUIPlaySource videoSource;

    public TUIShortVideoItemView(@NonNull Context context) {
        this(context, null);
    }

    public TUIShortVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TUIShortVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor reaches this one, so each instance fills its parent by default.
        initLayout();
    }

    private void initLayout() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only vod and live listeners hear of controller binding; custom listeners are skipped.
     */
    private void notifyControllerBind(TUIPlayerController controller) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onPlayerControllerBind(controller);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onPlayerControllerBind(controller);
            }
        }
    }

    private void notifyControllerUnbind(TUIPlayerController controller) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onPlayerControllerUnBind(controller);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onPlayerControllerUnBind(controller);
            }
        }
    }

    /**
     * Each vod listener gets the source cast to TUIVideoSource and each live listener a
     * TUILiveSource, so the bound source must match the listeners' types or the cast throws
     * ClassCastException; a null source passes the casts.
     */
    private void notifyBindData(TUIPlaySource source) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onBindData((TUIVideoSource) source);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onBindData((TUILiveSource) source);
            } else if (listener instanceof TUICustomViewListener) {
                ((TUICustomViewListener) listener).onBindData(source);
            }
        }
    }

    /**
     * Same type dispatch and cast rules as notifyBindData.
     */
    private void notifyExtInfoChanged(TUIPlaySource source) {
        for (TUIVideoViewListener listener : listeners) {
            if (listener instanceof TUIVodViewListener) {
                ((TUIVodViewListener) listener).onExtInfoChanged((TUIVideoSource) source);
            } else if (listener instanceof TUILiveViewListener) {
                ((TUILiveViewListener) listener).onExtInfoChanged((TUILiveSource) source);
            } else if (listener instanceof TUICustomViewListener) {
                ((TUICustomViewListener) listener).onExtInfoChanged(source);
            }
        }
    }

    /**
     * Tells the current source to drop its view through attachView(null); with no stored source
     * nothing is detached.
     */
    private void detachSource() {
        LiteavLog.i(TAG, "unBindViewRetainData");
        if (videoSource != null) {
            LiteavLog.i(TAG, "target unBind ITUIVideoSourceDelegate:" + videoSource);
            ((ITUIVideoSourceDelegate)videoSource).attachView(null);
        }
    }

    public void bindController(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "bind controller");
        this.controller = controller;
        notifyControllerBind(controller);
    }

    /**
     * Listeners are told before the field is cleared, so getController still returns the old
     * controller during their callbacks.
     */
    public void unBindController(TUIPlayerController controller) {
        TUIPlayerLog.v(TAG, "unBind controller");
        notifyControllerUnbind(controller);
        this.controller = null;
    }

    @Override
    public TUIPlayerController getController() {
        return controller;
    }

    public TUIVideoRenderView getDisplayView() {
        return renderView;
    }

    @Override
    public void createDisplayView() {
        // An earlier render view that is still attached is removed first, so repeated calls do not
        // stack render views.
        if (renderView != null && renderView.getParent() != null) {
            removeView(renderView);
        }
        renderView = new TUIVideoRenderView(getContext());
        // Index 0 puts the render view first among the children, so it draws beneath any layers
        // added later.
        addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void createDisplayView(TUIVideoRenderView view) {
        if (renderView != null && renderView.getParent() != null) {
            removeView(renderView);
        }
        LiteavLog.i(TAG, "apply user displayView:" + view);
        // The caller's view is used as is; if it already has another parent, addView throws
        // IllegalStateException.
        renderView = view;
        addView(renderView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public TUIPlaySource getVideoModel() {
        return videoSource;
    }

    /**
     * Only listeners hear of destruction; the source and render view are left as they are.
     */
    @Override
    public void onViewDestroyed() {
        for (TUIVideoViewListener listener : listeners) {
            listener.onShortVideoDestroyed();
        }
    }

    @Override
    public void bindVideoModel(TUIPlaySource source) {
        LiteavLog.i(TAG, "target bindVideoModel:" + source);
        // The previous source is detached before the field is overwritten, so it no longer points
        // at this view.
        detachSource();
        this.videoSource = source;
        if (this.videoSource != null) {
            ((ITUIVideoSourceDelegate)videoSource).attachView(this);
        }
        // Listeners are notified even when source is null.
        notifyBindData(source);
    }

    public void onExtInfoChanged(TUIPlaySource source) {
        notifyExtInfoChanged(source);
    }

    public void bindLayerManager(TUILayerManger layerManger) {
        TUIPlayerLog.v(TAG, "bindLayerManager success");
    }

    public void addVideoItemViewListener(TUIVideoViewListener listener) {
        // Duplicates are detected with contains, that is by equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeVideoItemViewListener(TUIVideoViewListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onViewRecycled() {
        // Order: the source drops this view first, then the render view recycles, then listeners
        // receive this view.
        detachSource();
        if (renderView != null) {
            renderView.handleRenderRecycle();
        }
        for (TUIVideoViewListener listener : listeners) {
            listener.onViewRecycled(this);
        }
    }
}
