/*
 * Defines the schema of the SQLite file city.db and lets Android's SQLiteOpenHelper build and
 * rebuild it. Public constants give callers the table and column names, and the DDL strings below
 * are built from them or spell the same names literally. On a first open, onCreate runs
 * deleteTable and then every create statement. When the stored version is lower than the requested
 * one, onUpgrade drops the bus, city, line, station and switch tables and reruns onCreate. All
 * data tables are rebuilt empty this way, except those that neither method drops.
 */
package com.example.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Log tag shared by onCreate and onUpgrade, which both log at error level.
	 */
	private final String TAG = "DatabaseHelper";

	private final static String DATABASE_NAME = "city.db";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade when
	 * the stored one is lower. Raising it to 3 would run the drop-and-rebuild in onUpgrade on the
	 * next open.
	 */
	private final static int DATABASE_VERSION = 2;

	// city表属性
	public static final String CITY_TABLE = "citytable";
	/**
	 * Primary key name for the five tables built from these constants; Android's CursorAdapter
	 * needs a column called _id, which this provides.
	 */
	public static final String ID = "_id";
	public static final String CITY_ID = "city_id";
	public static final String CITY_NAME = "city_name";
	public static final String CITY_PINGYIN = "pinyin";
	public static final String CITY_FIRSTLETTER = "firstletter";

	// line表属性
	public static final String TABLE_LINE = "line_history";
	public static final String LINE_GUID = "guid";
	public static final String LINE_LNAME = "lname";
	public static final String LINE_LDIRECTION = "ldirection";

	// station表属性
	public static final String TABLE_STATION = "station_history";
	public static final String STATION_NOTEGUID = "noteguid";
	/**
	 * STATION_NAME and SWITCH_STATION_NAME both resolve to "name" in different tables, so a query
	 * must pair the constant with the right table name.
	 */
	public static final String STATION_NAME = "name";
	public static final String STATION_CANTON = "canton";
	public static final String STATION_ROAD = "road";
	public static final String STATION_SECT = "sect";
	public static final String STATION_DIRECT = "direct";

	// switch_station表属性
	public static final String TABLE_SWITCH_STATION = "switch_station";
	public static final String SWITCH_STATION_NAME = "name";
	public static final String SWITCH_STATION_ADDRESS = "address";
	public static final String SWITCH_STATION_STRLATLON = "strlatlon";

	// switch_route表属性
	public static final String TABLE_SWITCH_ROUTE = "switch_route";
	public static final String SWITCH_ROUTE_START = "start";
	public static final String SWITCH_ROUTE_TARGET = "target";
	public static final String SWITCH_ROUTE_TIME = "time";
	public static final String SWITCH_ROUTE_DETAIL = "detail";
	public static final String SWITCH_ROUTE_STEPS = "steps";
	public static final String SWITCH_ROUTE_CONTENT = "content";
	public static final String SWITCH_ROUTE_STARTPOINT = "startPoint";
	public static final String SWITCH_ROUTE_TARGETPOINT = "targetPoint";

	/**
	 * create city table sql
	 */
	private static final String DATABASE_CREATE = "create table "
			+ CITY_TABLE
			+ "( "
			+ ID
			+ " integer primary key autoincrement, "
			+ CITY_ID
			+ " text not null, "
			+ CITY_NAME
			+ " text not null, "
			+ CITY_PINGYIN
			+ " text,"
			+ CITY_FIRSTLETTER
			+ " text not null"
			+ " );";
	/**
	 * create line_history table sql
	 */
	private static final String DATABASE_CREATE_LINE = "create table if not exists "
			+ TABLE_LINE
			+ "("
			+ ID
			+ " integer primary key autoincrement, "
			+ LINE_GUID
			+ " text not null, "
			+ LINE_LNAME
			+ " text not null, " + LINE_LDIRECTION + " text" + ");";

	/**
	 * create station_history table sql
	 */
	private static final String DATABASE_CREATE_STATION = "create table if not exists "
			+ TABLE_STATION
			+ "("
			+ ID
			+ " integer primary key autoincrement, "
			+ STATION_NOTEGUID
			+ " text not null, "
			+ STATION_NAME
			+ " text not null, "
			+ STATION_CANTON
			+ " text, "
			+ STATION_ROAD
			+ " text, "
			+ STATION_SECT
			+ " text, "
			+ STATION_DIRECT + " text" + ");";

	/**
	 * create switch_station table sql
	 */
	private static final String DATABASE_CREATE_SWITCH_STATION = "create table if not exists "
			+ TABLE_SWITCH_STATION
			+ "("
			+ ID
			+ " integer primary key autoincrement, "
			+ SWITCH_STATION_NAME
			+ " text not null, "
			+ SWITCH_STATION_ADDRESS
			+ " text, "
			+ SWITCH_STATION_STRLATLON
			+ " text not null" + ");";
	/**
	 * create switch_route table sql
	 */
	private static final String DATABASE_CREATE_SWITCH_ROUTE = "create table if not exists "
			+ TABLE_SWITCH_ROUTE
			+ "("
			+ ID
			+ " integer primary key autoincrement, "
			+ SWITCH_ROUTE_START
			+ " text not null, "
			+ SWITCH_ROUTE_TARGET
			+ " text not null, "
			+ SWITCH_ROUTE_TIME
			+ " text, "
			+ SWITCH_ROUTE_DETAIL
			+ " text, "
			+ SWITCH_ROUTE_STEPS
			+ " text, "
			+ SWITCH_ROUTE_CONTENT
			+ " text not null, "
			+ SWITCH_ROUTE_STARTPOINT
			+ " text not null, "
			+ SWITCH_ROUTE_TARGETPOINT
			+ " text not null" + ");";

	/**
	 * These names must match the literal names in the create statements below, since deleteTable
	 * drops tables by these constants.
	 */
	public static final String ROAD_KEYWORD = "ROAD_KEYWORD";
	public static final String ROAD_LINE = "ROAD_LINE";
	public static final String ROAD_POINT = "ROAD_POINT";
	public static final String DISCLOSURE = "DISCLOSURE";

	/**
	 * Rows inserted without content or image_uri get 0 in those columns; video_uri, happen_time
	 * and user_id stay null.
	 */
	private final String CREATE_DISCLOSURE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS DISCLOSURE (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,content INTEGER DEFAULT 0, image_uri INTEGER DEFAULT 0,video_uri text, happen_time text, user_id text)";

	/**
	 * The three road tables are public so callers can run them too; IF NOT EXISTS makes a repeat
	 * run a no-op. Each has an is_show flag that defaults to 0.
	 */
	public static final String CREATE_ROAD_KEYWORD_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ROAD_KEYWORD "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
			+ "is_show INTEGER DEFAULT 0,"
			+ "keyword text)";
	public static final String CREATE_ROAD_LINE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ROAD_LINE "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,is_show INTEGER DEFAULT 0, "
			+ "list_id INTEGER DEFAULT 0,"
			+ "title text, "
			+ "describe text, "
			+ "line text)";
	/**
	 * Coordinates are REAL and default to 0, so a point inserted without them reads back as 0,0
	 * with range 0.
	 */
	public static final String CREATE_ROAD_POINT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ROAD_POINT "
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
			+ "longitude REAL DEFAULT 0,"
			+ "latitude REAL DEFAULT 0,"
			+ "describe text,"
			+ "is_show INTEGER DEFAULT 0,"
			+ "list_id INTEGER DEFAULT 0,"
			+ "range INTEGER DEFAULT 0)";

	/**
	 * Same name as the literal in CREATE_IS_READED_NEWS_TABLE_SQL. deleteTable drops it both by
	 * this constant and by that literal, and IF EXISTS turns the second drop into a no-op.
	 */
	public static final String READ_NEWS = "IS_READED_NEWS";
	/**
	 * The three news title tables differ only in their name suffix. Only news_title_sztv is
	 * dropped in deleteTable, so the mv and zw tables keep their rows when onUpgrade reruns
	 * onCreate.
	 */
	private final String CREATE_NEWS_TITLE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS news_title_sztv"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "channel_id INTEGER," + "news_title TEXT,"
			+ "sort INTEGER,"+"special INTEGER,"+" offline INTEGER"
			+ ")";
	private final String CREATE_NEWS_TITLE_TABLE_SQLmv = "CREATE TABLE IF NOT EXISTS news_title_sztvmv"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "channel_id INTEGER," + "news_title TEXT,"
			+ "sort INTEGER,"+"special INTEGER,"+" offline INTEGER"
			+ ")";
	private final String CREATE_NEWS_TITLE_TABLE_SQLzw = "CREATE TABLE IF NOT EXISTS news_title_sztvzw"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "channel_id INTEGER," + "news_title TEXT,"
			+ "sort INTEGER,"+"special INTEGER,"+" offline INTEGER"
			+ ")";	
	/**
	 * Article bodies are keyed by news_id together with userId, and favorite is an integer flag.
	 */
	private final String CREATE_NEWS_CONTEXT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS news_context_sztv"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ "news_id INTEGER,"
			+ "news_title TEXT,"
			+ "news_context TEXT,"
			+"userId TEXT,"
			+ "favorite INTEGER" + ")";

	/**
	 * Here date is INTEGER, while the electricity and water read tables store date as TEXT.
	 */
	private final String CREATE_IS_READED_NEWS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS IS_READED_NEWS (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,newsID TEXT, date INTEGER)";
	private final String CREATE_NEWS_STORE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS NEWS_STORE (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,NEWS_ID TEXT, NEWS_DATA TEXT, TYPE INTEGER,userId TEXT)";

	/**
	 * No method here drops the email table, so its rows survive an upgrade.
	 */
	private final String CREATE_EMAIL_TABLE_SQL = "CREATE TABLE IF NOT EXISTS email"
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
			+ " notice_id INTEGER,"
			+ "title TEXT,"
			+ "status INTEGER,"
			+ "base_id INTEGER" + ")";

	/**
	 * Every LIVE column is TEXT, including the dates and times, so sorting compares strings:
	 * "9:00" sorts after "10:00" because '9' is greater than '1'.
	 */
	private final String CREATE_LIVE_TABLE_SQL = " CREATE TABLE IF NOT EXISTS LIVE (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
			+ "channelId TEXT,"
			+ " channelName TEXT,"
			+ "programId TEXT,"
			+ "title TEXT,"
			+ "src TEXT,"
			+ "startDate TEXT,"
			+ "endDate TEXT,"
			+ "startTime TEXT,"
			+ "endTime TEXT,"
			+ "programScheduleId TEXT,"
			+ "mentionFlg TEXT)";

	/**
	 * Nothing makes userId plus voteId unique, so the schema accepts several vote rows for the
	 * same user and vote.
	 */
	private final String CREATE_LIVE_VOTE_TABLE_SQL = " CREATE TABLE IF NOT EXISTS LIVE_VOTE( _id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
			+ "userId TEXT," + "voteId TEXT," + "voteOption TEXT)";

	/**
	 * This table is dropped only in onUpgrade, not in deleteTable.
	 */
	private final String CREATE_BUS_SEARCH_HISTORY_TABLE_SQL = " CREATE TABLE IF NOT EXISTS BUS_SEARCH_HISTORY (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
			+ "category INTEGER," + "content TEXT," + "userId TEXT)";

	private final String CREATE_BUS_STORE_TABLE_SQL = " CREATE TABLE IF NOT EXISTS BUS_STORE (_id INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL,"
			+ "category INTEGER,"
			+ "title TEXT,"
			+ "startEndStation TEXT,"
			+ "userId TEXT," + "keyword TEXT)";

	// 电力通知相关的读取和收藏表
	public static final String ECLECTRICITY_NEWS_LIST = "ECLECTRICITY_NEWS_LIST";
	public static final String ECLECTRICITY_READED_NEWS = "ECLECTRICITY_READED_NEWS";
	public static final String ECLECTRICITY_STORED_NEWS = "ECLECTRICITY_STORED_NEWS";

	/**
	 * The electricity and water groups use the same three layouts: a list table pairing a
	 * channelId with newsList text, a read table of newsID and date, and a stored table of news
	 * id, title and context.
	 */
	private final String CREATE_ECLECTRICITY_NEWS_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ECLECTRICITY_NEWS_LIST (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"channelId TEXT, " +
			"newsList TEXT" +
			")";

	private final String CREATE_ECLECTRICITY_READED_NEWS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ECLECTRICITY_READED_NEWS (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"newsID TEXT, " +
			"date TEXT)";

	private final String CREATE_ECLECTRICITY_STORED_NEWS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS ECLECTRICITY_STORED_NEWS (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"news_id TEXT, " +
			"news_title TEXT," +
			" news_context TEXT)";

	// 供水通知相关的读取和收藏表
	public static final String WATER_NEWS_LIST = "WATER_NEWS_LIST";
	public static final String WATER_READED_NEWS = "WATER_READED_NEWS";
	public static final String WATER_STORED_NEWS = "WATER_STORED_NEWS";

	/**
	 * No method here drops the water tables, so their rows survive an upgrade.
	 */
	private final String CREATE_WATER_NEWS_LIST_TABLE_SQL = "CREATE TABLE IF NOT EXISTS WATER_NEWS_LIST (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"channelId TEXT, " +
			"newsList TEXT" +
			")";

	private final String CREATE_WATER_READED_NEWS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS WATER_READED_NEWS (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"newsID TEXT, " +
			"date TEXT)";

	private final String CREATE_WATER_STORED_NEWS_TABLE_SQL = "CREATE TABLE IF NOT EXISTS WATER_STORED_NEWS (" +
			"_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
			"news_id TEXT, " +
			"news_title TEXT," +
			" news_context TEXT)";
	
	/**
	 * Lets the caller choose the file name, cursor factory and version. With a different version,
	 * the upgrade check compares the file against that value instead of DATABASE_VERSION.
	 */
	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context) {
		// Uses city.db at version 2 with the default cursor factory. SQLiteOpenHelper opens the
		// file, and runs onCreate or onUpgrade, only on the first getReadableDatabase or
		// getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Drops the road, disclosure, read-news, news_sztv, live, bus-store and electricity tables. IF
	 * EXISTS makes each drop harmless when the table is absent, as on a brand-new file; the
	 * electricity tables appear twice, and the second drop of each does nothing.
	 */
	private void deleteTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + ROAD_KEYWORD);
		db.execSQL("DROP TABLE IF EXISTS " + ROAD_POINT);
		db.execSQL("DROP TABLE IF EXISTS " + ROAD_LINE);
		db.execSQL("DROP TABLE IF EXISTS " + DISCLOSURE);
		db.execSQL("DROP TABLE IF EXISTS " + READ_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + ECLECTRICITY_NEWS_LIST);
		db.execSQL("DROP TABLE IF EXISTS " + ECLECTRICITY_READED_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + ECLECTRICITY_STORED_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + "news_title_sztv");
		db.execSQL("DROP TABLE IF EXISTS " + "news_context_sztv");
		db.execSQL("DROP TABLE IF EXISTS " + "IS_READED_NEWS");
		db.execSQL("DROP TABLE IF EXISTS " + "NEWS_STORE");
		db.execSQL("DROP TABLE IF EXISTS LIVE");
		db.execSQL("DROP TABLE IF EXISTS LIVE_VOTE");
		db.execSQL("DROP TABLE IF EXISTS BUS_STORE");
		db.execSQL("DROP TABLE IF EXISTS ECLECTRICITY_NEWS_LIST");
		db.execSQL("DROP TABLE IF EXISTS ECLECTRICITY_READED_NEWS");
		db.execSQL("DROP TABLE IF EXISTS ECLECTRICITY_STORED_NEWS");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e(TAG, "onCreate");

		// On a fresh file there is nothing to drop. When reached from onUpgrade, this empties the
		// listed tables before they are recreated.
		deleteTable(db);

		// Most statements here use IF NOT EXISTS, so tables that deleteTable leaves in place keep
		// their rows instead of failing.
		db.execSQL(CREATE_ROAD_KEYWORD_TABLE_SQL);
		db.execSQL(CREATE_ROAD_POINT_TABLE_SQL);
		db.execSQL(CREATE_ROAD_LINE_TABLE_SQL);
		db.execSQL(CREATE_DISCLOSURE_TABLE_SQL);
		db.execSQL(CREATE_NEWS_TITLE_TABLE_SQL);
		db.execSQL(CREATE_NEWS_TITLE_TABLE_SQLmv);
		db.execSQL(CREATE_NEWS_TITLE_TABLE_SQLzw);
		db.execSQL(CREATE_NEWS_CONTEXT_TABLE_SQL);
		db.execSQL(CREATE_EMAIL_TABLE_SQL);
		db.execSQL(CREATE_LIVE_TABLE_SQL);
		db.execSQL(CREATE_LIVE_VOTE_TABLE_SQL);
		db.execSQL(CREATE_BUS_SEARCH_HISTORY_TABLE_SQL);
		db.execSQL(CREATE_BUS_STORE_TABLE_SQL);
		db.execSQL(CREATE_IS_READED_NEWS_TABLE_SQL);
		db.execSQL(CREATE_NEWS_STORE_TABLE_SQL);
		db.execSQL(CREATE_ECLECTRICITY_NEWS_LIST_TABLE_SQL);
		db.execSQL(CREATE_ECLECTRICITY_READED_NEWS_TABLE_SQL);
		db.execSQL(CREATE_ECLECTRICITY_STORED_NEWS_TABLE_SQL);
		db.execSQL(CREATE_WATER_NEWS_LIST_TABLE_SQL);
		db.execSQL(CREATE_WATER_READED_NEWS_TABLE_SQL);
		db.execSQL(CREATE_WATER_STORED_NEWS_TABLE_SQL);
	
		// The citytable statement has no IF NOT EXISTS, so it throws if the table already exists.
		// That is why onUpgrade drops citytable before calling onCreate.
		db.execSQL(DATABASE_CREATE);
		// 创建line_history表
		db.execSQL(DATABASE_CREATE_LINE);
		// 创建station_history表
		db.execSQL(DATABASE_CREATE_STATION);
		// 创建switch_station表
		db.execSQL(DATABASE_CREATE_SWITCH_STATION);
		// 创建switch_route表
		db.execSQL(DATABASE_CREATE_SWITCH_ROUTE);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.e(TAG, "onUpgrade");
		
		// Dropping both bus tables here means the following onCreate recreates them empty;
		// BUS_SEARCH_HISTORY is not in deleteTable, so this is the only place it gets cleared.
		db.execSQL("DROP TABLE IF EXISTS BUS_SEARCH_HISTORY");
		db.execSQL("DROP TABLE IF EXISTS BUS_STORE");
		
		// 删除表
		db.execSQL("DROP TABLE IF EXISTS " + CITY_TABLE);
		// 删除线路历史记录表
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LINE);
		// 删除站点历史记录表
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATION);

		// The switch tables also use IF NOT EXISTS, so without these drops they would keep their
		// old columns and rows after the rebuild.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SWITCH_STATION);

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_SWITCH_ROUTE);
		// oldVersion and newVersion are not read, so any upgrade (for example 1 to 2) does the
		// same drop and rebuild and loses the rows of every table dropped here or in deleteTable.
		onCreate(db);
	}	

}
