/*
 * Caches the channel list in one SQLite table through the SQLiteAccessHelper singleton for the
 * stored context. insterSkin writes beans as rows, isCache reports whether any row exists,
 * queryAll reads the rows back into ChannelBean objects, and delContonData empties the table. The
 * table must first be created from CREATE_Channel_TABLE.
 */
package com.news.information.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.news.information.bean.ChannelBean;
import com.news.information.utils.SQLiteAccessHelper;

import java.util.ArrayList;
import java.util.List;

public class ChannelCache {
   Context context;

   public static final String GEN_Channel_TABLE_NAME = "M_ChannelCache";

   public static final String CREATE_Channel_TABLE = "CREATE TABLE IF NOT EXISTS " +
         GEN_Channel_TABLE_NAME + "(PID INTEGER PRIMARY KEY AUTOINCREMENT," +
         "F_id TEXT," + 
         "F_title TEXT," + 
         "F_pid TEXT," + 
         "F_px TEXT," + 
         "F_Tag TEXT)";

   public ChannelCache(Context activity) {
      context = activity;
   }
   
   /**
    * Each bean becomes a new row. PID is never bound and no other column is unique, so the REPLACE
    * branch never fires. Writing the same list twice stores every channel twice unless
    * delContonData runs in between. An empty list writes nothing.
    */
   public void insterSkin(List<ChannelBean> mQueryOrderList) throws SQLException {
      String strSql = "INSERT OR REPLACE INTO M_ChannelCache(F_id,F_title,F_pid,F_px,F_Tag)"
            + "VALUES(?,?,?,?,?)";
      
      if(mQueryOrderList.size()!=0){
         for(int i=0;i<mQueryOrderList.size();i++){
            ChannelBean order = mQueryOrderList.get(i);
         
         // The title goes into F_id and the id into F_title. queryAll swaps them back, so a bean
         // read after writing keeps its own id and title. F_Tag is always stored as null.
         SQLiteAccessHelper.getInstance(context).execSQL(strSql, new Object[] { order.getTitle(), order.getId(), order.getPid(), order.getPx(), null });
         
         }
      }
   }

   /**
    * Returns 1 when the table holds at least one row and -1 when it is empty, closing the cursor
    * on both paths.
    */
   public int isCache() {
      // //////////////////////////////SQLite数据库操作/////////////////////////////
      // 执行select语句
      String strSql = "SELECT * FROM M_ChannelCache";
      Cursor aa = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString());
      int i;
      if (aa.getCount() > 0) {
         aa.close();
         i = 1;
      } else {
         aa.close();
         i = -1;
      }
      return i;

   }
   
   public List<ChannelBean> queryAll() {
      // //////////////////////////////SQLite数据库操作/////////////////////////////
      // 执行select语句
      String strSql = "SELECT * FROM M_ChannelCache";
      List<ChannelBean> CityBeaList = new ArrayList<ChannelBean>();
      Cursor cur = SQLiteAccessHelper.getInstance(context).rawQuery(strSql.toString());

      // On an empty table moveToFirst leaves the cursor after the last row, so the loop is skipped
      // and an empty list is returned.
      cur.moveToFirst();
      while (!cur.isAfterLast()) {
    	  ChannelBean  queryResult = new ChannelBean();
        //构建查询结果对象        
         queryResult.setId(cur.getString(cur.getColumnIndex("F_title")));
         queryResult.setTitle(cur.getString(cur.getColumnIndex("F_id")));
         queryResult.setPid(cur.getString(cur.getColumnIndex("F_pid")));
         queryResult.setPx(cur.getString(cur.getColumnIndex("F_px")));
  
         CityBeaList.add(queryResult);
         cur.moveToNext();
      }

      if (!cur.isClosed()){
         cur.close();
      }
      return CityBeaList;
   }

   public void delContonData() {

      String delstrSql = "DELETE FROM M_ChannelCache;";
      SQLiteAccessHelper.getInstance(context).execSQL(delstrSql);
   }
}
