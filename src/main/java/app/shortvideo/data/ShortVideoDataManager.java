package app.shortvideo.data;

import app.shortvideo.adapter.ShortVideoAdapter;

import androidx.annotation.Nullable;

import com.tencent.liteav.base.util.LiteavLog;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.tools.TUIDataUtils;
import com.tencent.qcloud.tuiplayer.shortvideo.api.data.TUIShortVideoDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the adapter's list and the player manager's list in step. Every change is applied to both
 * with the same indices and copied models, then the playing page is checked.
 */
public class ShortVideoDataManager implements TUIShortVideoDataManager {

    private final ShortVideoAdapter adapter;
    private final TUIPlayerManager  playerManager;
    private final TUIPlayerBridge   playerBridge;

    public ShortVideoDataManager(ShortVideoAdapter shortVideoAdapter, TUIPlayerManager playerManager, TUIPlayerBridge playerBridge) {
        this.adapter = shortVideoAdapter;
        this.playerManager = playerManager;
        this.playerBridge = playerBridge;
    }

    /**
     * 检查当前页面数据操作是否影响正在播放的页面，如果影响则重播
     */
    private void checkCurrentPage(int startIndex, int endIndex) {
        int currentIndex = playerBridge.getCurrentPlayingIndex();

        // 当前播放的序号在改变列表的范围内
        if (currentIndex >= startIndex && currentIndex < endIndex) {
            int itemCount = adapter.getItemCount();
            if (currentIndex >= itemCount) {
                currentIndex = itemCount - 1;
            }
            if (currentIndex < 0) {
                currentIndex = 0;
            }
            LiteavLog.i("TUIShortVideoDataManagerImpl", "checkIfMakeCurrentPage has replay current page");
            playerBridge.postHandlePlayCurrent(currentIndex);
        }
    }

    /**
     * Remove data individually
     *
     * @param index Full list index
     */
    @Override
    public void removeData(int index) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "removeData ,index:" + index);
        // Adapter first, then player manager, with identical arguments, so both lists keep the
        // same positions.
        adapter.removeModels(index, 1);
        playerManager.removeModels(index, 1);
        // Only the removed slot is checked, so removing a page after the playing one never
        // triggers a replay.
        checkCurrentPage(index, index + 1);
    }

    /**
     * Remove multiple data individually
     *
     * @param startIndex Full list index start from
     * @param count      remove number
     */
    @Override
    public void removeRangeData(int startIndex, int count) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "removeRangeData ,index:" + startIndex + ",count:" + count);
        adapter.removeModels(startIndex, count);
        playerManager.removeModels(startIndex, count);
        checkCurrentPage(startIndex, startIndex + count);
    }

    /**
     * Remove the data with the corresponding index in batches
     *
     * @param removeIndexList Collection of indexes to be deleted
     */
    @Override
    public void removeDataByIndex(List<Integer> removeIndexList) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "removeDataByIndex ,removeIndexList:" + removeIndexList);
        if (removeIndexList == null || removeIndexList.isEmpty()) {
            return;
        }
        // Sorts the caller's list in place. The loop below depends on ascending order to stop at
        // the first index not below the playing one.
        Collections.sort(removeIndexList);
        int playingIndex = playerBridge.getCurrentPlayingIndex();
        int currentIndex = playingIndex;
        // 先根据选中删除的位置，计算出更新后的当前页
        for (int i = 0; i < removeIndexList.size(); i++) {
            int targetIndex = removeIndexList.get(i);
            // Each removed index before the playing page shifts it down by one. For example,
            // playing 5 and removing [1,3,7] gives 3.
            if (targetIndex < playingIndex) {
                currentIndex--;
            } else {
                break;
            }

        }
        adapter.removeModelByIndex(removeIndexList);
        playerManager.removeModelByIndex(removeIndexList);
        // The int is autoboxed, so this is a value lookup. A replay happens only when the playing
        // page itself was removed; it goes to the adjusted index, where the next page now stands,
        // or to the last page when none follows.
        if (removeIndexList.contains(playingIndex)) {
            if (currentIndex >= adapter.getItemCount()) {
                currentIndex = adapter.getItemCount() - 1;
            }
            LiteavLog.i("TUIShortVideoDataManagerImpl", "checkIfMakeCurrentPage has replay current page");
            playerBridge.postHandlePlayCurrent(currentIndex);
        }
    }

    /**
     * Insert data individually
     *
     * @param insertData new data
     * @param insertPos  inserted position
     */
    @Override
    public void addData(TUIPlaySource insertData, int insertPos) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "addData ,index:" + insertPos);
        // The single item is wrapped in a list so the same copy helper serves both lists. Adapter
        // and player manager receive the same copied list.
        List<TUIPlaySource> insertList = new ArrayList<>();
        insertList.add(insertData);
        List<TUIPlaySource> copyList = TUIDataUtils.copyModels(insertList);
        adapter.insertModels(copyList, insertPos);
        playerManager.insertModels(copyList, insertPos);
        checkCurrentPage(insertPos, insertPos + 1);
    }

    /**
     * Insert multiple data at once
     *
     * @param list     new data
     * @param startPos insert from
     */
    @Override
    public <T extends TUIPlaySource> void addRangeData(List<T> list, int startPos) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "addRangeData ,startIndex:" + startPos);
        List<T> copyList = TUIDataUtils.copyModels(list);
        adapter.insertModels(copyList, startPos);
        playerManager.insertModels(copyList, startPos);
        // Only the slot at startPos is checked, whatever the list size.
        checkCurrentPage(startPos, startPos + 1);
    }

    /**
     * Replace data individually
     *
     * @param replaceData new data
     * @param index       Replace Index
     */
    @Override
    public void replaceData(TUIPlaySource replaceData, int index) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "replaceData ,index:" + index);
        TUIPlaySource copyData = TUIDataUtils.copyModel(replaceData);
        adapter.replaceModel(copyData, index);
        playerManager.replaceModel(copyData, index);
        checkCurrentPage(index, index + 1);
    }

    /**
     * Replace multiple data at once
     *
     * @param list       new data
     * @param startIndex Start Replace Index
     */
    @Override
    public <T extends TUIPlaySource> void replaceRangeData(List<T> list, int startIndex) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "replaceRangeData ,startIndex:" + startIndex);
        List<T> copyList = TUIDataUtils.copyModels(list);
        adapter.replaceRangeModel(copyList, startIndex);
        playerManager.replaceRangeModel(copyList, startIndex);
        // The range uses the size of the caller's list, [startIndex, startIndex + list.size()).
        checkCurrentPage(startIndex, startIndex + list.size());
    }

    /**
     * Get data based on position
     *
     * @param index Page Index
     * @return Data
     */
    @Override
    @Nullable
    public TUIPlaySource getDataByPageIndex(int index) {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "getDataByPageIndex ,index:" + index);
        List<TUIPlaySource> currentList = adapter.getModels();
        // Returns null when the index is at or past the end, or when the adapter gives no list.
        if (currentList != null && currentList.size() > index) {
            return currentList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Get current video source total size
     */
    @Override
    public int getCurrentDataCount() {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "getCurrentDataCount");
        return adapter.getItemCount();
    }

    /**
     * Get current video source list index
     */
    @Override
    public int getCurrentIndex() {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "getCurrentIndex");
        // The playing index comes from the bridge, not from the adapter's list.
        return playerBridge.getCurrentPlayingIndex();
    }

    /**
     * Get current playing model
     */
    @Override
    public TUIPlaySource getCurrentModel() {
        LiteavLog.i("TUIShortVideoDataManagerImpl", "getCurrentModel");
        return playerManager.getCurrentModel();
    }
}
