/*
 * Keeps one shared helper and one static SQLite connection for the MZ_DB database, and exposes
 * that connection's operations as instance methods. getInstance builds the helper on first use,
 * and the constructor opens the connection into DB; getInstance also reopens the connection
 * whenever it finds it closed. Every other method then forwards to DB. onCreate builds the channel
 * cache table plus the skin, icon and channel cache tables whose SQL lives in other classes, and
 * onUpgrade repeats that step. Get the helper through getInstance before using the forwarding
 * methods, because they read DB directly.
 */
package com.news.information.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jalrolia.yqtv.mainPage.CheckSkinStatusCache;
import com.jalrolia.yqtv.mainPage.ItemNameCache;
import com.jalrolia.yqtv.mainPage.SkinListCache;
import com.jalrolia.yqtv.mainPage.SkinProgramIconCache;
import com.jalrolia.yqtv.mainPage.SkinProgrambackgroundCache;
import com.jalrolia.yqtv.news.video.VidChannelCache;
import com.jalrolia.yqtv.setting.PifuUesrTagCache;
import com.jalrolia.yqtv.zhengwu.CountyDynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.DynamicChannelCache;
import com.jalrolia.yqtv.zhengwu.InfoChannelCache;
import com.jalrolia.yqtv.zhengwu.NewareaChannelCache;

import java.util.Locale;
import java.util.Map;

/**
 * 操作数据库
 */

public class SQLiteAccessHelper extends SQLiteOpenHelper {
    /**
     * Built lazily by getInstance and never set back to null in this class, so every later call
     * reuses the same helper.
     */
    static SQLiteAccessHelper instance = null;
    /**
     * Connection shared by all forwarding methods; the constructor assigns it first, and
     * getInstance replaces it once it is found closed.
     */
    static SQLiteDatabase DB = null;
    private static final String DATABASE_NAME = "MZ_DB";
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade the
     * next time the database is opened.
     */
    private static final int VERSION = 3;

    /**
     * 返回SQLiteAccessHelper对象
     *
     * @param context
     * @param factory
     * @param version
     * @return
     */

    public static synchronized SQLiteAccessHelper getInstance(Context context,
                                                              SQLiteDatabase.CursorFactory factory, int version) {
        // The factory and version arguments are not passed on: the helper is always built with
        // VERSION and no cursor factory.
        if (instance == null) {
            instance = new SQLiteAccessHelper(context);
        }

        // DB cannot be null here because the constructor has already assigned it. A closed
        // connection, for example after close or insertOrThrow, is replaced by a newly opened one,
        // and the synchronized method keeps two threads from reopening at once.
        if (!DB.isOpen()) {
            DB = instance.getReadableDatabase();
        }

        return instance;
    }

    /**
     * 返回SQLiteAccessHelper对象
     *
     * @param context
     * @param version
     * @return
     */

    public static SQLiteAccessHelper getInstance(Context context, int version) {
        // Goes through the synchronized overload, so every getInstance path takes the same lock.
        return getInstance(context, null, version);
    }

    /**
     * 返回SQLiteAccessHelper对象
     *
     * @param context
     * @return
     */

    public static SQLiteAccessHelper getInstance(Context context) {
        return getInstance(context, SQLiteAccessHelper.VERSION);
    }

    /**
     * 构造器
     */

    private SQLiteAccessHelper(Context context,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, version);

        // Opening here lets SQLiteOpenHelper run onCreate or onUpgrade as needed, and fills DB
        // before getInstance calls isOpen on it.
        DB = this.getReadableDatabase();
    }

    private SQLiteAccessHelper(Context context) {
        this(context, VERSION);
    }

    private SQLiteAccessHelper(Context context, int version) {
        this(context, null, version);
    }

    /**
     * 重写创建数据表
     */

    @Override
    public void onCreate(SQLiteDatabase db) {
        // PID is numbered automatically, while every F_ column is TEXT, so numbers stored there
        // are compared as strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "M_ChannelCache"
                + "(PID INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "F_id TEXT,F_title TEXT,F_pid TEXT,F_px TEXT,F_Tag TEXT" +
                ")");
        // 皮肤与首页图标缓存
        db.execSQL(SkinListCache.CREATE_SKIN_TABLE);
        db.execSQL(ItemNameCache.CREATE_ItemName_TABLE);
        db.execSQL(CheckSkinStatusCache.CREATE_CheckSkinStatus_TABLE);
        db.execSQL(SkinProgramIconCache.CREATE_SKIN_ProgramIcon_TABLE);
        db.execSQL(SkinProgrambackgroundCache.CREATE_SKIN_Programbackground_TABLE);
        db.execSQL(PifuUesrTagCache.CREATE_PifuUesrTag_TABLE);
        // 政务与视频频道缓存
        db.execSQL(DynamicChannelCache.CREATE_Channel_TABLE);
        db.execSQL(InfoChannelCache.CREATE_Channel_TABLE);
        db.execSQL(NewareaChannelCache.CREATE_Channel_TABLE);
        db.execSQL(CountyDynamicChannelCache.CREATE_Channel_TABLE);
        db.execSQL(VidChannelCache.CREATE_CityChannel_TABLE);
    }

    /**
     * 重写更新
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        System.out.println("Upgrade a Database");
        // Re-runs the creation step on any version change without dropping anything. Existing rows
        // stay, and M_ChannelCache uses IF NOT EXISTS, so its statement does nothing when the
        // table is present.
        onCreate(db);
    }

    /**
     * Follows the SQLiteDatabase pattern on the shared connection: beginTransaction, then
     * setTransactionSuccessful, then endTransaction in a finally block. endTransaction commits
     * only if setTransactionSuccessful ran after begin.
     */
    public void beginTransaction() {
        DB.beginTransaction();
    }

    @Override
    public void close() {
        // Closes only the shared connection and leaves instance set, so the next getInstance call
        // reopens DB.
        DB.close();
    }

    public SQLiteStatement compileStatement(String sql) throws SQLException {
        return DB.compileStatement(sql);
    }

    //删除
    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows removed; it is 0 when whereClause matches nothing.
        int result = DB.delete(table, whereClause, whereArgs);
        return result;
    }

    public void endTransaction() {
        DB.endTransaction();
    }

    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        DB.execSQL(sql, bindArgs);
    }

    public void execSQL(String sql) throws SQLException {
        DB.execSQL(sql);
    }

    public long getMaximumSize() {
        return DB.getMaximumSize();
    }

    public long getPageSize() {
        return DB.getPageSize();
    }

    public Map<String, String> getSyncedTables() {
        return DB.getSyncedTables();
    }

    public int getVersion() {
        return DB.getVersion();
    }

    public boolean inTransaction() {
        return DB.inTransaction();
    }

    //插入
    public long insert(String table, String nullColumnHack,
                       ContentValues values) {
        // Returns the new row id, or -1 if SQLiteDatabase.insert fails; unlike insertOrThrow, the
        // connection stays open.
        long result = DB.insert(table, nullColumnHack, values);
        return result;
    }

    public long insertOrThrow(String table, String nullColumnHack,
                              ContentValues values) throws SQLException {
        long result = DB.insertOrThrow(table, nullColumnHack, values);
        // The shared connection is closed right after the insert, so the next caller must go
        // through getInstance, which reopens it, before using any other method here.
        DB.close();
        return result;
    }

    public boolean isDbLockedByCurrentThread() {
        return DB.isDbLockedByCurrentThread();
    }

    public boolean isDbLockedByOtherThreads() {
        return DB.isDbLockedByOtherThreads();
    }

    public boolean isOpen() {
        return DB.isOpen();
    }

    public Boolean isExistData(String table, String whereClause, String[] whereArgs) {
        // Uses the seven-argument query with all columns; any matching row, even one with only
        // null values, makes the result true.
        Cursor cur = query(table, null, whereClause, whereArgs, null, null, null);
        Boolean exist = false;
        if (cur.getCount() > 0) {
            exist = true;
        }
        // Closes the cursor before returning, so callers get only the Boolean and own no cursor.
        if (!cur.isClosed()) {
            cur.close();
        }
        return exist;
    }

    public boolean isReadOnly() {
        return DB.isReadOnly();
    }

    public void markTableSyncable(String table, String foreignKey,
                                  String updateTable) {
        DB.markTableSyncable(table, foreignKey, updateTable);
    }

    public void markTableSyncable(String table, String deletedTable) {
        DB.markTableSyncable(table, deletedTable);
    }

    public boolean needUpgrade(int newVersion) {
        return DB.needUpgrade(newVersion);
    }

    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        return DB.query(distinct, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    /**
     * 根据ID 获取 某列字段的值
     *
     * @param table      表名
     * @param column     要查询的字段名称
     * @param keyName    要搜索的主键名称
     * @param keyValue   要搜索主键的值
     * @return
     */
    public String queryColumnValue(String table, String column, String keyName, int keyValue) {
        // The int key is turned into a bound argument; for example, keyName "F_id" and keyValue 5
        // give the selection F_id=? with argument "5".
        Cursor cur = DB.query(table, null, keyName + "=?", new String[]{String.valueOf(keyValue)}, null, null, null);
        String returnValue = "";
        // Gives an empty string when no row matches; when several rows match, only the first row's
        // value is read.
        if (cur.getCount() != 0) {
            cur.moveToFirst();
            returnValue = cur.getString(cur.getColumnIndex(column));
        }
        if (!cur.isClosed()) {
            cur.close();
        }
        return returnValue;
    }

    /**
     * 根据条件 获取 某列字段的值
     *
     * @param table        表名
     * @param column       要查询的字段名称
     * @param selection    要搜索的信息1
     * @param selectionArgs 要搜索的信息2
     * @return
     */
    public String queryColumnValue(String table, String column, String selection, String[] selectionArgs) {
        // Same lookup as the keyed overload, but the caller supplies the full selection and its
        // arguments, so selection may hold several ? placeholders.
        Cursor cur = DB.query(table, null, selection, selectionArgs, null, null, null);
        String returnValue = "";
        if (cur.getCount() != 0) {
            cur.moveToFirst();
            returnValue = cur.getString(cur.getColumnIndex(column));
        }
        if (!cur.isClosed()) {
            cur.close();
        }
        return returnValue;
    }

    // 查询
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy, String limit) {
        // Cursor-returning methods hand the cursor to the caller, who must close it; none of them
        // close anything themselves.
        return DB.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        return DB.query(table, columns, selection, selectionArgs, groupBy,
                having, orderBy);
    }

    public Cursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory,
                                   boolean distinct, String table, String[] columns,
                                   String selection, String[] selectionArgs, String groupBy,
                                   String having, String orderBy, String limit) {
        return DB.queryWithFactory(cursorFactory, distinct, table, columns,
                selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return DB.rawQuery(sql, selectionArgs);
    }

    /**
     * Passes null arguments, so sql must contain no ? placeholders.
     */
    public Cursor rawQuery(String sql) {
        return DB.rawQuery(sql, null);
    }

    public Cursor rawQueryWithFactory(
            SQLiteDatabase.CursorFactory cursorFactory, String sql,
            String[] selectionArgs, String editTable) {
        return DB.rawQueryWithFactory(cursorFactory, sql, selectionArgs,
                editTable);
    }

    public long replace(String table, String nullColumnHack,
                        ContentValues initialValues) {
        // Replace deletes a row that conflicts on a unique key, then inserts the new values; it
        // returns the row id, or -1 on failure.
        return DB.replace(table, nullColumnHack, initialValues);
    }

    public long replaceOrThrow(String table, String nullColumnHack,
                               ContentValues initialValues) throws SQLException {
        return DB.replaceOrThrow(table, nullColumnHack, initialValues);
    }

    public void setLocale(Locale locale) {
        DB.setLocale(locale);
    }

    public void setLockingEnabled(boolean lockingEnabled) {
        DB.setLockingEnabled(lockingEnabled);
    }

    public long setMaximumSize(long numBytes) {
        return DB.setMaximumSize(numBytes);
    }

    public void setPageSize(long numBytes) {
        DB.setPageSize(numBytes);
    }

    public void setTransactionSuccessful() {
        DB.setTransactionSuccessful();
    }

    public void setVersion(int version) {
        DB.setVersion(version);
    }

    //更新
    public int update(String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        int result = DB.update(table, values, whereClause, whereArgs);
        return result;
    }

    public boolean yieldIfContended() {
        return DB.yieldIfContended();
    }

    public boolean yieldIfContendedSafely() {
        return DB.yieldIfContendedSafely();
    }

    /**
     * Reference counting on the shared connection; each acquireReference needs a matching
     * releaseReference, or DB may close early or never close.
     */
    public void acquireReference() {
        DB.acquireReference();
    }

    public void releaseReference() {
        DB.releaseReference();
    }

    public void releaseReferenceFromContainer() {
        DB.releaseReferenceFromContainer();
    }
}
