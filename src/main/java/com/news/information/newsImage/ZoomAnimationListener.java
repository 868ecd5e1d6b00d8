package com.news.information.newsImage;

/**
 * 缩放结束事件
 */
public interface ZoomAnimationListener {
    /**
     * 动画运行过程中
     *
     * @param zoom  当前缩放
     * @param focusX
     * @param focusY
     */
    void onZoom(float zoom,
                float focusX,
                float focusY);

    /**
     * 动画结束
     */
    void onComplete();
}
