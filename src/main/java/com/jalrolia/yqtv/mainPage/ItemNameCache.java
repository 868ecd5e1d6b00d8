/*
 * Caches a list of item names in the T_ItemNameCache SQLite table, one row per name, each stored
 * with F_ID "1". insterData clears the tagged rows before writing a new list, but only when
 * isCache finds the fixed name in its query; otherwise the new names are added beside any old
 * rows. queryAll returns every stored name in cursor order.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Context;
import android.database.Cursor;

import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemNameCache {
    public static final String GEN_ItemName_TABLE_NAME = "T_ItemNameCache";
    public static final String CREATE_ItemName_TABLE =
            "CREATE TABLE IF NOT EXISTS T_ItemNameCache(PID INTEGER PRIMARY KEY AUTOINCREMENT,F_Name TEXT,F_ID TEXT)";
    Context context;

    public ItemNameCache(Context context) {
        this.context = context;
    }

    public void insterData(List<String> nameList) {
        int iscache = isCache();
        String temp = "";
        if (iscache == 1) {
            delContonData();
        }

        String strSql = "INSERT OR REPLACE INTO T_ItemNameCache(F_Name,F_ID)"
                + "VALUES(?,?)";
        // An empty list writes nothing, though the old rows may already have been deleted above.
        if (nameList.size() != 0) {
            for (int i = 0; i < nameList.size(); i++) {
                temp = nameList.get(i).toString();

                SQLiteAccessHelper.getInstance(context).execSQL(strSql,
                        new Object[]{temp, "1"});

            }

        }

    }

    public int isCache() {

        // Only the presence of this one fixed name, not of any row, decides whether insterData
        // clears the table.
        String strSql = "SELECT F_Name FROM T_ItemNameCache where F_Name=?";
        int i;
        Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(strSql,
                new String[]{"资讯"});

        if (aa.getCount() > 0) {
            i = 1;
            aa.close();
        } else {
            aa.close();
            i = -1;
        }

        return i;
    }

    public ArrayList<String> queryAll() {
        String strSql = "SELECT * FROM T_ItemNameCache";

        ArrayList<String> list = new ArrayList<String>();
        Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(
                strSql.toString());
        cur.moveToFirst();
        while (!cur.isAfterLast()) {
            // Appending "" turns a null F_Name into the text "null" rather than a null entry.
            list.add(cur.getString(cur.getColumnIndex("F_Name")) + "");
            cur.moveToNext();
        }
        if (!cur.isClosed()) {
            cur.close();
        }

        return list;
    }

    public void delContonData() {

        String delstrSql = "delete FROM T_ItemNameCache where F_ID=1";
        SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
    }

}
