package com.news.information.newsImage;

/**
 * 惯性回弹
 */

public interface FlingAnimationListener {

    /**
     * 每次更新动画坐标
     *
     * @param dx
     * @param dy
     */
    void onMove(float dx, float dy);

    /**
     * 动画结束
     */
    void onComplete();
}
