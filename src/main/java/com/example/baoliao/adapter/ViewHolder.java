/*
 * Row view cache for DiscloseMydiscloseAdapter, the only adapter in this package without its own
 * nested ViewHolder.
 */
package com.example.baoliao.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
	TextView contentTextView;
	ImageView statusButton;
	TextView timeTextView;
	TextView statusText;
	LinearLayout mMoreLayout;

}
