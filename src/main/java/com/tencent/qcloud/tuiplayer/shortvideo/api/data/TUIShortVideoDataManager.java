/*
 * Declares the list edits and reads of a short-video feed, keyed by page index. The edits remove
 * one source, a range or a set of indices, and insert or replace one source or a run of them. The
 * reads give a page's source, the count, the current index and the current model.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.api.data;

import androidx.annotation.Nullable;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import java.util.List;

/**
 * 短视频列表数据管理，列表与播放器的数据同步修改
 */
public interface TUIShortVideoDataManager {

    void removeData(int index);

    void removeRangeData(int startIndex, int count);

    void removeDataByIndex(List<Integer> removeIndexList);

    void addData(TUIPlaySource insertData, int insertPos);

    <T extends TUIPlaySource> void addRangeData(List<T> list, int startPos);

    void replaceData(TUIPlaySource replaceData, int index);

    <T extends TUIPlaySource> void replaceRangeData(List<T> list, int startIndex);

    @Nullable
    TUIPlaySource getDataByPageIndex(int index);

    int getCurrentDataCount();

    int getCurrentIndex();

    TUIPlaySource getCurrentModel();
}
