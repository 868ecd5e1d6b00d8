/*
 * Caches the skin's program backgrounds in a local SQLite table whose rows hold an id, two image
 * strings, four color component strings and a tag. insterData stores a list under one id, after
 * using isCache to decide whether to clear the tagged rows first. querrByall rebuilds the whole
 * list for an id, and the single-column queries each read one value from that id's rows. Every
 * database call goes through the SQLiteAccessHelper singleton obtained from the Context given to
 * the constructor.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Context;
import android.database.Cursor;

import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class SkinProgrambackgroundCache 
{
	public static final String GEN_SKIN_Programbackground_TABLE_NAME = "T_SkinProgrambackgroundCache";
	/**
	 * Schema for the background table, which nothing in this class executes, so it must already
	 * have run before any method here is called. PID is the only unique key, and every other
	 * column, colors and tag included, is TEXT.
	 */
	public static final String CREATE_SKIN_Programbackground_TABLE = "CREATE TABLE IF NOT EXISTS "+ GEN_SKIN_Programbackground_TABLE_NAME +
	"("+"PID INTEGER PRIMARY KEY AUTOINCREMENT,"+
	"F_ID"+" TEXT,"+
	"F_Image4"+" TEXT,"+
	"F_Image5"+" TEXT,"+
	"F_Red"+" TEXT,"+
	"F_Green"+" TEXT,"+
	"F_Blue"+" TEXT,"+
	"F_Alpha"+" TEXT,"+
	"F_Tag" + " TEXT"+")";
	Context context;
public SkinProgrambackgroundCache(Context contextF)
{
	context=contextF;
}
/**
 * insert Data
 */
public void insterData(List<SkinProgrambackgroundImpl> list,String iID)
{
	// Example: if id "3" has rows, isCache returns 1 and delContonData deletes every row tagged 1
	// under any id, then the new items are written under "3". If "3" has no rows, other ids' rows
	// are kept, and an empty list with a cached id leaves no tagged rows.
	if(SkinProgrambackgroundCache.this.isCache(iID)==1)
	{
		// delete the cached rows before inserting the new ones
		SkinProgrambackgroundCache.this.delContonData();
	}
	// PID is never supplied and is the only unique key, so OR REPLACE never replaces and each item
	// adds a row. The tag is always "1", which delContonData matches.
	String strSql = "INSERT OR REPLACE INTO " + GEN_SKIN_Programbackground_TABLE_NAME
	+ "(F_ID,F_Image4,F_Image5,F_Red,F_Green,F_Blue,F_Alpha,F_Tag)VALUES(?,?,?,?,?,?,?,?)";
	if (list.size()!=0)
	{
		for (int i = 0; i < list.size(); i++)
		{
			SkinProgrambackgroundImpl data = list.get(i);
			SQLiteAccessHelper.getInstance(context).execSQL(strSql,
				new Object[]{ 
				iID,
				data.getImage4(),data.getImage5(),data.getRed(),data.getGreen(),data.getBlue(),data.getAlpha(),"1"
			});
		}
	}
}
/**
 * Check whether data is cached: 1 if rows exist for the id, otherwise -1
 */
public int isCache(String iID)
{
	// Returns 1 when at least one row has this id and -1 otherwise, closing the cursor on either
	// path.
	int a=1;
	String strSql="SELECT F_ID FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	Cursor aa=SQLiteAccessHelper.getInstance(context).rawQuery(strSql,new String[]{iID});
	if (aa.getCount()>0)
	{
		aa.close();
	}
	else
	{
		aa.close();
		a=-1;
	}
	return a;
}
/**
 * Query the Gen Data
 */
public List<SkinProgrambackgroundImpl> querrByall(String iID )
{
	// Row order is left to SQLite, since there is no ORDER BY. The objects get images and colors
	// but not F_ID or F_Tag, and an unknown id gives an empty list, never null.
	String strSql="SELECT * FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	List<SkinProgrambackgroundImpl> list = new ArrayList<SkinProgrambackgroundImpl>();
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		SkinProgrambackgroundImpl data = new SkinProgrambackgroundImpl();
		data.setImage4(cur.getString(cur.getColumnIndex("F_Image4")));
		data.setImage5(cur.getString(cur.getColumnIndex("F_Image5")));
		data.setAlpha(cur.getString(cur.getColumnIndex("F_Alpha")));
		data.setBlue(cur.getString(cur.getColumnIndex("F_Blue")));
		data.setGreen(cur.getString(cur.getColumnIndex("F_Green")));
		data.setRed(cur.getString(cur.getColumnIndex("F_Red")));	
		list.add(data);
	}
	if(!cur.isClosed()){
		cur.close();
	}
	
	return list;
}
/**
 * Query return image
 */
public String querrByImage(String iID )
{
	// Reads only F_Image4; F_Image5 comes back only through querrByall. With several rows for one
	// id, the last row read wins, and null means the id has no row.
	String temp = null;
	String strSql="SELECT F_Image4 FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		temp = cur.getString(cur.getColumnIndex("F_Image4"));
	}
	if(!cur.isClosed()){
		cur.close();
	}
	return temp;
}
/**
 * Query return red
 */
public String querrByRed(String iID )
{
	String temp = null;
	// Color lookups here filter by id alone, with no title as in the icon cache, so when an id has
	// several rows the value comes from the last row read.
	String strSql="SELECT F_Red FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		temp = cur.getString(cur.getColumnIndex("F_Red"));
	}
	if(!cur.isClosed()){
		cur.close();
	}
	return temp;
}
/**
 * Query return Green
 */
public String querrByGreen(String iID )
{
	String temp = null;
	String strSql="SELECT F_Green FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		temp = cur.getString(cur.getColumnIndex("F_Green"));
	}
	if(!cur.isClosed()){
		cur.close();
	}
	return temp;
}
/**
 * Query return Blue
 */
public String querrByBlue(String iID )
{
	String temp = null;
	String strSql="SELECT F_Blue FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		temp = cur.getString(cur.getColumnIndex("F_Blue"));
	}
	if(!cur.isClosed()){
		cur.close();
	}
	return temp;
}
/**
 * Query return Alpha
 */
public String querrByAlpha(String iID )
{
	String temp = null;
	String strSql="SELECT F_Alpha FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_ID=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		temp = cur.getString(cur.getColumnIndex("F_Alpha"));
	}
	if(!cur.isClosed()){
		cur.close();
	}
	return temp;
}
/**
 * delete all rows tagged as cached
 */
public void delContonData()
{
	// The text column holding "1" is compared with the integer literal 1; SQLite converts the
	// literal to text through the column's affinity, so insterData's rows match. F_ID is not part
	// of the filter, so all ids are cleared together.
	String delstrSql="delete FROM " + GEN_SKIN_Programbackground_TABLE_NAME + " where F_Tag=1";
	SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
}
}
