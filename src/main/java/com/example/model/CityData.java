/*
 * Stores and queries city rows in citytable through DatabaseHelper. saveCitys inserts CityModel
 * values, getCityId looks up one id by exact name, getCitys searches by substring, and hasCitys
 * reports whether any row exists. Each method opens its own database handle and closes it before
 * returning, so no connection is kept between calls.
 */
package com.example.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.example.sqlite.DatabaseHelper;

import java.util.ArrayList;

public class CityData {
	private  DatabaseHelper mCityDb;
	private static CityData mInstance;

	public CityData(Context context) {
		mCityDb = new DatabaseHelper(context);
	}

	/**
	 * Returns the shared instance; only the context from the first call is used, and later
	 * arguments are ignored.
	 */
	public static CityData getInstance(Context context) {

		if (mInstance == null) {
			synchronized (CityData.class) {
				mInstance = new CityData(context);
			}
		}
		return mInstance;
	}
	
	/**
	 * 保存data
	 */
	public void saveCitys(ArrayList<CityModel> cityModels) {
		SQLiteDatabase dataBase = mCityDb.getWritableDatabase();
		
		for(CityModel cityModel : cityModels)
		{
			
			ContentValues values = new ContentValues();
			values.put("city_id", cityModel.getCityid());
			values.put("city_name", cityModel.getCityname());
			values.put("pinyin", cityModel.getPinyin());
			values.put("firstletter", cityModel.getFirstletter());
			// The insert result is not checked, so a row that fails is skipped and the loop goes
			// on.
			dataBase.insert("citytable", null, values);
		}
		dataBase.close();
	}
	
	/**
	 * 获取cityid
	 */
	public String getCityId(String cityname)
	{
		String cityidString=null;
		SQLiteDatabase db=mCityDb.getReadableDatabase();
		String sql="SELECT city_id FROM citytable WHERE city_name = ?";
		Cursor cursor=db.rawQuery(sql, new String[]{cityname});
		// When several rows share the name, each pass overwrites the result, so the last row's id
		// is returned; with no match the result is null.
		while(cursor.moveToNext())
		{
			cityidString=cursor.getString(cursor.getColumnIndex("city_id"));
		}
		
		cursor.close();
		db.close();
		
		
		return cityidString;
	}
	
	
	/**
	 * 获取citys
	 */
	public ArrayList<CityModel> getCitys(String cityname)
	{
		ArrayList<CityModel> cityModles=new ArrayList<CityModel>();
		
		SQLiteDatabase db=mCityDb.getReadableDatabase();
		String sql="SELECT * FROM citytable WHERE city_name like ? or pinyin like ? or firstletter like ?";
		// The same term is wrapped in % for all three columns, so "bei" matches any value
		// containing it; only city_id and city_name are copied into the models.
		Cursor cursor=db.rawQuery(sql, new String[]{"%"+cityname+"%","%"+cityname+"%","%"+cityname+"%"});
		while(cursor.moveToNext())
		{
			CityModel cityModel=new CityModel();
			cityModel.setCityid(cursor.getString(cursor.getColumnIndex("city_id")));
			cityModel.setCityname(cursor.getString(cursor.getColumnIndex("city_name")));
			cityModles.add(cityModel);
		}
		cursor.close();
		db.close();
		
		return cityModles;
	}
	
	
	public boolean hasCitys()
	{
		boolean isFlag=false;
		SQLiteDatabase db=mCityDb.getReadableDatabase();
		String sql="SELECT * FROM citytable";
		Cursor cursor=db.rawQuery(sql, new String[]{});
		if(cursor.getCount()>0)
		{
			isFlag=true;
		}
		
		cursor.close();
		db.close();
		
		return isFlag;
	}

}
