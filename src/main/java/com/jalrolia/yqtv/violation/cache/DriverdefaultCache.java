/*
 * Stores driver-necessities titles and URLs in one SQLite table through the shared
 * SQLiteAccessHelper. The constructor creates the table if it is missing, so any method works on a
 * fresh instance. insterSkin only appends rows; replacing the contents takes delContonData first.
 * queryAll returns rows in insertion order.
 */
package com.jalrolia.yqtv.violation.cache;

import android.content.Context;
import android.database.Cursor;

import com.jalrolia.yqtv.violation.entity.DriverNecessaryTitle;
import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾驶员必备栏目的本地缓存
 */
public class DriverdefaultCache {
	public static final String CREATE_Driverdefault_TABLE = "CREATE TABLE IF NOT EXISTS T_DriverdefaultCache(PID INTEGER PRIMARY KEY AUTOINCREMENT,F_Title TEXT,F_Url TEXT)";
	Context context;

	public DriverdefaultCache(Context context) {
		this.context = context;
		SQLiteAccessHelper.getInstance(context).execSQL(CREATE_Driverdefault_TABLE);
	}

	/** 已缓存的栏目数 */
	public int isCache() {
		// Counts rows by selecting every PID and reading the cursor size.
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery("SELECT PID FROM T_DriverdefaultCache");
		int n = cur.getCount();
		cur.close();
		return n;
	}

	public void delContonData() {
		SQLiteAccessHelper.getInstance(context).execSQL("DELETE FROM T_DriverdefaultCache");
	}

	public void insterSkin(List<DriverNecessaryTitle> list) {
		for (DriverNecessaryTitle title : list) {
			// One INSERT per item, with title and URL bound as parameters rather than spliced into
			// the SQL.
			SQLiteAccessHelper.getInstance(context).execSQL(
					"INSERT INTO T_DriverdefaultCache(F_Title,F_Url) VALUES(?,?)",
					new Object[] { title.getTitle(), title.getUrl() });
		}
	}

	public List<DriverNecessaryTitle> queryAll() {
		List<DriverNecessaryTitle> list = new ArrayList<DriverNecessaryTitle>();
		// Ordering by the autoincrement PID returns items in the order they were inserted.
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery("SELECT * FROM T_DriverdefaultCache ORDER BY PID");
		while (cur.moveToNext()) {
			DriverNecessaryTitle title = new DriverNecessaryTitle();
			title.setTitle(cur.getString(cur.getColumnIndex("F_Title")));
			title.setUrl(cur.getString(cur.getColumnIndex("F_Url")));
			list.add(title);
		}
		cur.close();
		return list;
	}
}
