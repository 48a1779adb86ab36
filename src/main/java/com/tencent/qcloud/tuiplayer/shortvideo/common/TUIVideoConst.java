/*
 * Shared integer constants: item types for the short-video list, and list play modes.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.common;

public class TUIVideoConst {

    /**
     * Item type codes are negative.
     */
    public interface ItemType {
        int ITEM_TYPE_VOD    = -1; // 点播类型视频
        int ITEM_TYPE_LIVE   = -2; // 直播类型视频
        int ITEM_TYPE_CUSTOM = -3; // 自定义Item
    }

    public interface ListPlayMode {
        // 单视频循环
        int MODE_ONE_LOOP  = 0;
        // 列表循环
        int MODE_LIST_LOOP = 1;
        // 自定义
        int MODE_CUSTOM    = 2;
    }

}
