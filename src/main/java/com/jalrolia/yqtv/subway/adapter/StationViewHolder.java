/*
 * Caches the four row views that MetroStationMessageAdapter looks up once per inflated row.
 */
package com.jalrolia.yqtv.subway.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StationViewHolder {
	ImageView stateImageView;
	ImageView stateImageLine;
	TextView stationNameTextView;
	TextView stationNameEnTextView;
}
