/*
 * ViewPager that turns pages on a timer by posting one delayed message to itself. Each handled
 * message scrolls one page and posts the next, so the loop runs until isAutoScroll is cleared. A
 * finger press pauses the loop and lift or cancel resumes it, but only when the press was what
 * stopped it. The handler is bound to the looper of the thread that builds the view.
 */
package com.example.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，到最后一页后回到第一页。
 * 手指按住时暂停，抬起后继续。
 */
public class AutoScrollViewPager extends ViewPager {
	private static final int SCROLL_WHAT = 0;

	private long interval = 5000;
	private boolean isBorderAnimation = true;
	private boolean isAutoScroll = false;
	/**
	 * Tells the touch handler whether auto-scroll was running at ACTION_DOWN, so a lift does not
	 * start a loop the caller had stopped.
	 */
	private boolean isStopByTouch = false;
	private Handler handler;

	public AutoScrollViewPager(Context context) {
		super(context);
		init();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The isAutoScroll check drops a message that was already queued when auto-scroll
				// was stopped.
				if (msg.what == SCROLL_WHAT && isAutoScroll) {
					scrollOnce();
					sendScrollMessage();
				}
			}
		};
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage();
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		// Removing the pending message stops the loop even before the next delay ends.
		handler.removeMessages(SCROLL_WHAT);
	}

	/**
	 * Applies from the next message sent; a message already pending keeps its old delay.
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 从最后一页回到第一页时是否带滑动动画
	 */
	public void setBorderAnimation(boolean isBorderAnimation) {
		this.isBorderAnimation = isBorderAnimation;
	}

	private void sendScrollMessage() {
		// Clearing first keeps at most one scroll message queued, so repeated start calls do not
		// speed up paging.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With no adapter or a single page nothing moves, but the handler still reschedules, so
		// paging resumes once pages exist.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		// With 3 pages on page 2, next is 3, which is not below the count, so paging wraps to page
		// 0.
		if (next >= adapter.getCount()) {
			setCurrentItem(0, isBorderAnimation);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Masking drops the pointer index bits so multi-touch down and up codes compare as plain
		// actions.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			if (isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
