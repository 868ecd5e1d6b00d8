/*
 * Keeps the licences and vehicles pinned to the violation home screen in one SQLite table. Its
 * TYPE column separates the kinds: "0" add entries, "1" licences, "2" vehicles. Every list method
 * goes through the private query(), which fills MainTopTagImpl from all columns in PID order, so
 * insertion order is kept. Duplicate checks and deletes match on JSZH for licences and CLSBDH for
 * vehicles. insterData does no duplicate check of its own.
 */
package com.jalrolia.yqtv.violation.cache;

import android.content.Context;
import android.database.Cursor;

import com.jalrolia.yqtv.violation.entity.MainTopTagImpl;
import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章首页顶部保存的驾驶证（TYPE "1"）和车辆（TYPE "2"）
 */
public class TopTagCache {
	public static final String CREATE_TopTag_TABLE = "CREATE TABLE IF NOT EXISTS T_TopTagCache(PID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "XM TEXT,ZJCX TEXT,YXQZ TEXT,DABH TEXT,JSZH TEXT,CLSBDH TEXT,CLPP1 TEXT,imageUrl TEXT,HPHM TEXT,TYPE TEXT)";
	Context context;

	public TopTagCache(Context context) {
		this.context = context;
		// Creating the table here lets every method assume it exists.
		SQLiteAccessHelper.getInstance(context).execSQL(CREATE_TopTag_TABLE);
	}

	public void insterData(MainTopTagImpl impl) {
		String strSql = "INSERT INTO T_TopTagCache(XM,ZJCX,YXQZ,DABH,JSZH,CLSBDH,CLPP1,imageUrl,HPHM,TYPE)"
				+ "VALUES(?,?,?,?,?,?,?,?,?,?)";
		// Values are bound in the column order of the INSERT. Adding a column means changing this
		// list, the column list and query() together.
		SQLiteAccessHelper.getInstance(context).execSQL(strSql, new Object[] { impl.getXM(), impl.getZJCX(),
				impl.getYXQZ(), impl.getDABH(), impl.getJSZH(), impl.getCLSBDH(), impl.getCLPP1(),
				impl.getImageUrl(), impl.getHPHM(), impl.getTYPE() });
	}

	/** 保存了记录时为 1，否则为 0 */
	public int isCache() {
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery("SELECT PID FROM T_TopTagCache");
		int n = cur.getCount();
		cur.close();
		// Collapses the row count to a flag, so 3 rows give 1 and none give 0.
		return n > 0 ? 1 : 0;
	}

	/** TYPE "0"（添加入口）的记录数 */
	public int getType_0() {
		return query("0").size();
	}

	/** 全部记录：添加入口、驾驶证和车辆，按保存顺序 */
	public List<MainTopTagImpl> queryAll() {
		return query(null);
	}

	/** 该车架号的车辆已保存时为 1，否则为 0 */
	public int isCLSBDH(String clsbdh) {
		return count("CLSBDH", clsbdh) > 0 ? 1 : 0;
	}

	/** 该驾驶证号已保存时为 1，否则为 0 */
	public int isJSZH(String jszh) {
		return count("JSZH", jszh) > 0 ? 1 : 0;
	}

	private int count(String column, String value) {
		// Only the value is bound; the column name is concatenated into the SQL, so it must be one
		// of the fixed column names. value + "" turns null into the string "null".
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(
				"SELECT PID FROM T_TopTagCache where " + column + "=?", new String[] { value + "" });
		int n = cur.getCount();
		cur.close();
		return n;
	}

	public void delCLSBDH(String clsbdh) {
		SQLiteAccessHelper.getInstance(context).execSQL("DELETE FROM T_TopTagCache where CLSBDH=?",
				new Object[] { clsbdh });
	}

	public void delJSZH(String jszh) {
		SQLiteAccessHelper.getInstance(context).execSQL("DELETE FROM T_TopTagCache where JSZH=?",
				new Object[] { jszh });
	}

	/** 保存的驾驶证 */
	public List<MainTopTagImpl> queryAll_1() {
		return query("1");
	}

	/** 保存的车辆 */
	public List<MainTopTagImpl> queryAll_2() {
		return query("2");
	}

	private List<MainTopTagImpl> query(String type) {
		List<MainTopTagImpl> list = new ArrayList<MainTopTagImpl>();
		// A null type selects every row; otherwise only rows with that TYPE are returned.
		Cursor cur = type == null
				? SQLiteAccessHelper.getInstance(context).rawQuery("SELECT * FROM T_TopTagCache ORDER BY PID")
				: SQLiteAccessHelper.getInstance(context).rawQuery("SELECT * FROM T_TopTagCache where TYPE=? ORDER BY PID",
						new String[] { type });
		while (cur.moveToNext()) {
			MainTopTagImpl impl = new MainTopTagImpl();
			impl.setXM(cur.getString(cur.getColumnIndex("XM")));
			impl.setZJCX(cur.getString(cur.getColumnIndex("ZJCX")));
			impl.setYXQZ(cur.getString(cur.getColumnIndex("YXQZ")));
			impl.setDABH(cur.getString(cur.getColumnIndex("DABH")));
			impl.setJSZH(cur.getString(cur.getColumnIndex("JSZH")));
			impl.setCLSBDH(cur.getString(cur.getColumnIndex("CLSBDH")));
			impl.setCLPP1(cur.getString(cur.getColumnIndex("CLPP1")));
			impl.setImageUrl(cur.getString(cur.getColumnIndex("imageUrl")));
			impl.setHPHM(cur.getString(cur.getColumnIndex("HPHM")));
			impl.setTYPE(cur.getString(cur.getColumnIndex("TYPE")));
			list.add(impl);
		}
		cur.close();
		return list;
	}
}
