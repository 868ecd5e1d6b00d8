/*
 * Keeps the skin's program icons in a local SQLite table whose rows hold an id, an image, a title,
 * four color component strings and a tag. insterData writes a list of icons under one id, first
 * asking isCache whether that id already has rows and, if so, clearing the tagged rows with
 * delContonData. The querrBy methods read back either every icon for an id or a single column, so
 * they find data only after insterData has stored rows under the same id. Every database call goes
 * through the SQLiteAccessHelper singleton obtained from the stored Context.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Context;
import android.database.Cursor;

import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class SkinProgramIconCache
{
	public static final String GEN_SKIN_ProgramIcon_TABLE_NAME = "T_SkinProgramIconCache";
	/**
	 * Schema for the cache table, which nothing in this class executes, so it must already have
	 * run on the helper's database before any method here is called. PID is the only unique key,
	 * and the colors and the tag are all stored as TEXT.
	 */
	public static final String CREATE_SKIN_ProgramIcon_TABLE = "CREATE TABLE IF NOT EXISTS "+ GEN_SKIN_ProgramIcon_TABLE_NAME +
	"("+"PID INTEGER PRIMARY KEY AUTOINCREMENT,"+
	"F_ID"+" TEXT,"+
	"F_Image"+" TEXT,"+
	"F_Title"+" TEXT,"+
	"F_Red"+" TEXT,"+
	"F_Green"+" TEXT,"+
	"F_Blue"+" TEXT,"+
	"F_Alpha"+" TEXT,"+
	"F_Tag" + " TEXT"+")";
	/**
	 * Passed to SQLiteAccessHelper.getInstance on every database call and kept for the object's
	 * whole lifetime.
	 */
	Context context;
public SkinProgramIconCache(Context contextF)
{
	context=contextF;
}
/**
 * insert Data
 */
public void insterData(List<SkinProgramIconImpl> list,String iID)
{
	// Example: if id "7" already has rows, isCache returns 1 and delContonData removes every row
	// tagged 1 under any id, and then each list item is inserted under "7". If "7" has no rows,
	// the rows of other ids stay. An empty list still runs the delete when the id is cached, which
	// leaves no tagged rows.
	if(SkinProgramIconCache.this.isCache(iID)==1)
	{
		// delete the cached rows before inserting the new ones
		SkinProgramIconCache.this.delContonData();
	}
	// PID is never supplied and is the only unique key, so OR REPLACE finds no conflict and each
	// execution appends a row. F_Tag is always written as "1", the value delContonData matches.
	String strSql = "INSERT OR REPLACE INTO " + GEN_SKIN_ProgramIcon_TABLE_NAME
	+ "(F_ID,F_Image,F_Title,F_Red,F_Green,F_Blue,F_Alpha,F_Tag)VALUES(?,?,?,?,?,?,?,?)";
	if (list.size()!=0)
	{
		for (int i = 0; i < list.size(); i++)
		{
			SkinProgramIconImpl data = list.get(i);
			// Each item becomes its own execSQL call with bound arguments, in list order, and the
			// color strings are stored exactly as the item returns them.
			SQLiteAccessHelper.getInstance(context).execSQL(strSql,
				new Object[]{ 
				iID,
				data.getImage(),data.getTitle(),data.getRed(),data.getGreen(),data.getBlue(),data.getAlpha(),"1"
			});
		}
	}
}
/**
 * Check whether data is cached: 1 if rows exist for the id, otherwise -1
 */
public int isCache(String iID)
{
	// Starts at 1 and becomes -1 only when the id has no rows. The cursor is closed on both
	// branches before the value is returned.
	int a=1;
	String strSql="SELECT F_ID FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=?";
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
public List<SkinProgramIconImpl> querrByall(String iID )
{
	// There is no ORDER BY, so row order is left to SQLite. F_ID and F_Tag are not copied into the
	// objects, and an id with no rows yields an empty list rather than null.
	String strSql="SELECT * FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=?";
	List<SkinProgramIconImpl> list = new ArrayList<SkinProgramIconImpl>();
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		SkinProgramIconImpl data = new SkinProgramIconImpl();
		data.setImage(cur.getString(cur.getColumnIndex("F_Image")));
		data.setTitle(cur.getString(cur.getColumnIndex("F_Title")));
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
 * Query return Icon
 */
public String querrByIcon(String iID ,String iTitle)
{
	// Walks every row matching both id and title and keeps the last value read, so duplicate pairs
	// resolve to whichever row comes last; returns null when nothing matches.
	String temp = null;
	String strSql="SELECT F_Image FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=? and F_Title=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID,iTitle});
	for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
	{
		temp = cur.getString(cur.getColumnIndex("F_Image"));
	}
	if(!cur.isClosed()){
		cur.close();
	}
	return temp;
}
/**
 * Query return red
 */
public String querrByRed(String iID)
{
	// Unlike querrByIcon, the title here is fixed by the literal in the arguments, so the color
	// comes from that one icon entry, with the same last-row rule and a null result when it is
	// absent.
	String temp = null;
	String strSql="SELECT F_Red FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=? and F_Title=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID,"资讯"});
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
	// Same lookup as querrByRed, reading the green column of the fixed-title row.
	String temp = null;
	String strSql="SELECT F_Green FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=?  and F_Title=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID,"资讯"});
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
	String strSql="SELECT F_Blue FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=?  and F_Title=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID,"资讯"});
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
	String strSql="SELECT F_Alpha FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_ID=? and F_Title=?";
	Cursor cur =SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString(),new String[]{iID,"资讯"});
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
	// F_Tag is TEXT and holds "1", while the literal here is the integer 1; SQLite applies the
	// column's text affinity to the literal before comparing, so rows written by insterData match.
	// The filter ignores F_ID, so every id's rows are cleared.
	String delstrSql="delete FROM " + GEN_SKIN_ProgramIcon_TABLE_NAME + " where F_Tag=1";
	SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
}
}
