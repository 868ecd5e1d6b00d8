/*
 * Lets the user pick a city to add to the weather list. On start a BaseTask fetches hot cities
 * into mCityModels and lists their names, and typing replaces that list with matches from the
 * local CityData store. Tapping an entry appends its id to the "weather_city" preference, sends
 * createCity on a new thread and returns RESULT_OK. getLocalPropteis, run from the search view's
 * click, fills the local city store from the service when it is empty and requests the server city
 * list when no ids are saved.
 */
package com.example.tianqi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.example.http.BaseTask;
import com.example.model.BaseDataModel;
import com.example.model.CityBigDataModel;
import com.example.model.CityData;
import com.example.model.CityModel;
import com.example.model.InitCityModel;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.tianqi.http.TianqiRestService;
import com.example.util.SharedprefUtil;

import java.util.ArrayList;
import java.util.List;

public class WeatherAddCityActivity extends Activity
{
	
	private Context mContext;
	
	private EditText mEditText;
	
	private CityData mCityData;
	
	private ListView mListView;
	
	/**
	 * Names shown in the list, kept index-aligned with mCityModels so a clicked position maps to
	 * its CityModel.
	 */
	private List<String> mListString;
	
	private ArrayList<CityModel> mCityModels;
	
	private ArrayAdapter<String> mAdapter;
	
	private BaseDataModel<InitCityModel> mInitCityModels;
	
	private BaseDataModel<ArrayList<CityBigDataModel>> mCityBigDataModel;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.weather_settings_addcity);
		
		mContext = this;
		
		mCityData = new CityData(mContext);
		
		findViewById(R.id.weather_back).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		
		findViewById(R.id.weather_search).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				getLocalPropteis();
			}
		});
		
		mEditText = (EditText) findViewById(R.id.weather_search);
		
		// The watcher is registered before mListString exists; that list is assigned a few lines
		// below, before any typing can fire onTextChanged.
		mEditText.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
				int count)
			{
				// Each change rebuilds both lists from CityData.getCitys, replacing the hot-city
				// entries.
				ArrayList<CityModel> mCities = mCityData.getCitys(s.toString());
				if(mCityModels == null)
					mCityModels = new ArrayList<CityModel>();
				mCityModels.clear();
				mListString.clear();
				mCityModels.addAll(mCities);
				for(CityModel model : mCityModels)
				{
					mListString.add(model.getCityname());
				}
				mAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
				int after)
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
			}
		});
		
		mListString = new ArrayList<String>();
		
		mListView = (ListView) findViewById(R.id.weather_mycity_list);
		mAdapter = new ArrayAdapter<String>(this, R.layout.weather_city_list_item, mListString);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id)
			{
				String cityId = SharedprefUtil.get(mContext, "weather_city", "");
				String mCityId = Constant.city_weather_cityid;
				// A city counts as already added when its id occurs in the saved string or equals
				// the current city id.
				if(cityId.contains(mCityModels.get(position).getCityid()) || mCityId.equals(mCityModels.get(position).getCityid()))
					StaticMethod.showToast(mContext, "所选城市已添加过");
				else
				{
					// Saved ids form a string of ",id" segments, e.g. "" becomes ",X";
					// WeatherActivity relies on this comma-before-id form when it moves the
					// current city to the front.
					String new_city = cityId + "," + mCityModels.get(position).getCityid();
					SharedprefUtil.save(mContext, "weather_city", new_city);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive())
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					// createCity runs off the main thread and the activity finishes without
					// waiting, so RESULT_OK reflects only the preference update.
					new Thread(new Runnable(){
						@Override
						public void run()
						{
							TianqiRestService.createCity(mCityModels.get(position).getCityid(), mCityModels.get(position).getCityname());
						}
					}).start();
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		
		BaseTask task = new BaseTask("获取热门城市，请稍后...", this)
		{
			
			@Override
			public void onStateError(String resString)
			{
				
			}
			
			@Override
			public String getData() throws Exception
			{
				// Hot cities replace mCityModels only when the reply and its data are non-null;
				// the callback then fills the name list from them.
				BaseDataModel<ArrayList<CityModel>> mAllCities = TianqiRestService.getHotCity();
				if(mAllCities != null)
				{
					if(mAllCities.getData() != null)
					{
						mCityModels = mAllCities.getData();
					}
				}
				return null;
			}
		};
		task.execute(new Runnable(){
			
			@Override
			public void run()
			{
				if(mCityModels != null)
				{
					mListString.clear();
					for(CityModel model : mCityModels)
					{
						mListString.add(model.getCityname());
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}, new Runnable(){
			
			@Override
			public void run()
			{
			}
		});
	}
	
	private void getLocalPropteis()
	{
		final CityData cityData = new CityData(this);
		// The local city store is fetched and saved only when it has no cities, so later searches
		// can read it.
		if(!cityData.hasCitys())
		{
			BaseTask baseTask = new BaseTask(this)
			{
				
				@Override
				public void onStateError(String resString)
				{
					
				}
				
				@Override
				public String getData() throws Exception
				{
					mInitCityModels = TianqiRestService.getCity();
					return null;
				}
			};
			baseTask.execute(new Runnable(){
				
				@Override
				public void run()
				{
					if(mInitCityModels != null)
					{
						if(mInitCityModels.getData() != null)
						{
							if(mInitCityModels.getData().getList() != null)
							{
								cityData.saveCitys(mInitCityModels.getData().getList());
							}
						}
					}
				}
			}, new Runnable(){
				
				@Override
				public void run()
				{
				}
			});
		}
		// The server city list is requested only when no ids are saved; the callback joins the
		// returned ids into ",id" segments.
		final String cityIds = SharedprefUtil.get(this, "weather_city", "");
		if(TextUtils.isEmpty(cityIds))
		{
			GetCityTask task = new GetCityTask(this);
			task.execute(new Runnable(){
				@Override
				public void run()
				{
					String cityID = "";
					if(mCityBigDataModel != null)
					{
						if(mCityBigDataModel.getData() != null)
						{
							if(mCityBigDataModel.getData().size() > 0)
							{

								for(CityBigDataModel model : mCityBigDataModel.getData())
								{
									cityID += "," + model.getCityIdString();
								}

							}
						}
					}	
				}
			}, new Runnable(){
				
				@Override
				public void run()
				{
				}
			});
		}
	}
	
	/**
	 * Keeps its reply in the activity's mCityBigDataModel, which the callback in getLocalPropteis
	 * reads.
	 */
	class GetCityTask extends BaseTask
	{
		
		private Context mContext;
		
		public
			GetCityTask(Context context)
		{
			super(context);
			mContext = context;
		}
		
		@Override
		public String getData() throws Exception
		{
			mCityBigDataModel = TianqiRestService.getCities();
			return null;
		}
		
		@Override
		public void onStateError(String resString)
		{
			
		}
	}
}
