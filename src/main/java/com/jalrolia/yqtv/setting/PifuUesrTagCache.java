/*
 * Keeps rows of pid, name and download tag in the SQLite table T_PifuUesrTagCache through
 * SQLiteAccessHelper. Both write methods store "1" in F_TAG, so isCache reports whether any row
 * with that tag exists, and delContonData removes every such row. The query methods read one
 * column by F_PID or F_DownTag. They return the value from the last matching row, or null when no
 * row matches.
 */
package com.jalrolia.yqtv.setting;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.news.information.utils.SQLiteAccessHelper;

public class PifuUesrTagCache {
	
	public static final String GEN_PifuUesrTag_TABLE_NAME = "T_PifuUesrTagCache";
	public static final String  CREATE_PifuUesrTag_TABLE = "CREATE TABLE IF NOT EXISTS "+
    GEN_PifuUesrTag_TABLE_NAME+"(PID INTEGER PRIMARY KEY AUTOINCREMENT,F_PID TEXT,F_TAG TEXT,F_Name TEXT,F_DownTag TEXT)";
	Context context;
	public PifuUesrTagCache(Context context){
		this.context = context;
	}
	/**
	 * Tag is stored in F_DownTag and Name in F_Name. Only PID is unique, and it is generated, so
	 * OR REPLACE meets no conflict and a repeated pid adds a second row.
	 */
	public void insterData(String pid, String Tag, String Name){
		final String strSql = "INSERT OR REPLACE INTO T_PifuUesrTagCache(F_PID,F_TAG,F_Name,F_DownTag)VALUES(?,?,?,?)";
		Log.e("AAAAAAFFFF-->", " insterData---types------------->"+pid);
		SQLiteAccessHelper.getInstance(context).execSQL(strSql,new Object[]{pid, "1", Name, Tag});
	}
	/**
	 * Returns 1 when at least one row has F_TAG '1' and -1 otherwise. The cursor is closed on both
	 * paths.
	 */
	public int isCache(){
		int temp = 1;
		final String strSql = "SELECT * FROM T_PifuUesrTagCache where F_TAG=?";
		Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(strSql,new String[]{"1"});
		if (aa.getCount() > 0) {
			aa.close();
			temp = 1;
		} else {
			aa.close();
			temp = -1;
		}
		return temp;
	}
	/**
	 * Deleting the pid's rows first leaves exactly one row for it after the insert.
	 */
	public void updateData(String pid, String Tag, String Name){
		final String delstrSql = "delete FROM T_PifuUesrTagCache where F_PID=?";
		SQLiteAccessHelper.getInstance(context).execSQL(delstrSql,new Object[]{pid});
		final String strSql = "INSERT OR REPLACE INTO T_PifuUesrTagCache(F_PID,F_TAG,F_Name,F_DownTag)VALUES(?,?,?,?)";
		SQLiteAccessHelper.getInstance(context).execSQL(strSql,new Object[]{pid, "1", Name, Tag});
	}
	public void delByPid(String pid){
		final String delstrSql = "delete FROM T_PifuUesrTagCache where F_PID=?";
		SQLiteAccessHelper.getInstance(context).execSQL(delstrSql,new Object[]{pid});
	}
	public String querrByall(String pid)
	{
		String temp = null;
		final String strSql = "SELECT * FROM T_PifuUesrTagCache where F_PID=?";
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{pid});
		cur.moveToFirst();
		// On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped and
		// null is returned. With several rows, the last one wins.
		while (!cur.isAfterLast())
		{
			temp = cur.getString(cur.getColumnIndex("F_PID"));
			cur.moveToNext();	
		}
		if (!cur.isClosed()) 
		{
			cur.close();
		}
		return temp;
	}
	public String querrByName(String downTag)
	{
		String temp = null;
		final String strSql = "SELECT F_Name FROM "+GEN_PifuUesrTag_TABLE_NAME+" where F_DownTag=?";
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{downTag});
		cur.moveToFirst();
		while (!cur.isAfterLast())
		{
			temp = cur.getString(cur.getColumnIndex("F_Name"));
			cur.moveToNext();	
		}
		if (!cur.isClosed()) 
		{
			cur.close();
		}
		return temp;
	}
	
	/**
	 * The argument is matched against F_DownTag, not F_PID, and the pid of the matching row is
	 * returned.
	 */
	public String querrByPid(String PID)
	{
		String temp = null;
		final String strSql = "SELECT F_PID FROM T_PifuUesrTagCache where F_DownTag=?";
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{PID});
		cur.moveToFirst();
		while (!cur.isAfterLast())
		{
			temp = cur.getString(cur.getColumnIndex("F_PID"));
			cur.moveToNext();	
		}
		if (!cur.isClosed()) 
		{
			cur.close();
		}
		return temp;
	}
	
	public String dowTag(String pid)
	{
		String temp = null;
		final String strSql = "SELECT F_DownTag FROM T_PifuUesrTagCache where F_PID=?";
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{pid});
		cur.moveToFirst();
		while (!cur.isAfterLast())
		{
			temp = cur.getString(cur.getColumnIndex("F_DownTag"));
			cur.moveToNext();	
		}
		if (!cur.isClosed()) 
		{
			cur.close();
		}
		return temp;
	}
	public void delContonData(){
		// F_TAG has TEXT affinity, so SQLite compares it with the text '1', and the rows written
		// by insterData and updateData match.
		final String delstrSql = "delete FROM T_PifuUesrTagCache where F_TAG=1";
		SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
	}


}
