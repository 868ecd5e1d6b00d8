package com.news.information.newsImage;

/**
 * 滑动监听
 */

public interface GestureImageViewListener {
    /**
     * 位置变动
     *
     * @param xOffset 当前位置
     * @param yOffset 当前位置
     */
    void onPosition(float xOffset, float yOffset);


    /**
     * 触摸事件
     *
     * @param xOffset 当前横向偏移
     * @param yOffset 当前纵向偏移
     */
    void onTouch(float xOffset, float yOffset);

    /**
     * 缩放动作
     *
     * @param scaleFactory 缩放值
     */
    void onScale(float scaleFactory);

}
