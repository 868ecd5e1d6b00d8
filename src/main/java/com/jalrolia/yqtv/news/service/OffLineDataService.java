/*
 * Downloads news for offline reading in the background. On creation the service deletes earlier
 * offline title rows and non-favorite article bodies, then starts a DownDataTask unless the
 * previous one has not finished. The task reads the channel list cached in shared preferences and
 * posts one list request per channel. It stores each raw reply as a title row and collects the
 * listed news IDs, then fetches and stores each article's HTML. Progress is reported through a
 * notification updated per article and through ACTION_OFFLINE broadcasts whose "status" extra is
 * onPrepare, onChanged, onCancel or onComplete.
 */
package com.jalrolia.yqtv.news.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.CancelOffLineActivity;
import com.example.util.AsyncTaskUtil;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OffLineDataService extends Service {
	public static final String ACTION_OFFLINE = "com.jalrolia.yqtv.action.offline";
	/**
	 * Sent as numPerPage, so each channel asks for at most 20 items; for example, 5 channels give
	 * up to 100 articles.
	 */
	public static final int NUM_DOWN = 20;
	/**
	 * The progress and summary notifications use separate IDs, so cancelling the progress one
	 * leaves the summary visible.
	 */
	public static final int DOWN_NOTIF_ID = 1111;
	public static final int COMPLETE_NOTIF_ID = 1112;
	
	private Context _context;
	private DatabaseHelper _databaseHelper;
	/**
	 * Static, so it outlives a service instance; onCreate checks it before starting another
	 * download.
	 */
	public static DownDataTask _downDataTask;
	public static NotificationManager _notificationManager;
	private Notification _notification;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		_context = getApplicationContext();
		_notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		// Built once here; the task later changes its views and re-posts it under DOWN_NOTIF_ID.
		_notification = new Notification(R.drawable.ic_down, "开始下载新闻数据", System.currentTimeMillis());
		_notification.contentView = new RemoteViews(getPackageName(),R.layout.news_notification);
		// A max of 0 with the indeterminate flag set gives a spinning bar until the first article
		// is counted.
		_notification.contentView.setProgressBar(R.id.news_nf_pb, 0, 0, true);
		_notification.contentView.setTextViewText(R.id.news_nf_text, "正在下载离线新闻数据");
		_notification.contentIntent = PendingIntent.getActivity(_context, 0, new Intent(_context, CancelOffLineActivity.class), PendingIntent.FLAG_IMMUTABLE);
		_notificationManager.notify(DOWN_NOTIF_ID, _notification);
		
		_databaseHelper = new DatabaseHelper(this);
		// The old offline set is cleared before the task runs, so the new download replaces it;
		// bodies with favorite other than 0 are kept.
		SQLiteDatabase sqlDel = _databaseHelper.getWritableDatabase();
		sqlDel.execSQL("DELETE FROM news_title_sztv WHERE offline=1");
		sqlDel.execSQL("DELETE FROM news_context_sztv WHERE favorite=0");
		if (sqlDel.isOpen()) sqlDel.close();
		
		// A new task starts only when the helper reports the previous one finished; otherwise that
		// task keeps running, and this call only posts the notification and clears the tables.
		if (AsyncTaskUtil.isAsyncTaskFinished(_downDataTask)) {
			_downDataTask = new DownDataTask();
			_downDataTask.execute((Void) null);
		}
	}
	
	@Override
	public void onDestroy() {
		_databaseHelper.close();
		super.onDestroy();
	}

	public class DownDataTask extends AsyncTask<Void, Integer, Integer> {
		private static final int DOWNLOAD_COMPLETE = 99;
		private static final int DOWNLOAD_CANCEL = -1;
		private static final int DOWNLOAD_ERROR = 100;
		
		private SQLiteDatabase sql;
		private int newsCount = 0;
		private int succCount = 0;
		private ArrayList<OffLineData> newsDataList = new ArrayList<OffLineData>();
		
		/**
		 * Polled between channels, between articles and inside the read loop of postHttpContent;
		 * it does not interrupt a read that is already blocked.
		 */
		private boolean cancel = false;
		public void cancel(){
			cancel = true;
		}
		
		@Override
		protected Integer doInBackground(Void... params) {
			SharedPreferences userInfo = StaticMethod.getSharedPreferences(_context);
			// Any JSONException below ends the whole download with DOWNLOAD_ERROR, for instance
			// when CHANNEL_LIST is missing and the empty default is not valid JSON; network
			// failures never reach here because postHttpContent returns "".
			try {
				// 获取需要下载的所有新闻信息
				JSONObject json = new JSONObject(userInfo.getString("CHANNEL_LIST", ""));
				JSONArray listArray = (JSONArray) json.get("data"); // 频道
				int i = 0;
				onPrepare();
				for (; i < listArray.length() ; i++) {
					// A break here still enters the article phase, but that loop also tests
					// cancel, so the result is DOWNLOAD_CANCEL.
					if (cancel) break;

					JSONObject tmpObj = listArray.getJSONObject(i);
					int channelId = tmpObj.getInt("channel_id");
					String channelName = tmpObj.getString("channel_name");
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("method", "GetNewsListByChannelId");
					map.put("channelId", channelId);
					map.put("orderType", 3);
					// Only the first page of each channel is fetched.
					map.put("requiredPage", 1);
					map.put("numPerPage", NUM_DOWN); // 每个频道下载20条新闻
					map.put("appVersion", Constant.appVersion);
					String backNewsTitle = postHttpContent(Constant.URL, map);
					
					// postHttpContent returns "" when cancelled, so the flag is checked first to
					// tell cancellation apart from an empty reply.
					if (cancel) return DOWNLOAD_CANCEL;
					
					System.out.println("backNewsTitle->"+backNewsTitle);

					// An empty reply stores nothing and its channel is skipped, so only non-empty
					// replies reach the parse below.
					if (!"".equals(backNewsTitle)) {
						// The sql field is assigned only here, and downOffLineNews writes through
						// it. Articles are collected only after a non-empty reply, so sql is
						// always open before the article phase uses it.
						sql = _databaseHelper.getWritableDatabase();

						backNewsTitle = backNewsTitle.replaceAll("'", "''");
						sql.execSQL("INSERT INTO news_title_sztv (channel_id, news_title, sort, special, offline) " +
								"VALUES(" + channelId + "," + "'" + backNewsTitle + "',3,0,1)");
					} else {
						continue;
					}

					// The reply must be a JSON object holding a "list" array; otherwise the
					// JSONException ends every channel with DOWNLOAD_ERROR.
					JSONObject jsonObj = new JSONObject(backNewsTitle);
					JSONArray jsonArray = jsonObj.getJSONArray("list"); // 新闻
					int size = jsonArray.length();

					for (int j = 0; j < size; j++) {
						if (cancel) break;
						
						JSONObject tmpJSONObj = jsonArray.getJSONObject(j);
						OffLineData tmpData = new OffLineData();
						tmpData.newsId = tmpJSONObj.getInt("newsId");
						// The image is optional; without "image.src", imageUrl stays null.
						if (!tmpJSONObj.isNull("image") && tmpJSONObj.getJSONObject("image").has("src"))
							tmpData.imageUrl = tmpJSONObj.getJSONObject("image").getString("src");
						tmpData.channelId = channelId;
						tmpData.channelName = channelName;
						
						newsDataList.add(tmpData);
					}
				}
				System.out.println("size->" + newsDataList.size());
				// 获取每条新闻详情并保存到数据库
				newsCount = newsDataList.size();
				String tmpText = null;
				// The progress value i is zero-based, so with 40 articles the first update shows
				// "(0/40)" and the last shows "(39/40)". The full bar is drawn in onPostExecute.
				for (i = 0; i < newsCount && !cancel; i++) {
					System.out.println("正在下载第 " + (i + 1) + " 条信息，已经成功下载 " + succCount + " 条。");
					OffLineData tmpData = newsDataList.get(i);
					if (cancel) return DOWNLOAD_CANCEL;
					// Success also counts articles whose page came back empty and were not stored;
					// failures are exceptions or cancellation.
					if (downOffLineNews(tmpData)) succCount++;
					tmpText = "正在下载离线新闻-" + tmpData.channelName + "(" + i + "/" + newsCount + ")";
					onChanged(tmpText, newsCount, i);
					System.out.println("down->("+i+")");
					_notification.contentView.setTextViewText(R.id.news_nf_text, tmpText);
					_notification.contentView.setProgressBar(R.id.news_nf_pb, newsCount, i, false);
					_notificationManager.notify(DOWN_NOTIF_ID, _notification);
				}
				
				// Reports a cancel that happened during the last article.
				return cancel?DOWNLOAD_CANCEL:DOWNLOAD_COMPLETE;
			} catch (JSONException e) {
				e.printStackTrace();
				return DOWNLOAD_ERROR;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Runs on the main thread, so the notification and toast calls are made there.
			switch (result) {
			case DOWNLOAD_COMPLETE:
				onComplete();
				_notification.contentView.setTextViewText(R.id.news_nf_text, "离线数据下载完毕");
				_notification.contentView.setProgressBar(R.id.news_nf_pb, newsCount, newsCount, false);
				_notificationManager.notify(DOWN_NOTIF_ID, _notification);
				_notificationManager.cancel(DOWN_NOTIF_ID);

				_notification = new Notification(R.drawable.ic_notify, "成功下载离线新闻", System.currentTimeMillis());
				_notification.contentView = new RemoteViews(getPackageName(), R.layout.news_notification);
				// Failed equals collected minus succeeded; for example, 40 collected and 37
				// succeeded gives 3 failed.
				_notification.contentView.setTextViewText(R.id.news_nf_text, "离线信息下载完毕，一共下载了" + newsCount + "条，" + succCount + "条成功，" +
						(newsCount - succCount) + "条失败");
				_notification.flags |= Notification.FLAG_AUTO_CANCEL;
				
				// If building the intent throws, any earlier summary is cancelled, and the new one
				// is still posted below without an intent.
				try {
					_notification.contentIntent = PendingIntent.getActivity(_context, 0, new Intent(_context, EmptyActivity.class), PendingIntent.FLAG_IMMUTABLE);
				} catch (Exception e) {
					e.printStackTrace();
					_notificationManager.cancel(COMPLETE_NOTIF_ID);
				}
				_notificationManager.notify(COMPLETE_NOTIF_ID, _notification);
				OffLineDataService.this.stopSelf();
				break;
			// Unlike the other two branches, this one does not call stopSelf.
			case DOWNLOAD_CANCEL:
				onCancel();
				_notificationManager.cancel(DOWN_NOTIF_ID);
				break;
			case DOWNLOAD_ERROR:
				DialogHelper.showToast(_context, "离线数据下载失败，请稍后重试");
				onCancel();
				_notificationManager.cancel(DOWN_NOTIF_ID);
				OffLineDataService.this.stopSelf();
				break;
			}
			super.onPostExecute(result);
		}
		
		/**
		 * Broadcast extras are all strings, so receivers parse max and progress back to numbers.
		 */
		private void onPrepare() {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("status","onPrepare");
			sendBroadcast(map);
		}
		
		private void onChanged(String text, int max, int progress) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("status","onChanged");
			map.put("text", text);
			map.put("max", ""+max);
			map.put("progress", ""+progress);
			sendBroadcast(map);
		}
		
		private void onCancel() {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("status","onCancel");
			sendBroadcast(map);
		}
		
		private void onComplete() {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("status","onComplete");
			sendBroadcast(map);
		}
		
		/**
		 * Returns false only on an exception or cancellation. An IOException in getHtmlContent
		 * arrives here as a RuntimeException and is caught.
		 */
		private boolean downOffLineNews(OffLineData data) {
			String htmlContent;
			try {
				htmlContent = getHtmlContent(Constant.IP + "news/Clientview/" + data.newsId + ".html?appVersion=" + Constant.appVersion);
			} catch (Exception e) {
				return false;
			}
			
			if (cancel) return false;
			
			// A non-empty body has its single quotes doubled so it fits inside the SQL string
			// literal.
			if (!"".equals(htmlContent)) {
				htmlContent = htmlContent.replace("'", "''");
				sql.execSQL("INSERT INTO news_context_sztv(news_id, news_context, favorite) VALUES(" 
						+ data.newsId + ",'"+htmlContent+"',0)");
			}
			return true;
		}
		
		/**
		 * readLine drops line breaks; a read error is thrown as an unchecked exception, and a
		 * malformed URL yields an empty string.
		 */
		private String getHtmlContent(String htmlurl) { // 获取网页内容（文本方式）
			StringBuffer sb = new StringBuffer();
			URL url;
			BufferedReader in = null;
			try {
				url = new URL(htmlurl);
				in = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
				String temp;
				
				while ((temp = in.readLine()) != null)
					sb.append(temp);
				
				in.close();
			} catch (MalformedURLException me) {
				System.out.println("你输入的URL格式有问题!");
				me.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
			}

			return sb.toString();
		}
		
		/**
		 * Returns the reply lines joined without breaks. It returns "" on a URL or IO error, on
		 * cancellation, or when the status is not 200.
		 */
		private String postHttpContent(String urlStr, Map<String, Object> map) {
			HttpURLConnection conn = null;
			StringBuffer stringBuffer = new StringBuffer();
			try {
				URL url = new URL(urlStr);
				conn = (HttpURLConnection) url.openConnection();
				// Both timeouts are 10 seconds, so a dead server costs at most about 10 seconds to
				// connect plus 10 seconds per stalled read.
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				
				OutputStream os = conn.getOutputStream();
				Iterator<String> it = map.keySet().iterator();
				while (it.hasNext()) {
					String str = it.next();
					// Each pair is prefixed with "&" and written as-is in the platform charset.
					// HashMap order is unspecified, so the body looks like
					// "&channelId=7&method=..." in any order.
					String sendstr = "&" + str + "=" + map.get(str);
					os.write(sendstr.getBytes());
				}
				os.flush();
				os.close();

				if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
					InputStreamReader in = new InputStreamReader(conn.getInputStream());
					BufferedReader buffer = new BufferedReader(in, 8192);
					
					String inputLine;
					while (!cancel) {
						inputLine = buffer.readLine();
						if (inputLine == null) break;
						stringBuffer.append(inputLine);
					}
					buffer.close();
					in.close();
					
					// Throwing sends a cancelled read to the IOException handler, which discards
					// the partial text and returns "".
					if (cancel) throw new IOException();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return "";
			} catch (IOException e) {
				e.printStackTrace();
				return "";
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return stringBuffer.toString();
		}
	}
	
	/**
	 * With a null or empty map, the intent carries only the action.
	 */
	public void sendBroadcast(HashMap<String, String> map) {
		Intent intent = new Intent(ACTION_OFFLINE);
		if (map != null && map.size() > 0)
			for (String key:map.keySet()) {
				intent.putExtra(key, map.get(key));
			}
		sendBroadcast(intent);
	}
	
	/**
	 * Holds one article to fetch in the second phase: its news ID, plus channel data for the
	 * progress text.
	 */
	class OffLineData {
		int channelId;
		String channelName;
		int newsId;
		String imageUrl;
	}
}
