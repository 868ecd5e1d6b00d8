/*
 * Shows a horizontal row of page-indicator images in which one child uses the focus image and the
 * rest use the unfocus image. init must run first, since it builds the children and stores the
 * count and resources that showNext, showprevious and showIndex read. Those three methods move the
 * highlight by swapping the two images on the old and new children and then updating
 * currFocusIndex, which getIndex reports.
 */
package com.example.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class GroupLocation extends LinearLayout {
	
	private Context context;
	/**
	 * Starts at 0 and is not reset by init, so re-initialising highlights the previously focused
	 * position.
	 */
	private int currFocusIndex;
	private int childCount;
	private int focusResId;
	private int unFocusResId;
	
	public GroupLocation(Context context) {
		super(context);
		this.context = context;
	}
	
	public GroupLocation(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void init(int childCount, int focusResId, int unFocusResId){
		// Clearing first keeps repeated init calls from appending a second set of indicators.
		removeAllViews();
		this.childCount = childCount;
		this.focusResId = focusResId;
		this.unFocusResId = unFocusResId;
		for (int i = 0; i < childCount; i++) {
			ImageView iv = new ImageView(context); 
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(params);
			iv.setPadding(5, 0, 5, 0);
			addView(iv);
			// With childCount 3 and currFocusIndex 0, the first image gets focusResId and the
			// other two get unFocusResId.
			if(i == currFocusIndex){
				iv.setImageResource(focusResId);
			}else{
				iv.setImageResource(unFocusResId);
			}
		}
	}
	
	public void showNext(){
		// Stops at the last indicator rather than wrapping; with 4 children, focus index 3 stays
		// at 3.
		if(currFocusIndex + 1 < childCount){
			ImageView iv = (ImageView) this.getChildAt(currFocusIndex + 1);
			iv.setImageResource(focusResId);
			ImageView unFocusIv = (ImageView) this.getChildAt(currFocusIndex);
			unFocusIv.setImageResource(unFocusResId);
			currFocusIndex++;
		}
	}
	
	/**
	 * Moves the focus to the previous indicator.
	 */
	public void showprevious() {
		if (currFocusIndex - 1 >= 0) {
			// These checks use the real child count, so an index beyond the current children is
			// skipped rather than cast from a null child.
			if (currFocusIndex - 1 <= this.getChildCount() - 1) {
				ImageView iv = (ImageView) this.getChildAt(currFocusIndex - 1);
				iv.setImageResource(focusResId);
			}
			if (currFocusIndex <= this.getChildCount() - 1) {
				ImageView unFocusIv = (ImageView) this.getChildAt(currFocusIndex);
				unFocusIv.setImageResource(unFocusResId);
			}
			currFocusIndex--;

		}
	}
	
	public void showIndex(int index){
		if(index < 0 || index >= childCount){
			return;
		}
		ImageView iv = (ImageView) this.getChildAt(index);
		iv.setImageResource(focusResId);
		// When the same index is chosen again, this step is skipped; otherwise it would undo the
		// highlight just set.
		if(index != currFocusIndex && currFocusIndex <= this.getChildCount() - 1){
			ImageView unFocusIv = (ImageView) this.getChildAt(currFocusIndex);
			unFocusIv.setImageResource(unFocusResId);
		}
		currFocusIndex = index;
	}
	
	public int getIndex(){
		return currFocusIndex;
	}

}
