/*
 * Keeps a single skin-status id in the T_CheckSkinStatus SQLite table through SQLiteAccessHelper.
 * inseterData deletes any row tagged "1" and then inserts the new id with that tag, so after it
 * runs the table holds one tagged row. querrByall reads that id back, and isCache reports whether
 * a tagged row exists.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Context;
import android.database.Cursor;

import com.news.information.utils.SQLiteAccessHelper;

public class CheckSkinStatusCache {
    public static final String GEN_CheckSkinStatus_TABLE_NAME = "T_CheckSkinStatus";
    public static final String CREATE_CheckSkinStatus_TABLE =
            "CREATE TABLE IF NOT EXISTS T_CheckSkinStatus(PID INTEGER PRIMARY KEY AUTOINCREMENT,F_PID TEXT,F_TAG TEXT)";
    Context context;

    public CheckSkinStatusCache(Context context) {
        this.context = context;
    }

    public void inseterData(String pId) {
        // Clearing first keeps only the newest id. INSERT OR REPLACE alone would not do this,
        // because PID autoincrements and is the only unique column.
        int iscache = isCache();
        if (iscache == 1) {
            delContonData();
        }

        String strSql = "INSERT OR REPLACE INTO T_CheckSkinStatus(F_PID,F_TAG)"
                + "VALUES(?,?)";
        SQLiteAccessHelper.getInstance(context).execSQL(strSql,
                new Object[]{pId, "1"});

    }

    public int isCache() {

        String strSql = "SELECT * FROM T_CheckSkinStatus where F_TAG=?";
        int i;
        Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(strSql,
                new String[]{"1" + ""});

        // Returns 1 when at least one tagged row exists and -1 otherwise; the cursor is closed on
        // both paths.
        if (aa.getCount() > 0) {
            i = 1;
            aa.close();
        } else {
            aa.close();
            i = -1;
        }

        return i;
    }

    public String querrByall() {
        String strSql = "SELECT * FROM T_CheckSkinStatus where F_TAG=?";
        String temp = null;
        Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(
                strSql.toString(), new String[]{"1" + ""});
        cur.moveToFirst();
        // Walks every tagged row, so the last one read wins; with no rows the loop never runs and
        // null is returned.
        while (!cur.isAfterLast()) {
            temp = cur.getString(cur.getColumnIndex("F_PID"));
            cur.moveToNext();
        }
        if (!cur.isClosed()) {
            cur.close();
        }

        return temp;
    }

    public void delContonData() {

        String delstrSql = "delete FROM T_CheckSkinStatus where F_TAG=1";
        SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
    }

}
