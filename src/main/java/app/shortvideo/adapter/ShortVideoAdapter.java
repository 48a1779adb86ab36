/*
 * Keeps one short-video item view per list page and tracks the bound views by adapter position.
 * getItemViewType picks a VOD, live or custom page type from each model's class, or returns the
 * model's non-negative extViewType and records which page type it stands for. createItemViewHolder
 * reads that record back, and createItemView builds the view, its display view and its layers from
 * that page type. bindViewHolder stores each bound view in videoViews and then runs any task
 * registered for that position. onViewRecycled and destroyAllViews take views out of the map
 * again.
 */
package app.shortvideo.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;
import com.tencent.qcloud.tuiplayer.core.tools.TUIPlayerLog;
import com.tencent.qcloud.tuiplayer.shortvideo.common.TUIVideoConst.ItemType;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import java.util.HashMap;
import java.util.Map;

public class ShortVideoAdapter extends ShortVideoBaseAdapter {
    /**
     * Tasks keyed by adapter position; a second addPendingRunnable for the same position replaces
     * the first, and each task runs on the next bind at its position.
     */
    private final SparseArray<Runnable>       pendingRunnables = new SparseArray<>();
    /**
     * Bound views keyed by the position they had at bind time; getVideoView reads this, so a
     * position with no bound view yields null.
     */
    private final SparseArray<TUIBaseVideoView> videoViews       = new SparseArray<>();
    private       OnItemClickListener itemClickListener;
    /**
     * The strategies are only read in createItemViewHolder, so a setter affects views created
     * after the call, not ones that already exist.
     */
    private       TUIPlayerVodStrategy vodStrategy  = new TUIPlayerVodStrategy.Builder()
            .build();
    private       TUIPlayerLiveStrategy liveStrategy = new TUIPlayerLiveStrategy.Builder()
            .build();
    /**
     * View type to page type, filled by getItemViewType; a later model with the same extViewType
     * overwrites the entry.
     */
    private final Map<Integer, Integer>       extViewTypes      = new HashMap<>();

    /**
     * The task is removed after it runs, so a later rebind at the same position does not run it
     * again.
     */
    private void runPendingRunnable(int position) {
        Runnable runnable = pendingRunnables.get(position);
        if (runnable != null) {
            runnable.run();
            pendingRunnables.remove(position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(TUIPlaySource model, int position);
    }

    @Override
    ShortVideoViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        Integer pageType = extViewTypes.get(viewType);
        if (pageType == null) {
            // 如果没有找到，使用原来的viewType
            pageType = viewType;
        }
        // viewType is passed on to the listener callbacks, while pageType chooses the display view
        // and the kind of layer manager.
        return new ShortVideoViewHolder(
                ShortVideoViewHolder.createItemView(parent, viewType, pageType, listener, vodStrategy, liveStrategy));
    }

    @Override
    public int getItemViewType(int position) {
        TUIPlaySource model = items.get(position);
        int pageType;
        if (model instanceof TUIVideoSource) {
            pageType = ItemType.ITEM_TYPE_VOD;
        } else if (model instanceof TUILiveSource) {
            pageType = ItemType.ITEM_TYPE_LIVE;
        } else {
            pageType = ItemType.ITEM_TYPE_CUSTOM;
        }
        // 非负的 extViewType 作为 viewType 返回，并记录其对应的页面类型，
        // 供创建 ViewHolder 时使用
        int viewType = pageType;
        // For example, a live source with extViewType 5 returns 5 and records 5 to ITEM_TYPE_LIVE;
        // a negative extViewType leaves the page type as the view type.
        if (model.getExtViewType() >= 0) {
            viewType = model.getExtViewType();
            extViewTypes.put(model.getExtViewType(), pageType);
        }
        return viewType;
    }

    public void setVodStrategy(TUIPlayerVodStrategy vodStrategy) {
        this.vodStrategy = vodStrategy;
    }

    public void setLiveStrategy(TUIPlayerLiveStrategy liveStrategy) {
        this.liveStrategy = liveStrategy;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    void bindViewHolder(@NonNull BaseViewHolder holder, TUIPlaySource model, int position) {
        // The click handler reads the holder's position at click time, as pages before it may have
        // been inserted or removed since this bind.
        int adapterPosition = holder.getAdapterPosition();
        // The cast holds because createItemView always returns a TUIShortVideoItemView.
        TUIBaseVideoView videoView = (TUIBaseVideoView) holder.itemView;
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder's item was removed after binding, so the click is
                // dropped.
                if (itemClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
                    TUIPlaySource model = items.get(clickPosition);
                    itemClickListener.onItemClick(model, clickPosition);
                }
            }
        });
        videoView.bindVideoModel(model);
        // The view is stored and bound before the pending task runs, so a task that calls
        // getVideoView for this position gets this view with its model already set.
        videoViews.put(adapterPosition, videoView);
        runPendingRunnable(adapterPosition);
        TUIPlayerLog.i("TUIShortVideoAdapter", "onBindViewHolder:" + adapterPosition);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        TUIBaseVideoView videoView = (TUIBaseVideoView) holder.itemView;
        videoView.onViewRecycled();
        // Used only for the log and may be NO_POSITION.
        int adapterPosition = holder.getAdapterPosition();
        // The entry is found by its view, as the holder's position may have moved or be gone.
        for (int i = videoViews.size() - 1; i >= 0; i--) {
            if (videoViews.valueAt(i) == videoView) {
                videoViews.removeAt(i);
            }
        }
        TUIPlayerLog.i("TUIShortVideoAdapter", "onViewRecycled:" + adapterPosition);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Detaching destroys every tracked view and drops pending tasks, so nothing stays in the
        // two maps afterwards.
        destroyAllViews();
    }

    /**
     * Destroys all bound video views and clears the pending runnables.
     */
    public void destroyAllViews() {
        // Views are destroyed first, then both maps are cleared.
        for (int i = 0; i < videoViews.size(); i++) {
            TUIBaseVideoView videoView = videoViews.valueAt(i);
            if (videoView != null) {
                videoView.onViewDestroyed();
            }
        }
        clearPendingRunnables();
        videoViews.clear();
    }

    /****************************************
     * External control
     *******************************************/
    public TUIBaseVideoView getVideoView(int position) {
        return videoViews.get(position);
    }

    /**
     * 注册在该位置绑定时执行的任务
     */
    public void addPendingRunnable(int position, Runnable playableRunnable) {
        // If the position is already bound, the task waits until that position is bound again.
        pendingRunnables.put(position, playableRunnable);
    }

    public void clearPendingRunnables() {
        pendingRunnables.clear();
    }

    public static class ShortVideoViewHolder extends BaseViewHolder {
        public ShortVideoViewHolder(View itemView) {
            super(itemView);
        }

        static View createItemView(ViewGroup parent, int viewType, int pageType, TUIShortVideoListener listener,
                TUIPlayerVodStrategy vodStrategy, TUIPlayerLiveStrategy liveStrategy) {
            TUIPlayerLog.v(
                    "TUIShortVideoAdapter",
                    "start createShortVideoItemView" + ", viewType:" + viewType);
            final TUIBaseVideoView shortVideoItemView = new TUIShortVideoItemView(parent.getContext());
            // The layer manager is built with vodStrategy for every page type, live and custom
            // included.
            TUILayerManger manger = new TUILayerManger(parent.getContext(), vodStrategy);
            manger.bindVideoView(shortVideoItemView);
            // Custom pages get no display view here; only VOD and live pages do, each from its own
            // strategy's factory when one is set.
            if (pageType == ItemType.ITEM_TYPE_VOD) {
                if (vodStrategy.getDisplayViewFactory() != null) {
                    LiteavLog.i("TUIShortVideoAdapter", "start use user's mDisplayViewFactory");
                    shortVideoItemView.createDisplayView(vodStrategy.getDisplayViewFactory().createDisplayView());
                } else {
                    shortVideoItemView.createDisplayView();
                }
            } else if (pageType == ItemType.ITEM_TYPE_LIVE) {
                if (liveStrategy.getDisplayViewFactory() != null) {
                    LiteavLog.i("TUIShortVideoAdapter", "start use user's mDisplayViewFactory");
                    shortVideoItemView.createDisplayView(liveStrategy.getDisplayViewFactory().createDisplayView());
                } else {
                    shortVideoItemView.createDisplayView();
                }
            }
            // Without a listener the item view gets no layers at all.
            if (listener != null) {
                if (pageType == ItemType.ITEM_TYPE_VOD) {
                    TUIVodLayerManager vodManger = new TUIVodLayerManager(manger);
                    listener.onCreateVodLayer(vodManger, viewType);
                    // VOD pages get two callbacks on the same manager, a VOD layer and an item
                    // layer; live and custom pages get one.
                    listener.onCreateItemLayer(manger, viewType);
                } else if (pageType == ItemType.ITEM_TYPE_LIVE) {
                    TUILiveLayerManager liveManger = new TUILiveLayerManager(manger);
                    listener.onCreateLiveLayer(liveManger, viewType);
                } else {
                    // Every other page type falls through to the custom layer; the error is logged
                    // only when it is not ITEM_TYPE_CUSTOM.
                    if (pageType != ItemType.ITEM_TYPE_CUSTOM) {
                        TUIPlayerLog.e(
                                "TUIShortVideoAdapter",
                                "pageType catch miss, please check pageType code, pageType:" + pageType
                                        + ",viewType:" + viewType);
                    }
                    TUICustomLayerManager customManger = new TUICustomLayerManager(manger);
                    listener.onCreateCustomLayer(customManger, viewType);
                }
            }
            return shortVideoItemView;
        }
    }
}
