/*
 * Shows weather for the current city and any saved cities as swipeable pages. onCreate wires the
 * buttons and calls startTask, whose GetWeatherTask builds a comma-separated id list from
 * Constant.city_weather_cityid and the "weather_city" preference and stores the service reply in
 * mBaseDataModel. The success callback checks that reply's error fields and calls buildViewPager,
 * which inflates one page per WeatherModel into mViewLists for MyPagerAdapter and adds a matching
 * dot to mTopLayout. setBackground keeps the title, dots and background in step with the selected
 * page, whose position is kept in mIndex.
 */
package com.example.tianqi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.http.BaseTask;
import com.example.model.BaseDataModel;
import com.example.model.WeatherModel;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.tianqi.http.TianqiRestService;
import com.example.util.DensityUtil;
import com.example.util.SharedprefUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherActivity extends Activity{

	private ViewPager mViewPager;
	
	private MyPagerAdapter mPagerAdapter;
	
	/**
	 * Fetched models, one per page, in the same order as mViewLists and mPointImage; setBackground
	 * indexes all three with the same page position.
	 */
	private ArrayList<WeatherModel> mWeatherModels;
	
	private ArrayList<View> mViewLists;
	
	private LinearLayout mTopLayout;
	private RelativeLayout mWeatherLayout;
	
	private Context mContext;
	
	private BaseDataModel<ArrayList<WeatherModel>> mBaseDataModel;
	
	private List<ImageView> mPointImage;
	private TextView mTitleText;
	
	/**
	 * Set by onActivityResult on RESULT_OK so the next buildViewPager selects the last page;
	 * cleared once it has been used.
	 */
	private boolean isLast;
	
	private LinearLayout layout_2 = null;
	
	/**
	 * Labels for the AQI scale under each page; the last label becomes "500+" when the AQI exceeds
	 * 500.
	 */
	private static final String[] INDEX = { "0", "100","200", "300", "400", "500"};
	
	private static final int[] BG_COLOR = { R.color.weather_bg_fog,R.color.weather_bg_rain,R.color.weather_bg_sand,R.color.weather_bg_shade,R.color.weather_bg_snow,R.color.weather_bg_sun,R.color.weather_bg_unknow };
	
	private static final int[] BG_PIC = { R.drawable.weather_bg_fog,R.drawable.weather_bg_rain,R.drawable.weather_bg_sand,R.drawable.weather_bg_shade,R.drawable.weather_bg_snow,R.drawable.weather_bg_sun,R.drawable.weather_bg_unknow };

	// weather codes per background, in the order of BG_COLOR and BG_PIC
	private static final int[][] BG_STATUE = { { 21 }, { 4,5,6,7,8,9,10,11,12},{ 18,19,20 },{ 2,3 },{ 13,14,15,16,17 },{ 1},{ 999 } };           
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather);
		mContext = this;
		
		StaticMethod.getBoolean(this, "needWeatherMainTip", true);
		
		mBaseDataModel = new BaseDataModel<ArrayList<WeatherModel>>();
		
		mViewPager = (ViewPager) findViewById(R.id.weather_pager_layout);
		mWeatherLayout = (RelativeLayout) findViewById(R.id.weather_layout);
		mTitleText = (TextView) findViewById(R.id.weather_titler);
		mTopLayout = (LinearLayout) findViewById(R.id.weather_top_point_layout);
		findViewById(R.id.weather_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.weather_addcity).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WeatherSettingsActivity.class);
				// The whole last reply goes to the settings screen, and requestCode 0 brings its
				// result back to onActivityResult.
				intent.putExtra("WeatherSettingsActivity.BUNDLE_KEY", mBaseDataModel);
				startActivityForResult(intent, 0);
			}
		});
		
		startTask();
	}
	
	private void startTask() {
		GetWeatherTask task = new GetWeatherTask(this);
		task.execute(new Runnable(){
            @Override
            public void run()
            {
            	// The callback reads mBaseDataModel, which GetWeatherTask.getData assigns, so it
            	// relies on BaseTask running getData before this Runnable; an error code other
            	// than "0", a non-empty error message, or null data each end in a toast instead of
            	// pages.
            	if(mBaseDataModel != null){
            		if(mBaseDataModel.getErrorCode().equals("0")){
    	            	if(TextUtils.isEmpty(mBaseDataModel.getErrorMessage())){
    	            		mWeatherModels = mBaseDataModel.getData();
    	            		if(mWeatherModels != null){
    	            			buildViewPager();
    	            		}else{
    	            			DialogHelper.showToast(mContext,"暂无数据，请退出后重试");
    	            		}
    	            	}else
    	            		DialogHelper.showToast(mContext,mBaseDataModel.getErrorMessage());
	            	}else
	            		DialogHelper.showToast(mContext,"服务器异常请稍后重试");
            	}
            }
        }, new Runnable(){
            @Override
            public void run()
            {
            }
        });
	}
	
	/**
	 * Clearing mViewLists and notifying the old adapter before refilling keeps the pager from
	 * holding views of the previous fetch; the dots are rebuilt from scratch the same way.
	 */
	private void buildViewPager(){
		if(mViewLists == null)
			mViewLists = new ArrayList<View>();
		else{
			mViewLists.clear();
        	if(mPagerAdapter != null)
        		mPagerAdapter.notifyDataSetChanged();
		}
		mPointImage = new ArrayList<ImageView>();
		mTopLayout.removeAllViews();
		// Pages are built only when there is at least one model and the first model has at least
		// one forecast day; otherwise a failure toast is shown and the pager keeps its emptied
		// list.
		if(mWeatherModels.size() > 0 && mWeatherModels.get(0).getFuture().size() > 0){
			for(WeatherModel model : mWeatherModels){
				View view = LayoutInflater.from(this).inflate(R.layout.weather_page_layout, null);
				TrendView trendView = (TrendView) view.findViewById(R.id.chatline_view);
				trendView.setTreadData(model.getFuture());
				
				// The first forecast day supplies the state text and the low and high values;
				// those setters are skipped for a model with no forecast.
				WeatherModel.FutureWeatherData data = model.getFuture().size() > 0 ? model.getFuture().get(0) : null;
				
				WeatherHeaderLayout mHeaderLayout = (WeatherHeaderLayout) view.findViewById(R.id.weather_header_layout);
				mHeaderLayout.setTopText(model.getNow().getTemperature());
				if(data != null)
					mHeaderLayout.setTopStatueText(data.getWeatherstate());
				mHeaderLayout.setUpdateText("更新于   " + model.getNow().getLast_update());
				if(data != null){
					mHeaderLayout.setLowDegreeText(data.getLow());
					mHeaderLayout.setHighDegreeText(data.getHigh());
				}
				mHeaderLayout.setWeekDayText(model.getNow().getDay());
				mHeaderLayout.setStatueImage(model.getNow().getCode());
				mHeaderLayout.setRainText(model.getNow().getHumidity());
				mHeaderLayout.setWindText(model.getNow().getWind());
				TextView weather_pollute_degree = (TextView) view.findViewById(R.id.weather_pollute_degree);
				TextView weather_pollute_level = (TextView) view.findViewById(R.id.weather_pollute_level);
				TextView weather_pm2_5 = (TextView) view.findViewById(R.id.weather_pm2_5);
				TextView weather_pm10 = (TextView) view.findViewById(R.id.weather_pm10);
				TextView weather_no2 = (TextView) view.findViewById(R.id.weather_no2);
				TextView weather_so2 = (TextView) view.findViewById(R.id.weather_so2);
				TextView weather_co2_5 = (TextView) view.findViewById(R.id.weather_co2_5);
				TextView weather_o3 = (TextView) view.findViewById(R.id.weather_o3);
				TextView weather_tip = (TextView) view.findViewById(R.id.weather_tip);
				// Any exception here, such as a non-numeric AQI from parseInt, skips the rest of
				// the air-quality block for this page while the page itself is still added below.
				try {
					int aqi = Integer.parseInt(model.getAir().getAqi());
					String pollute_level;
					// Example: aqi 120 is above 100 but not above 150, so it gets the fourth
					// band's label and, from the colour chain below, 0xff97d02a.
					if(aqi > 300)
						pollute_level = "严重污染";
					else if(aqi > 200)
						pollute_level = "重度污染";
					else if(aqi > 150)
						pollute_level = "中度污染";
					else if(aqi > 100)
						pollute_level = "轻度污染";
					else if(aqi > 50)
						pollute_level = "良";
					else
						pollute_level = "优";
					// Colour bands differ from the label bands: the default green up to 100, then
					// steps above 100, 200, 300 and 400.
					int fontColor = 0xff3eb82d;
					if(aqi > 400)
						fontColor = Color.RED;
					else if(aqi > 300)
						fontColor = 0xfff2882b;
					else if(aqi > 200)
						fontColor = 0xfff9ea45;
					else if(aqi > 100)
						fontColor = 0xff97d02a;
					weather_pollute_degree.setText(model.getAir().getAqi());
					weather_pollute_degree.setTextColor(fontColor);
					weather_pollute_level.setText(pollute_level);
					weather_pollute_level.setTextColor(fontColor);
					weather_pm2_5.setText(model.getAir().getPm25());
					weather_pm10.setText(model.getAir().getPm10());
					weather_no2.setText(model.getAir().getNo2());
					weather_so2.setText(model.getAir().getSo2());
					weather_co2_5.setText(model.getAir().getCo());
					weather_o3.setText(model.getAir().getO3());
					weather_tip.setText(model.getAir().getSuggestion());
					LinearLayout image_line = (LinearLayout) view.findViewById(R.id.weather_index_image);
					layout_2 = (LinearLayout) view.findViewById(R.id.weather_index_number);
					// The scale spans the screen width minus 50dp and is split into five
					// intervals, each label slightly narrower than one; e.g. a width of 1000px
					// with 5dp at 10px gives labels of 200 - 10 = 190px.
					int mWindth = Constant.screenWidth - DensityUtil.dip2px(mContext, 50);
					int singleWindth = mWindth / 5 - DensityUtil.dip2px(mContext, 5);
					for (int i = 0; i < INDEX.length; i++) {
						android.widget.LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(
								singleWindth, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
						TextView tv = new TextView(mContext);
						tv.setTextColor(mContext.getResources().getColor(R.color.white));
						if (i == (INDEX.length - 1) && aqi > 500) {
							tv.setText("500+");
						} else {
							tv.setText(INDEX[i]);
						}
						layout_2.addView(tv, params_2);
					}
					ImageView im_image2 = new ImageView(mContext);
					im_image2.setImageResource(R.drawable.index_arrow);
					android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
							android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
					// The arrow's left padding places it proportionally along the scale: with
					// mWindth 1000 and aqi 120 the padding is (1000 / 500) * 120 = 240; above 500
					// it is pinned to the full width.
					if (aqi > 500) {
						im_image2.setPadding(mWindth, 0, 0, 0);
					} else {
						im_image2.setPadding((int) (((double) mWindth / 500) * aqi), 0, 0, 0);
					}
					image_line.addView(im_image2, params);
				} catch (Exception e) {
				}
				// Resets title, dots and background to page 0 each iteration, before this page's
				// dot is added; the final dot highlight is set after the loop.
				setBackground(0);
				mViewLists.add(view);
				mPagerAdapter = new MyPagerAdapter();
				mViewPager.setAdapter(mPagerAdapter);
				mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					
					@Override
					public void onPageSelected(int arg0) {
						mIndex = arg0;
						setBackground(arg0);
					}
					
					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}
					
					@Override
					public void onPageScrollStateChanged(int arg0) {
					}
				});
				// One dot per page; weather_point2 marks an unselected page and weather_point1 the
				// current one.
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.setMargins(15, 0, 15, 0);
				imageView.setBackgroundResource(R.drawable.weather_point2);
				mTopLayout.addView(imageView,params);
				mPointImage.add(imageView);
			}
			// With isLast set, the rebuilt pager opens on its last page and highlights that page's
			// dot; otherwise the first dot is highlighted.
			if(isLast){
				mPointImage.get(mPointImage.size() - 1).setBackgroundResource(R.drawable.weather_point1);
				mViewPager.setCurrentItem(mPointImage.size() - 1);
				isLast = false;
			}else
				mPointImage.get(0).setBackgroundResource(R.drawable.weather_point1);
			// Reads back the actual position so mIndex matches the page shown.
			mIndex = mViewPager.getCurrentItem();
		} else {
			StaticMethod.showToast(this, "获取天气失败！");
		}
	}
	
	private void setBackground(int index){
		// An index beyond the model list does nothing, e.g. when settings return before any fetch
		// has succeeded.
		if(mWeatherModels != null && mWeatherModels.size() > index){
			mTitleText.setText(mWeatherModels.get(index).getNow().getCityname());
			for(int i = 0 ; i < mPointImage.size() ; i++){
				if(i == index)
					mPointImage.get(i).setBackgroundResource(R.drawable.weather_point1);
				else
					mPointImage.get(i).setBackgroundResource(R.drawable.weather_point2);
			}
			// Finds the BG_STATUE row holding the current code; e.g. code "13" is in row 4, so
			// BG_PIC[4] or BG_COLOR[4] is used. The break leaves only the inner loop, but each
			// code sits in one row, so the result is the same. A code in no row leaves out at -1
			// and the background unchanged.
			int out = -1;
			for(int i = 0 ; i < BG_STATUE.length ; i++){
				for(int j = 0 ; j < BG_STATUE[i].length ; j++){
					if(mWeatherModels.get(index).getNow().getCode().equals(BG_STATUE[i][j] + "")){
						out = i;
						break;
					}
				}
			}
			switch(Integer.parseInt(mWeatherModels.get(index).getNow().getCode())){
			default:
				break;
			}
			if(out != -1){
				// The "isPicBG" preference, true when unset, chooses the picture over the plain
				// colour.
				if(SharedprefUtil.getBoolean(mContext, "isPicBG", true))
					mWeatherLayout.setBackgroundResource(BG_PIC[out]);
				else
					mWeatherLayout.setBackgroundColor(mContext.getResources().getColor(BG_COLOR[out]));
			}
		}
	}
	
	class GetWeatherTask extends BaseTask
	{
		public
		GetWeatherTask(Context context)
		{
			super("获取天气中，请稍后...", context);
		}
		
		@Override
		public String getData() throws Exception
		{
			// Puts the current city first: saved ids are stored as ",id" segments, so for id A and
			// ids ",B,A" the ",A" segment is removed and A prepended, giving "A,B"; with ",B" the
			// result is "A,B"; with no saved ids it is just A.
			String id = Constant.city_weather_cityid;
			String ids = SharedprefUtil.get(mContext, "weather_city", "");
			if(TextUtils.isEmpty(ids)){
				ids = id;
			}else{
				if(ids.contains(id)){
					ids = id + ids.replace("," + id, "");
				}else 
					ids = id+ids;
			}
			// The fallback id applies only when both the current city id and the saved list are
			// empty.
			if(ids.equals(""))
				ids = "101160101";
			mBaseDataModel = TianqiRestService.getWeatherData(ids);
			// The reply reaches the callback through mBaseDataModel rather than the return value.
			return null;
		}
		
		@Override
		public void onStateError(String resString)
		{
			
		}
	}
	
	class MyPagerAdapter extends PagerAdapter
	{
		
		@Override
		public int getCount()
		{
			// The count follows mViewLists, so buildViewPager must notify the adapter whenever it
			// clears that list.
			return mViewLists.size();
		}
		
		@Override
		public boolean isViewFromObject(View view, Object obj)
		{
			return view == obj;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
			Object object)
		{
			// The guard skips removal when the list was cleared before the pager destroyed this
			// page.
			if(position < mViewLists.size())
				container.removeView(mViewLists.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			// The page view itself is the key object, matching the identity test in
			// isViewFromObject.
			container.addView(mViewLists.get(position));
			return mViewLists.get(position);
		}
		
	}
	
	/**
	 * The page on screen, used to restore the background when settings return without
	 * RESULT_OK.
	 */
	private int mIndex;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// RESULT_OK triggers a full refetch and marks the rebuilt pager to show its last page; any
		// other result only reapplies the current page's background.
		switch(resultCode){
		case RESULT_OK:
			isLast = true;
			startTask();
			break;
		default:
			setBackground(mIndex);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
