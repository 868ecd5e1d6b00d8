/*
 * Grid that lets a long-pressed item be dragged to a new position. A long press hides the pressed
 * cell and starts drag mode. Each move onto another allowed cell reports onChange(from, to) and
 * makes that cell the drag position. Lifting the finger or cancelling shows the cell again, and
 * after a move tells a DragAdapter to hide no item. The view itself moves no data; the listener
 * has to reorder.
 */
package com.news.information.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.news.information.adapter.DragAdapter;

import java.util.ArrayList;

/**
 * 长按后拖动排序的 GridView；推荐（固定）栏目的位置既不能拖动也不能放入
 */
public class DragGridView extends GridView {
	/**
	 * Positions are matched as strings (position + ""), so entries must be plain decimal numbers
	 * like "0" or "3".
	 */
	private ArrayList<String> tjposition = new ArrayList<String>();
	private OnChanageListener onChanageListener;
	private boolean isDrag = false;
	/**
	 * INVALID_POSITION while no drag is active; during a drag, the grid position the dragged item
	 * has most recently been reported at.
	 */
	private int dragPosition = INVALID_POSITION;
	/**
	 * Set once at least one onChange has been reported in the current drag; decides whether the
	 * adapter is reset on release.
	 */
	private boolean isMoved = false;

	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning false leaves the long press unconsumed, so no drag starts from a fixed
				// position.
				if (tjposition.contains(position + "")) {
					return false;
				}
				isDrag = true;
				dragPosition = position;
				// The cell is made visible again on ACTION_UP or ACTION_CANCEL.
				view.setVisibility(View.INVISIBLE);
				return true;
			}
		});
	}

	/** 推荐栏目的位置 */
	public void settjposition(ArrayList<String> tjposition) {
		// Keeps the caller's list itself rather than a copy, so later edits take effect; it must
		// not be null, since contains is called on it.
		this.tjposition = tjposition;
	}

	public void setOnChangeListener(OnChanageListener onChanageListener) {
		this.onChanageListener = onChanageListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Outside a drag, the grid's normal scrolling and click handling runs.
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Example: dragging from 2 over 3 reports (2, 3) and dragPosition becomes 3; moving on
			// to 4 then reports (3, 4), each step relative to the last.
			int to = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Nothing happens while the pointer is outside every cell, still over the current
			// cell, or over a fixed position.
			if (to != INVALID_POSITION && to != dragPosition && !tjposition.contains(to + "")) {
				if (onChanageListener != null) {
					onChanageListener.onChange(dragPosition, to);
				}
				dragPosition = to;
				isMoved = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDrag = false;
			// getChildAt takes an index among the visible children, so the position is offset by
			// the first visible one; a cell scrolled off screen gives null.
			View view = getChildAt(dragPosition - getFirstVisiblePosition());
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
			// 放下后不再隐藏任何一项
			if (isMoved && getAdapter() instanceof DragAdapter) {
				((DragAdapter) getAdapter()).setItemHide(-1);
			} else if (isMoved && getAdapter() instanceof com.jalrolia.yqtv.news.adapter.DragAdapter) {
				((com.jalrolia.yqtv.news.adapter.DragAdapter) getAdapter()).setItemHide(-1);
			}
			// Cleared so the next long press starts with a fresh drag state.
			isMoved = false;
			dragPosition = INVALID_POSITION;
			break;
		}
		// While dragging, every event is consumed, so the grid neither scrolls nor clicks.
		return true;
	}
}
