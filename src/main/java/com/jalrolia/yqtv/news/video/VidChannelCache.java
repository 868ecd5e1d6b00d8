/*
 * Caches a list of video channels (title and id) in one SQLite table through SQLiteAccessHelper.
 * insterSkin writes rows tagged "1", isCache reports whether any row exists, queryAll reads every
 * row back as VideoChannelImpl objects, and delContonData removes the tagged rows.
 * VideoNewsSearchResultActivity calls isCache before queryAll to build its channel buttons.
 */
package com.jalrolia.yqtv.news.video;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.jalrolia.yqtv.news.model.VideoChannelImpl;
import com.example.util.LogUtill;
import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class VidChannelCache {

	public static final String GEN_Channel_TABLE_NAME = "T_CityChannelCache";
    /**
     * PID is the only key and is generated, so rows are never matched on title or channel id.
     */
    public static final String CREATE_CityChannel_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ GEN_Channel_TABLE_NAME
			+ "(PID INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "F_Title TEXT," + "F_ChannelId TEXT," + "F_Tag TEXT)";

	Context context;

	public VidChannelCache(Context context) {
		this.context = context;
	}

	/**
	 * 插入字段到数据库
	 * */
	public void insterSkin(List<VideoChannelImpl> skin) throws SQLException {
		LogUtill.e("T_ChannelCacheT_ChannelCacheT_ChannelCache");
		// No PID is supplied, so OR REPLACE finds no conflict and each call appends one new row
		// per model; a second call with the same list doubles the rows unless delContonData runs
		// first.
		String strSql = "INSERT OR REPLACE INTO T_CityChannelCache(F_Title,F_ChannelId,F_Tag)VALUES(?,?,?)";
		VideoChannelImpl cityChannelModel;
		if (skin.size() != 0) {
			for (int i = 0; i < skin.size(); i++) {
				cityChannelModel = (VideoChannelImpl) skin.get(i);
				SQLiteAccessHelper.getInstance(context)
						.execSQL(strSql,
								new Object[] { cityChannelModel.getChannel_name(),
                                        cityChannelModel.getChannel_id(),"1" });
			}
		}
	}

    /**
     * 判断表中是否有数据
     */
	public int isCache() {
		String strSql = "SELECT * FROM T_CityChannelCache";
		Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(
				strSql.toString());
		int a = 1;
		if (aa.getCount() > 0) {
			aa.close();
			a = 1;
			return a;
		}
		aa.close();
		a = -1;
		return a;
	}

    /**
     * 查询所有城市channel数据
     */
	public List<VideoChannelImpl> queryAll() {
		String strSql = "SELECT * FROM T_CityChannelCache";
		List<VideoChannelImpl> modelByChannel = new ArrayList<VideoChannelImpl>();
		Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(
				strSql.toString());
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
            VideoChannelImpl model = new VideoChannelImpl();
			model.setChannel_id(cur.getString(cur.getColumnIndex("F_ChannelId")));
			model.setChannel_name(cur.getString(cur.getColumnIndex("F_Title")));
			modelByChannel.add(model);
			cur.moveToNext();
		}
		if (!cur.isClosed()) {
			cur.close();
		}
		return modelByChannel;
	}
    /**
     * 删除表中的所有数据
     */
	public void delContonData() {
		// insterSkin always writes F_Tag "1", so this removes every row it has written.
		String delstrSql = "delete FROM T_CityChannelCache where F_Tag='1'";
		SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
	}

}
