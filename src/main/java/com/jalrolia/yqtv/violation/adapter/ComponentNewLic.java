/*
 * Holds the views of one expandable row and keeps track of a single open row through the adapter's
 * static tempView, which every holder reads and writes. setContent runs each time the holder is
 * bound to a position. It expands the row when its position matches tempView and collapses it
 * otherwise, then wires the header click to toggle it.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

public class ComponentNewLic {
	ImageView ivSort;
	RelativeLayout rl_drilic;
	TextView txtState, txtAction, txtTime;// 操作，处罚状态，时间

	LinearLayout layoutItem;
	ImageView imgDraw;

	TextView txtPoints,// 扣分
			txtFine,// 罚款金额
			txtPunishClass,// 处罚种类
			txtAddress,// 违章地点
			txtPublishOrgan,// 处罚机关
			txtAccount,// 账号
			txtDesidentifier;// 别名
					
	int position;
	ComponentNewLic obj = null;

	ComponentNewLic() {
	}

	public void setContent(final int position) {
		// obj lets the click listener store this holder in tempView.
		obj = this;
		// 当前展开项保持展开，其余收起
		if (NewSearchResult4DriLicAdapter.tempView != null
				&& position == NewSearchResult4DriLicAdapter.tempView.position) {
			layoutItem.setVisibility(View.VISIBLE);
			ivSort.setBackgroundResource(R.drawable.arrow_up);
			NewSearchResult4DriLicAdapter.tempView = obj;
		}else {
			layoutItem.setVisibility(View.GONE);
			ivSort.setBackgroundResource(R.drawable.arrow_down);
			
		}
		// If this holder was the open one and is now rebound to a different position, the record
		// is cleared. Example: the holder for open row 2 is reused for row 9, so tempView becomes
		// null and row 2 shows collapsed when it scrolls back.
		if (NewSearchResult4DriLicAdapter.tempView == obj && this.position != position) {
			NewSearchResult4DriLicAdapter.tempView = null;
		}
		// Updated only after the check above, which needs the old position.
		this.position = position;
		rl_drilic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (NewSearchResult4DriLicAdapter.tempView != null) {
					NewSearchResult4DriLicAdapter.tempView.layoutItem.setVisibility(View.GONE);
					NewSearchResult4DriLicAdapter.tempView.ivSort.setBackgroundResource(R.drawable.arrow_down);
				}

				// Tapping the open row only closes it; tapping any other row closes the previous
				// one and opens this one.
				if (NewSearchResult4DriLicAdapter.tempView != null && NewSearchResult4DriLicAdapter.tempView.position == position) {
					NewSearchResult4DriLicAdapter.tempView = null;
				} else {
					layoutItem.setVisibility(View.VISIBLE);
					ivSort.setBackgroundResource(R.drawable.arrow_up);
					NewSearchResult4DriLicAdapter.tempView = obj;
				}

			}
		});
	}
}
