/*
 * Holds the page list for a RecyclerView and the edits made to it. Each edit changes items inside
 * a private lock and sends the matching RecyclerView notification in the same block, so the list
 * and the change events stay in step. Subclasses provide holder creation and binding, and
 * onCreateViewHolder is final and only forwards to createItemViewHolder. getModels hands out the
 * list itself.
 */
package app.shortvideo.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ShortVideoBaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Package-private so ShortVideoAdapter can read it for view types and clicks.
     */
    List<TUIPlaySource> items = new ArrayList<>();
    /**
     * Handed to createItemView in the subclass, so it must be set before views are created to
     * receive layer callbacks.
     */
    protected           TUIShortVideoListener listener;
    // A private lock to ensure that modifications of items happen in synchronized blocks within this class.
    private final       Object                lock = new Object();

    abstract BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType);

    abstract void bindViewHolder(@NonNull BaseViewHolder holder, TUIPlaySource model, int position);

    @NonNull
    @Override
    public final BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindViewHolder(holder, items.get(position), position);
    }

    public void setListener(TUIShortVideoListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setModels(List<TUIPlaySource> models) {
        synchronized (lock) {
            items.clear();
            // A null list makes addAll throw NullPointerException, unlike addModels, which ignores
            // null.
            items.addAll(models);
            notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addModels(List<TUIPlaySource> models) {
        synchronized (lock) {
            if (models != null) {
                int itemCount = getItemCount();
                int addSize = models.size();
                items.addAll(models);
                // An empty list before the add gets a full refresh; otherwise, for example, 3
                // items plus 2 give notifyItemRangeInserted(3, 2).
                if (itemCount > 0) {
                    notifyItemRangeInserted(itemCount, addSize);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void insertModels(List<? extends TUIPlaySource> models, int startIndex) {
        synchronized (lock) {
            // startIndex equal to the item count appends at the end.
            if (models == null || startIndex > getItemCount()) {
                LiteavLog.e("TUIBaseAdapter", "insertModels startIndex out of range or models is null");
                return;
            }
            int addSize = models.size();
            items.addAll(startIndex, models);
            notifyItemRangeInserted(startIndex, addSize);
        }
    }

    public void removeModels(int startIndex, int count) {
        synchronized (lock) {
            int endIndex = startIndex + count;
            int itemCount = getItemCount();
            // Example: with 5 items, start 3 and count 4, end 7 is clamped to 5, so 2 items go and
            // notifyItemRangeRemoved(3, 2) is sent.
            if (endIndex > itemCount) {
                endIndex = itemCount;
            }
            if (startIndex < itemCount) {
                items.subList(startIndex, endIndex).clear();
                notifyItemRangeRemoved(startIndex, endIndex - startIndex);
            } else {
                LiteavLog.e("TUIBaseAdapter", "removeModels startIndex out of range");
            }
        }
    }

    /**
     * The caller's list is sorted in place. Out-of-range, null and duplicate indices are skipped.
     */
    public void removeModelByIndex(List<Integer> indexList) {
        synchronized (lock) {
            int itemCount = getItemCount();
            List<Integer> removedIndexes = new ArrayList<>();
            // Sorting makes removedIndexes ascending, which the descending removal loop relies on.
            Collections.sort(indexList);
            for (int i = 0; i < indexList.size(); i++) {
                Integer num = indexList.get(i);
                if (num != null && num >= 0 && num < itemCount) {
                    TUIPlaySource model = items.get(num);
                    // Indices whose model is null are skipped, and repeats are dropped; for
                    // example [4, 1, 4] becomes [1, 4], removing 4 first and then 1.
                    if (model != null && !removedIndexes.contains(num)) {
                        removedIndexes.add(num);
                    }
                }
            }
            // Each index is removed by position, with its notification, from the highest down, so
            // the lower indexes still hold and an equal model elsewhere stays.
            for (int i = removedIndexes.size() - 1; i >= 0; i--) {
                int index = removedIndexes.get(i);
                items.remove(index);
                notifyItemRemoved(index);
            }
        }
    }

    public void replaceModel(TUIPlaySource model, int position) {
        synchronized (lock) {
            if (position < getItemCount()) {
                // Remove and add at the same index keep the size unchanged, so a single change
                // notification is enough.
                items.remove(position);
                items.add(position, model);
                notifyItemChanged(position);
            } else {
                LiteavLog.e("TUIBaseAdapter", "replaceData index out of range");
            }
        }
    }

    /**
     * Only the overlapping part is cleared, but all models are inserted, so the list can grow. For
     * example, with 5 items, start 3 and 4 models leave 7 items: 2 changed and 2 inserted.
     */
    public void replaceRangeModel(List<? extends TUIPlaySource> models, int startIndex) {
        synchronized (lock) {
            int itemCount = getItemCount();
            int count = models.size();
            int endIndex = startIndex + count;
            if (startIndex < itemCount) {
                if (endIndex > itemCount) {
                    endIndex = itemCount;
                }
                items.subList(startIndex, endIndex).clear();
                items.addAll(startIndex, models);
                notifyItemRangeChanged(startIndex, endIndex - startIndex);
                // In the example above, 4 - (5 - 3) = 2 items are reported as inserted at 5; when
                // the models fit inside the list, this count is 0.
                notifyItemRangeInserted(endIndex, count - (endIndex - startIndex));
            } else {
                LiteavLog.e("TUIBaseAdapter", "replaceRangeData startIndex out of range");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<TUIPlaySource> getModels() {
        // Changes made through the returned list bypass the lock and send no notifications.
        return items;
    }
}
