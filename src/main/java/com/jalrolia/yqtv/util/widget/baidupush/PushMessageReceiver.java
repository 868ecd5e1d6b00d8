/*
 * Turns push-service broadcasts into notifications and registration calls. For a MESSAGE
 * broadcast, onReceive parses a JSON payload. When its module is "1", the nested custom_content
 * supplies a news id, type, style and link, and newsNotification builds a notification from those
 * that opens a screen when tapped. For a RECEIVE broadcast, doGetInfo reads a bind result and
 * stores the channel and user ids in Constant, then sendToServer passes them to register, which
 * posts them on a background thread. initViewNotification and the Handler share the rv,
 * notification, pendingIntent and manager fields to drive a countdown notification.
 */
package com.jalrolia.yqtv.util.widget.baidupush;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.NewNewsContentActivity;
import com.jalrolia.yqtv.news.NewsSubjectDetailActivity;
import com.jalrolia.yqtv.news.model.SubjectModel;
import com.example.mylib.base.Constant;
import com.example.util.HttpClientUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends BroadcastReceiver {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();
	AlertDialog.Builder builder;
	/** 富媒体消息 */
	public static final int NEWS_MEDIA = 1;
	/** 普通消息 */
	public static final int NEWS_COMMON = 4;

	/**
	 * Style codes read from the push payload; newsNotification maps each of 1 to 4 to its own
	 * layout and ignores any other value.
	 */
	public static final int BLACKCHRACTER_WHITEBACKGROUND = 1;
	public static final int WHITECHRACTER_BLACKBACKGROUND = 2;
	public static final int WHITECHRACTER_BLUEBACKGROUND = 3;
	public static final int WHITECHRACTER_REDBACKGROUND = 4;
	public static final String TAXIID = "10001";
	public static final String NEWSID = "20001";
	/**
	 * These fields are shared: initViewNotification fills them and the handler keeps updating the
	 * same RemoteViews and reposting under notification id 0.
	 */
	private RemoteViews rv = null;
	private Notification notification = null;
	private NotificationManager m_NotificationManager = null;
	private PendingIntent pendingIntent = null;
	private Intent intent = null;
	private Context mContext = null;
	static final String action_boot = "android.intent.action.BOOT_COMPLETED";

	/**
	 * Each message 1 schedules the next one a second later and then shows the counter before
	 * decrementing it. With CONNECTOUTTIME at 3, the ticks show 3, 2 and 1. The fourth tick finds
	 * 0 and takes the final branch.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 倒计时设置
				if (!Constant.ORDERCANCLEOK && Constant.CONNECTOUTTIME > 0) {
					Message message = handler.obtainMessage(1);
					handler.sendMessageDelayed(message, 1000);
					rv.setTextViewText(R.id.tv_count_time, "倒计时"
							+ Constant.CONNECTOUTTIME--);

					notification.contentView = rv;
					notification.contentIntent = pendingIntent;
					m_NotificationManager
							.notify(0, notification);
				} else {
					// The final text depends on whether the order finished. The counter is reset
					// to 0 and the last state is posted, then notification 0 is cancelled straight
					// away.
					if (Constant.ORDERCANCLEOK)
						rv.setTextViewText(R.id.tv_count_time, "此订单完成.");
					else
						rv.setTextViewText(R.id.tv_count_time, "倒计时结束.");
					notification = new Notification(R.drawable.icon,
							"处理订单完成", System.currentTimeMillis());
					Constant.CONNECTOUTTIME = 0;
					notification.contentView = rv;
					notification.contentIntent = pendingIntent;
					m_NotificationManager
							.notify(0, notification);

					NotificationManager nm = (NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					nm.cancel(0);

					handler = null;

				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Wraps the intent field as it stands, so that field must be set before this call. After
	 * posting the driver details under id 0, it starts the countdown by queuing the first tick one
	 * second later.
	 */
	private void initViewNotification(Context context, String driver_name,
			String dirver_mobile, String driver_taxi) {
		String tickerText = "爱阳泉打车...";
		long when = System.currentTimeMillis();
		m_NotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notification = new Notification(R.drawable.icon, tickerText, when);
		pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingIntent;
		rv = new RemoteViews(context.getPackageName(), R.layout.noti_layout);
		rv.setTextViewText(R.id.tv_driver_name, "司机姓名:" + driver_name);
		rv.setTextViewText(R.id.tv_dirver_mobile, "司机号码:" + dirver_mobile);
		rv.setTextViewText(R.id.tv_driver_taxi, "司机车牌:" + driver_taxi);
		notification.contentView = rv;
		m_NotificationManager.notify(0, notification);
		Message message = handler.obtainMessage(1);
		handler.sendMessageDelayed(message, 1000);
	}

	/**
	 * A missing preference counts as enabled, because the default is true.
	 */
	private void newsNotification(Context context, int news_type, int style,
			String news_id, String news_Title, String link) {
		// 设置中关闭了推送通知
		if (!context.getSharedPreferences("push_info", 0).getBoolean("SETTINGS_NOTIFICATION_ENABLED", true))
			return;
		long when = System.currentTimeMillis();
		m_NotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification(R.drawable.icon, news_Title, when);
		Log.e("pushmessage", news_id + "---<<");
		// An unknown news_type returns before anything is posted. Type 1 opens the article screen
		// with the link and id. Type 4 wraps the link and title in a SubjectModel.
		switch (news_type) {
		case NEWS_MEDIA:
			intent = new Intent(context, NewNewsContentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.putExtra("linkUrl", link);
			intent.putExtra("contentType", 0);
			intent.putExtra("newsId", news_id);
			intent.putExtra("channelName", "富媒体消息");
			break;

		case NEWS_COMMON:
			intent = new Intent(context, NewsSubjectDetailActivity.class);
			SubjectModel model = new SubjectModel();
			model.setLink(link);
			model.setTitleString(news_Title);
			intent.putExtra("SubjectModel", model);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			break;

		default:
			return;
		}

        // news_id must parse as an int, or this throws NumberFormatException. It serves as both
        // the request code and the notification id, so each news item has its own PendingIntent.
        // Pushing the same id again replaces the earlier notification and refreshes its extras
        // through FLAG_UPDATE_CURRENT.
        pendingIntent = PendingIntent.getActivity(context, Integer.parseInt(news_id),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = pendingIntent;
		// Tapping the notification removes it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		if (style == BLACKCHRACTER_WHITEBACKGROUND) {
			rv = new RemoteViews(context.getPackageName(),
					R.layout.bpush_identity_white_layout);
		} else if (style == WHITECHRACTER_BLACKBACKGROUND) {
			rv = new RemoteViews(context.getPackageName(),
					R.layout.bpush_identity_black_layout);
		} else if (style == WHITECHRACTER_BLUEBACKGROUND) {
			rv = new RemoteViews(context.getPackageName(),
					R.layout.bpush_identity_blue_layout);
		} else if (style == WHITECHRACTER_REDBACKGROUND) {
			rv = new RemoteViews(context.getPackageName(),
					R.layout.bpush_identity_red_layout);
		} else {
			// An unknown style returns here, after the PendingIntent is built but before anything
			// is posted.
			return;
		}
		rv.setTextViewText(R.id.content, news_Title);
		// The title line shows the arrival time as HH:mm.
		rv.setTextViewText(R.id.title, getNowTime(when) + "");
		notification.contentView = rv;
		m_NotificationManager.notify(Integer.parseInt(news_id), notification);
	}

	/**
	 * Formats epoch milliseconds as 24-hour HH:mm in the default time zone; a time of 14:05 local
	 * gives "14:05".
	 */
	public String getNowTime(long nowtime) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date();
		curDate.setTime(nowtime);
		curDate = new Date(curDate.getTime());
		String date = formatter.format(curDate);
		return date;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.MESSAGE")) {
			String message_string = intent.getExtras().getString(
					"message_string");
			Log.e("message", message_string + "");

			String message_title = "";
			String message_type = "";
			String message_content = "";

			// A missing key stops parsing at that key. Fields read before it keep their values and
			// later ones stay empty, so a message without message_module fails the module check
			// below.
			try {
				JSONObject json = new JSONObject(message_string);
				message_title = json.getString("message_title");

				message_type = json.getString("message_module");
				message_content = json.getString("custom_content");
				json.getString("message_time");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			// Only module "1" is acted on; other modules are logged and dropped.
			if ("1".equals(message_type)) {
				String news_id = "";
				String news_type = "";
				String style = "";
				String link = "";
				try {
					JSONObject json = new JSONObject(message_content);
					news_id = json.getString("news_id");
					news_type = json.getString("news_type");
					style = json.getString("style");
					link = json.getString("link");
					Log.e("pushmessage", news_id + "");
					Log.e("pushmessage", news_type + "");
					Log.e("pushmessage", style + "");
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// The id, type and style must all be non-empty, while the link may stay empty.
				// news_type and style must also be numeric, or parseInt throws.
				if (!TextUtils.isEmpty(news_id) && !TextUtils.isEmpty(news_type)
						&& !TextUtils.isEmpty(style))
					newsNotification(context, Integer.parseInt(news_type),
							Integer.parseInt(style), news_id, message_title,
							link);

			}

		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.RECEIVE")) {
			// 处理绑定等方法的返回数据
			String method = intent
					.getStringExtra("method");
			// The code comes from the "error_msg" extra and defaults to 0, so an absent extra
			// counts as success in doGetInfo.
			int errorCode = intent
					.getIntExtra("error_msg", 0);
			String content = new String(
					intent.getByteArrayExtra("content"));

			Log.d(TAG, "onMessage: method : " + method);
			Log.d(TAG, "onMessage: result : " + errorCode);
			Log.d(TAG, "onMessage: content : " + content);
			doGetInfo(context, method, errorCode, content);

			// TAXICHECKOK acts as a one-shot flag: it is cleared before forwarding, so only the
			// first RECEIVE after it is set starts the response activity. FLAG_ACTIVITY_NEW_TASK
			// is required when starting an activity from a receiver context.
			if (Constant.TAXICHECKOK) {
				Constant.TAXICHECKOK = false;
				Intent responseIntent = new Intent("bccsclient.action.RESPONSE");
				responseIntent.putExtra("method", method);
				responseIntent.putExtra("errcode", errorCode);
				responseIntent.putExtra("content", content);
				responseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(responseIntent);
			}
		}
	}

	/**
	 * A userId of 0 is sent as an empty uid; any other value is sent as its decimal string.
	 */
	private void sendToServer(Context context) {
		if (Constant.userId == 0)
			register(Constant.baidu_userid, Constant.baidu_channelid,
					Constant.baidu_userid, "", 1);
		else
			register(Constant.baidu_userid, Constant.baidu_channelid,
					Constant.baidu_userid, Constant.userId + "", 1);

	}

	private void doGetInfo(Context context, String method, int errorCode,
			String content) {
		// Only a bind with error code 0 is handled. The ids are stored in Constant before
		// sendToServer reads them back.
		if ("method_bind".equals(method)) {
			Log.d(TAG, "Handle bind response");
			if (errorCode == 0) {
				try {
					JSONObject contentJson = new JSONObject(content);
					JSONObject params = contentJson
							.getJSONObject("response_params");
					Constant.baidu_channelid = params.getString("channel_id");
					Constant.baidu_userid = params.getString("user_id");
					Log.e("---->userid", Constant.baidu_userid);
					sendToServer(context);
				} catch (JSONException e) {
					Log.e(TAG, "Parse bind json infos error: " + e);
				}
			}
		}
	}

	/**
	 * The POST runs on a new thread because the platform does not allow network I/O on the main
	 * thread. The posted user_id field takes app_id, and the user_id argument is only logged.
	 */
	public static void register(final String app_id, final String channel_id,
			final String user_id, final String uid, final int fixed) {

		new Thread() {

			@Override
			public void run() {

				Map<String, String> params = new HashMap<String, String>();
				params.put("channel_id", channel_id);
				params.put("user_id", app_id);
				params.put("uid", uid);
				params.put("fixed", fixed + "");
				params.put("os", Build.VERSION.RELEASE);
				params.put("device", Build.BRAND);
				params.put("wisesz_version", Constant.appVersion);
				params.put("platform", "2");
				// This stays empty when the request throws IOException, which sends control to the
				// failure log.
				String backData = "";
				Log.i("push_bind", "channel_id:" + channel_id + "user_id:" + user_id);
				try {
					backData = HttpClientUtil
							.executePost(
									Constant.IP + "ucenter" + "/push/bind",
									params);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Log.e("backData", backData + "");
				// The outcome is only logged; nothing is retried or reported back to the caller.
				if (!backData.equals("") && backData.contains("0")) {
					Log.e("backData", "backData success !");
				} else {
					Log.e("backData", "backData failed !");
				}
			}

		}.start();
	}
}
