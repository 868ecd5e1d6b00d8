/*
 * Stores one channel list in its own SQLite table through SQLiteAccessHelper, as one
 * implementation of ZhengwuChannelCache. A new channel order is saved by calling delContonData and
 * then insterSkin, and read back with queryAll; isCache reports whether the table has any rows.
 */
package com.jalrolia.yqtv.zhengwu;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.example.util.LogUtill;
import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class CountyDynamicChannelCache extends ZhengwuChannelCache {

	public CountyDynamicChannelCache(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * CREATE_Channel_TABLE builds this table with an autoincrement PID plus text columns for
	 * title, channel id and tag.
	 */
	public static final String GEN_Channel_TABLE_NAME="T_CountyDynamicChannelCache";//Chennel表名
	public static final String CREATE_Channel_TABLE="CREATE TABLE IF NOT EXISTS "+
			GEN_Channel_TABLE_NAME +"(PID INTEGER PRIMARY KEY AUTOINCREMENT,F_Title TEXT,F_ChannelId TEXT,F_Tag TEXT)";
	
	
	/**
	 * 插入或替换list列表数据
	 * @param list
	 */
	public  void insterSkin(List<ChannelImpl> list) throws SQLException{
		LogUtill.e(GEN_Channel_TABLE_NAME);		
		String strSql="INSERT OR REPLACE INTO  "+GEN_Channel_TABLE_NAME+"(" +
				"F_Title,F_ChannelId,F_Tag)" +
				"VALUES(?,?,?)";		
		// An empty list returns before any SQL runs, so the table keeps its current rows.
		if(list.size()==0)
		{
			return;
		}else
		{
			for (int i = 0; i < list.size(); i++) {
				ChannelImpl data = list.get(i);
				// Each channel is written by its own statement, in list order, with the tag fixed
				// to "1" so delContonData can find it later.
				SQLiteAccessHelper.getInstance(context).execSQL(strSql,new Object[]{
					data.getTitle(),
					data.getChannelId(),
					"1"
				});
			}
		}
	}
	
	/**
	 * 判断缓存表中是否有数据
	 * @return 
	 */
	public  int isCache(){
		int flag = -1;
		String strSql="SELECT * FROM  "+GEN_Channel_TABLE_NAME;
		Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString());
		// Yields 1 when at least one row exists and -1 when the table is empty; the cursor is
		// closed on both paths.
		if(aa.getCount()>0)
		{
			flag =1;
			aa.close();
		}else
		{
			aa.close();
		}
		return flag;
	}
	
	/**
	 * 查询数据库返回频道列表
	 * @return
	 */
	public  List<ChannelImpl> queryAll(){
		String strSql="SELECT * FROM  "+GEN_Channel_TABLE_NAME;
		List<ChannelImpl> list = new ArrayList<ChannelImpl>();
		
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString());
		
		// Only channel id and title are copied into each object; PID and tag stay in the table.
		for(cur.moveToFirst();!cur.isAfterLast();cur.moveToNext())
		{
			ChannelImpl data = new ChannelImpl();
			data.setChannelId(cur.getString(cur.getColumnIndex("F_ChannelId")));
			data.setTitle(cur.getString(cur.getColumnIndex("F_Title")));
			list.add(data);
		}
		if (cur != null && !cur.isClosed()) {
			cur.close();
		}
		return  list;
	}

	/**
	 * 删除本地缓存
	 */
	public  void delContonData(){
		// Removes only rows tagged "1", which covers every row insterSkin writes.
		String delstrSql="delete FROM "+ GEN_Channel_TABLE_NAME+" where F_Tag='1'";
		SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
	}
	
}
