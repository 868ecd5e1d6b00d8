/*
 * Caches a skin list in the SQLite table T_SKINCache through SQLiteAccessHelper. insterSkin clears
 * the tagged rows and writes each SkinImpl as a row tagged "1", and queryAll reads every row back
 * as SkinImpl objects with id, name and image. CREATE_SKIN_TABLE holds the schema, but no method
 * here runs it, so the table must exist before any of these calls.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class SkinListCache {
	Context context;
	public SkinListCache(Context context){
		this.context = context;
	}
	
	/**
	 * 创建皮肤缓存
	 */
	public static final String GEN_SKIN_TABLE_NAME = "T_SKINCache";
	public static final String CREATE_SKIN_TABLE =
		"CREATE TABLE IF NOT EXISTS " 
		+ GEN_SKIN_TABLE_NAME 
		+ "(PID INTEGER PRIMARY KEY AUTOINCREMENT," +
			"F_ID TEXT," +
			"F_Name TEXT," +
			"F_ImageUrl TEXT," +
			"F_Tag TEXT)"; 
	
	// 保存皮肤图片
	public void insterSkin(List<SkinImpl> skinList) throws SQLException {
		
		// Rows tagged 1 are always deleted first, so the new list replaces the old one.
		int status = isCache();
		if(status == 1 || status == -1){
			
			delContonData();
		}
		// PID is never supplied, so no row conflicts and each skin becomes a new row.
		String strSql ="INSERT OR REPLACE INTO T_SKINCache(F_ID,F_Name,F_ImageUrl,F_Tag)VALUES(?,?,?,?)";
		if(skinList.size() != 0){
			for (int i = 0; i < skinList.size(); i++) {
				SkinImpl skinimpl=skinList.get(i);
				// Every row gets tag "1", which is exactly what delContonData deletes on the next
				// save.
				Object[] objpost = { skinimpl.getPid(), skinimpl.getName(),skinimpl.getImage(),"1"};
				SQLiteAccessHelper.getInstance(context).execSQL(strSql, objpost);
			}
		}
		
	}
	/**
	 * Returns 1 when a row with F_ID "3" exists and -1 otherwise, closing the cursor on both
	 * paths.
	 */
	public int isCache(){
		int s = 1;
		String strSql ="SELECT F_ID FROM T_SKINCache where F_ID=?";
		Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(strSql, new String[]{"3"});
		if(aa.getCount() > 0){ //有缓存记录
			aa.close();
		}else{                  //无数据 关闭游标
			aa.close();
			s = -1;
		}
		return s;
	}
	public List<SkinImpl> queryAll(){
		String strSql = "SELECT * FROM T_SKINCache";
		List<SkinImpl> sList = new ArrayList<SkinImpl>();
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString());
		// On an empty table moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// an empty list is returned.
		cur.moveToFirst();
		while(!cur.isAfterLast()){
			SkinImpl si =new SkinImpl();
			si.setPid(cur.getString(cur.getColumnIndex("F_ID")));
			si.setImage(cur.getString(cur.getColumnIndex("F_ImageUrl")));
			si.setName(cur.getString(cur.getColumnIndex("F_Name")));
			sList.add(si);
			cur.moveToNext();
		}
		if(!cur.isClosed()){cur.close();}
		return sList;
	}
	
	public void delContonData(){
		// F_Tag has TEXT affinity, so SQLite converts the literal 1 to '1' before comparing, and
		// it matches the stored "1".
		String delstrSql = "delete FROM T_SKINCache where F_Tag=1";
		SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
	}
}
