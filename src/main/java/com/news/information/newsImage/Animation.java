/*
 * One animation step applied to a GestureImageView, reporting a boolean result.
 */
package com.news.information.newsImage;

public interface Animation {
    boolean update(GestureImageView view, long endTime);
}
