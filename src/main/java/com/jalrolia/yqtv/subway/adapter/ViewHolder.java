/*
 * Holds the views of one MotroLineAdapter row so recycled rows skip repeated findViewById lookups.
 */
package com.jalrolia.yqtv.subway.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView lineNameImageView;
	TextView lineNameTextView;
	TextView lineStationTextView;
	TextView lineStationTwoTextView;
	TextView lineStationEnTextView;
	TextView lineStationEnTwoTextView;
}
