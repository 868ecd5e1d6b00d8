package com.news.information.newsImage;

/**
 * 移动监听接口
 */

public interface MoveAnimationListener {
    /**
     * 每次更新动画所需坐标
     *
     * @param x
     * @param y
     */
    void onMove(float x, float y);
}
