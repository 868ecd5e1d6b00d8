/*
 * Keeps the user's selected channels and the remaining channels as class-wide static lists shared
 * by every caller, and getUserChannel hands out the selected list directly.
 */
package com.synero.citymain.linksetting;

import com.synero.citymain.model.ChannelItem;

import java.util.List;

/**
 * @Description:
 * 频道管理类
 */
public class ChannelManage {

    public static ChannelManage channelManage;

    /**
     * 默认的其他频道列表
     **/
    public static List<ChannelItem> defaultOtherChannels;

    /**
     * 默认的用户选择频道列表
     **/
    public static List<ChannelItem> defaultUserChannels;

    /**
     * Returns the static list object itself rather than a copy, so changes one caller makes to it
     * are seen by every other reader.
     */
    public static List<ChannelItem> getUserChannel() {
        return defaultUserChannels;
    }


    /**
     * 保存用户选中的频道
     *
     * @param userList 保存的数据源
     */
    public void saveUserChannel(final List<ChannelItem> userList) {

    }

    /**
     * 保存其余栏目
     *
     * @param otherList 源数据
     */
    public void saveOtherChannel(final List<ChannelItem> otherList) {

    }

    /**
     * 初始化频道数据
     */
    private void initDefaultChannel() {

    }

}
