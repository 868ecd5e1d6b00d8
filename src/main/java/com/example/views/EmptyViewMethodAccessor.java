/*
 * Declares two entry points for handing a view its empty-state View.
 */
package com.example.views;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyViewInternal(View emptyView);

    public void setEmptyView(View emptyView);
}
