/*
 * Stand-in for the player SDK, which no registry serves: written from this library's callers,
 * just enough for its code to run. See README.md.
 */
package com.tencent.qcloud.tuiplayer.core.api;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/**
 * Keeps the player's own list of pages and which one plays. Playing a page only makes it the
 * current one: there is no real player behind it.
 */
public class TUIPlayerManager implements TUIPlayerBridge {
    private final List<TUIPlaySource> models = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int currentIndex;

    public void setModels(List<? extends TUIPlaySource> list) {
        models.clear();
        models.addAll(list);
    }

    public void insertModels(List<? extends TUIPlaySource> list, int startIndex) {
        models.addAll(startIndex, list);
    }

    public void removeModels(int startIndex, int count) {
        if (startIndex < models.size()) {
            models.subList(startIndex, Math.min(startIndex + count, models.size())).clear();
        }
    }

    public void removeModelByIndex(List<Integer> indexList) {
        TreeSet<Integer> indices = new TreeSet<>(Collections.reverseOrder());
        for (Integer index : indexList) {
            if (index != null && index >= 0 && index < models.size()) {
                indices.add(index);
            }
        }
        for (int index : indices) {
            models.remove(index);
        }
    }

    public void replaceModel(TUIPlaySource model, int index) {
        if (index < models.size()) {
            models.set(index, model);
        }
    }

    public void replaceRangeModel(List<? extends TUIPlaySource> list, int startIndex) {
        if (startIndex < models.size()) {
            models.subList(startIndex, Math.min(startIndex + list.size(), models.size())).clear();
            models.addAll(startIndex, list);
        }
    }

    public List<TUIPlaySource> getModels() {
        return models;
    }

    public TUIPlaySource getCurrentModel() {
        return currentIndex >= 0 && currentIndex < models.size() ? models.get(currentIndex) : null;
    }

    @Override
    public int getCurrentPlayingIndex() {
        return currentIndex;
    }

    @Override
    public void postHandlePlayCurrent(int index) {
        mainHandler.post(() -> currentIndex = index);
    }
}
