package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import android.os.Bundle;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;

/**
 * 短视频列表监听器
 */
public abstract class TUIShortVideoListener {

    /**
     * 创建图层时回调
     * @param layerManger manger对象
     */
    @Deprecated
    public void onCreateItemLayer(TUILayerManger layerManger, int type) {
    }

    /**
     * 创建了TUIVodLayer回调
     * @param manger TUIVodLayerManager
     */
    public abstract void onCreateVodLayer(TUIVodLayerManager manger, int type);

    /**
     * 创建了TUILiveLayer回调
     * @param manger TUILiveLayerManager
     */
    public abstract void onCreateLiveLayer(TUILiveLayerManager manger, int type);

    /**
     * 创建了TUICustomLayer回调
     * @param manger TUICustomLayerManager
     */
    public abstract void onCreateCustomLayer(TUICustomLayerManager manger, int type);

    /**
     * 切换回调
     */
    public abstract void onPageChanged(int index, TUIPlaySource model);

    /**
     * 监听网络状态
     */
    public abstract void onNetStatus(TUIPlaySource model, Bundle param);

}
