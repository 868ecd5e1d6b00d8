/*
 * Renders the top weather panel. The attribute-set constructor inflates weather_page_top_layout
 * into this LinearLayout and keeps references to its text and image children. The setters push
 * caller-supplied strings into those children, and onMeasure sizes the whole view and its upper
 * section from the screen height. Every setter and onMeasure relies on that constructor having
 * run, because the context-only constructor leaves all child references null.
 */
package com.example.tianqi;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.util.DensityUtil;

public class WeatherHeaderLayout extends LinearLayout {
	private Context mContext;
	private LinearLayout mTopLayout;
	private TextView mTopText;
	private TextView mUpdateText;
	private TextView mLowDegree;
	private TextView mHighDegree;
	private TextView mWeekDay;
	private TextView mTopStatue;
	private TextView mWind;
	private TextView mRain;
	private ImageView mStatueImage;

	public WeatherHeaderLayout(Context context) {
		super(context);
		mContext = context;
	}

	public WeatherHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Passing this as the root attaches the inflated children directly to this layout, so view
		// is this layout and the lookups below search its new children.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.weather_page_top_layout, this);
		mTopLayout = (LinearLayout) view
				.findViewById(R.id.weather_page_top_top_layout);
		mTopText = (TextView) view.findViewById(R.id.weather_top_text);
		mUpdateText = (TextView) view.findViewById(R.id.weather_top_update);
		mLowDegree = (TextView) view.findViewById(R.id.weather_top_down_degree);
		mHighDegree = (TextView) view.findViewById(R.id.weather_top_up_degree);
		mWeekDay = (TextView) view.findViewById(R.id.weather_top_week);
		mTopStatue = (TextView) view.findViewById(R.id.weather_top_statue);
		mWind = (TextView) view.findViewById(R.id.weahter_top_wind);
		mRain = (TextView) view.findViewById(R.id.weahter_top_rain);
		mStatueImage = (ImageView) view.findViewById(R.id.weather_top_pic);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The height is fixed at screen height minus 100 pixels, whatever height spec the parent
		// passed.
		setMeasuredDimension(widthMeasureSpec,
				DensityUtil.getHeight(mContext) - 100);

		LayoutParams params = (LayoutParams) mTopLayout.getLayoutParams();
		// The upper section gets what remains after reserving 220dp below it; e.g. if getHeight
		// returns 1920 and dip2px gives 660, it becomes 1920 - 100 - 660 = 1160 pixels.
		params.height = DensityUtil.getHeight(mContext) - 100
				- DensityUtil.dip2px(mContext, 220);
		mTopLayout.setLayoutParams(params);
	}

	public void setTopText(String text) {
		mTopText.setText(text);
	}

	public void setUpdateText(String text) {
		mUpdateText.setText(text);
	}

	public void setLowDegreeText(String text) {
		mLowDegree.setText(text);
	}

	public void setHighDegreeText(String text) {
		mHighDegree.setText(text);
	}

	public void setWeekDayText(String text) {
		mWeekDay.setText(text);
	}

	public void setTopStatueText(String text) {
		mTopStatue.setText(text);
	}

	public void setWindText(String text) {
		mWind.setText(text);
	}

	public void setRainText(String text) {
		mRain.setText(text);
	}

	public void setStatueImage(String indexText) {
		// Null or empty input is treated as "0"; non-numeric text makes parseInt throw
		// NumberFormatException, which is not caught here.
		int index = Integer
				.parseInt(TextUtils.isEmpty(indexText) ? "0" : indexText);
		// Values above the last table index fall back to picture 0: "7" shows big7, while "30"
		// shows big0.
		if (index > 22) {
			index = 0;
		}
		mStatueImage.setImageResource(BIG_PICS[index]);
	}

	/**
	 * Holds 23 drawables whose array index equals their numeric suffix, so valid indexes run from
	 * 0 to 22.
	 */
	private static final int BIG_PICS[] = { R.drawable.weather_statue_big0,
			R.drawable.weather_statue_big1, R.drawable.weather_statue_big2,
			R.drawable.weather_statue_big3, R.drawable.weather_statue_big4,
			R.drawable.weather_statue_big5, R.drawable.weather_statue_big6,
			R.drawable.weather_statue_big7, R.drawable.weather_statue_big8,
			R.drawable.weather_statue_big9, R.drawable.weather_statue_big10,
			R.drawable.weather_statue_big11, R.drawable.weather_statue_big12,
			R.drawable.weather_statue_big13, R.drawable.weather_statue_big14,
			R.drawable.weather_statue_big15, R.drawable.weather_statue_big16,
			R.drawable.weather_statue_big17, R.drawable.weather_statue_big18,
			R.drawable.weather_statue_big19, R.drawable.weather_statue_big20,
			R.drawable.weather_statue_big21, R.drawable.weather_statue_big22, };
}
