package com.example.tianqi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.example.model.WeatherModel;
import com.example.util.DensityUtil;

import java.util.List;

/**
 * 未来几天的温度趋势：每天一列，上面星期和天气图标，下面最高、最低温度两条折线
 */
public class TrendView extends View {
	private List<WeatherModel.FutureWeatherData> mData;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	static final int SMALL_PICS[] = { R.drawable.weather_statue_small0,
			R.drawable.weather_statue_small1, R.drawable.weather_statue_small2,
			R.drawable.weather_statue_small3, R.drawable.weather_statue_small4,
			R.drawable.weather_statue_small5, R.drawable.weather_statue_small6,
			R.drawable.weather_statue_small7, R.drawable.weather_statue_small8,
			R.drawable.weather_statue_small9, R.drawable.weather_statue_small10,
			R.drawable.weather_statue_small11, R.drawable.weather_statue_small12,
			R.drawable.weather_statue_small13, R.drawable.weather_statue_small14,
			R.drawable.weather_statue_small15, R.drawable.weather_statue_small16,
			R.drawable.weather_statue_small17, R.drawable.weather_statue_small18,
			R.drawable.weather_statue_small19, R.drawable.weather_statue_small20,
			R.drawable.weather_statue_small21, R.drawable.weather_statue_small22, };

	public TrendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.weather_trend_bg);
	}

	public void setTreadData(List<WeatherModel.FutureWeatherData> data) {
		mData = data;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mData == null || mData.size() == 0)
			return;
		int n = mData.size();
		float colWidth = getWidth() / (float) n;
		int dp = DensityUtil.dip2px(getContext(), 1);
		int iconSize = 24 * dp;
		float top = 50 * dp, bottom = getHeight() - 20 * dp;
		int max = Integer.MIN_VALUE, min = Integer.MAX_VALUE;
		for (WeatherModel.FutureWeatherData d : mData) {
			max = Math.max(max, toInt(d.getHigh()));
			min = Math.min(min, toInt(d.getLow()));
		}
		float step = max == min ? 0 : (bottom - top) / (max - min);
		mPaint.setTextSize(12 * dp);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setStrokeWidth(2 * dp);
		float lastX = 0, lastHigh = 0, lastLow = 0;
		for (int i = 0; i < n; i++) {
			WeatherModel.FutureWeatherData d = mData.get(i);
			float x = colWidth * i + colWidth / 2;
			mPaint.setColor(Color.WHITE);
			canvas.drawText(d.getWeek() == null ? "" : d.getWeek(), x, 14 * dp, mPaint);
			int code = toInt(d.getCode());
			Drawable icon = getResources().getDrawable(SMALL_PICS[code < 0 || code > 22 ? 0 : code]);
			icon.setBounds((int) x - iconSize / 2, 20 * dp, (int) x + iconSize / 2, 20 * dp + iconSize);
			icon.draw(canvas);
			float high = bottom - (toInt(d.getHigh()) - min) * step;
			float low = bottom - (toInt(d.getLow()) - min) * step;
			if (i > 0) {
				mPaint.setColor(0xfff2882b);
				canvas.drawLine(lastX, lastHigh, x, high, mPaint);
				mPaint.setColor(0xff4aa3df);
				canvas.drawLine(lastX, lastLow, x, low, mPaint);
			}
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(x, high, 3 * dp, mPaint);
			canvas.drawCircle(x, low, 3 * dp, mPaint);
			canvas.drawText(d.getHigh() + "°", x, high - 6 * dp, mPaint);
			canvas.drawText(d.getLow() + "°", x, low + 16 * dp, mPaint);
			lastX = x;
			lastHigh = high;
			lastLow = low;
		}
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(TextUtils.isEmpty(s) ? "0" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
