/*
 * Lazily built singleton that configures one shared social-share controller and opens its platform
 * panel. Each of share, share2 and shareLifeCircle builds the share text and picks an image: from
 * picUrl if one is given, otherwise the bundled icon. Each then registers the QZone, QQ, WeChat,
 * WeChat Moments, SMS and email handlers, attaches content for each platform and finally calls
 * openShare. Every call overwrites the content and media left on the controller by the previous
 * call. The passed Context must be an Activity.
 */
package com.example.util;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import com.example.mylib.R;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.CustomPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.SocializeUtils;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享功能
 * 此处集成Umeng，在集成工具类里实例sdk可供APP里任一界面调用
 * 
 */
public class UMShareUtil {
	public static final String APP_KEY = "mft0OjwpwKCvZU2vQ9yzwQasw9onUfdVVdgGEChl1V0eV7uACTzrsDS70Mf0XGasfchiRgvbZkychIEYRyFkCLhAyHKyA3a3cpDgEqe81erX4aWRSO0Hl7YEjSJqkkXQ";
	// 微信id
	public static final String WXAPPID = Constant.WXAPPID;
	/**
	 * Passed to UMServiceFactory when mController is initialised.
	 */
	public static final String DESCRIPTOR = Constant.DESCRIPTOR;
	public static final String QQAPPID = Constant.QQAPPID;
	public static final String QQAPPKEY = Constant.QQAPPKEY;
	/**
	 * Created on the first getInstance call, and only there.
	 */
	private static UMShareUtil mInstance = null;
	/**
	 * Shared by every share method and exposed through getSocialService. Settings persist between
	 * calls until overwritten.
	 */
	private UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	// 复制链接
	private CustomPlatform copyLink;
	/**
	 * Assigned in share before the copy-link listener is built. The listener reads it when the
	 * user taps that entry.
	 */
	private ClipboardManager myClipboard;

	/**
	 * Each constant holds the prefix that share and shareLifeCircle place before "[title]" in the
	 * share text. Other has an empty prefix, so that text starts with "[". ACT is a whole
	 * promotional sentence. Values are built from Constant.mShareName when the enum is first
	 * loaded.
	 */
	public enum ShareType {
		NEWS("分享" + Constant.mShareName + "新闻："), 
		VEDIONEWS("分享" + Constant.mShareName + "视频："), 
		PICNEWS("分享" + Constant.mShareName + "图片："),
		LIVE("分享" + Constant.mShareName + "直播："),
		DIAN("分享" + Constant.mShareName + "点播："),
		Disclose("分享" + Constant.mShareName + "报料："), 
		Game("分享" + Constant.mShareName + "游戏："),
		BusTicket("分享" + Constant.mShareName + "汽车票："), 
		Movie("分享" + Constant.mShareName + "电影："),
		WATER("分享" + Constant.mShareName + "水务："), 
		ELE("分享" + Constant.mShareName + "电力："), 
		Other(""),
		ACT("读资讯、看视频、发爆料、查天气......" + Constant.mShareName + "一网打尽，欢迎下载"
				+ Constant.mShareName + "客户端!"),;
		private String value;

		private ShareType(String name) {
			value = name;
		}

		public String getName() {
			return value;
		}
	}

	/**
	 * Runs once, from getInstance. It removes two platforms from the panel and fixes the order of
	 * the rest.
	 */
	private UMShareUtil() {
		// 移除腾讯微博和豆瓣
		mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN);
		// 设置平台页面的排序，并将含义相同的平台排列在一起
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE,
				SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
				SHARE_MEDIA.RENREN, SHARE_MEDIA.EMAIL
				);
	}

	/**
	 * Synchronized so concurrent first calls still create a single instance.
	 */
	public static synchronized UMShareUtil getInstance() {
		if (mInstance == null) {
			mInstance = new UMShareUtil();
		}
		return mInstance;
	}

	/**
	 * A null listener is ignored. Listeners attach to the shared controller, so the same object
	 * must be passed to unregisterListener to detach it.
	 */
	public void registerListener(CallbackConfig.ICallbackListener listener) {
		if (listener != null) {
			mController.registerListener(listener);
		}
	}

	public void unregisterListener(CallbackConfig.ICallbackListener listener) {
		if (listener != null) {
			mController.unregisterListener(listener);
		}
	}

	/**
	 * Argument order differs from the main overload, with title first. The parameter named context
	 * becomes the body text, and an empty picUrl makes the bundled icon the image.
	 */
	public void share(String title,Context mContext, String url, String context,ShareType type) {
		share(mContext,title, url, context, "", type);
	}

	public void share(Context mContext,final String title, String url, final String content,String picUrl,ShareType type) {
		// 复制链接使用调用方传入的原始链接
		final String linkUrl = url;

		// linkUrl keeps the caller's value before url may be replaced below. A null url is
		// therefore copied as "title - null", and an empty one as "title - ".
		myClipboard = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// A new copy-link platform is built and added on every share call. Tapping it shows a
		// toast, sends an analytic event and writes the link text to the clipboard.
		copyLink = new CustomPlatform("copy_link", "复制链接",
				R.drawable.um_copy_icon);
		copyLink.mClickListener = new SocializeListeners.OnSnsPlatformClickListener() {

			@Override
			public void onClick(Context arg0, SocializeEntity arg1,
					SocializeListeners.SnsPostListener arg2) {
				StaticMethod.showToast(mContext, "复制链接成功");
				SocializeUtils.sendAnalytic(mContext,
						"com.umeng.custopm.copy_likn", title + " - " + linkUrl,
						null, "copy_link");
				String text = title + " - " + linkUrl;
				myClipboard.setText(text);
			}
		};
		mController.getConfig().addCustomPlatform(copyLink);

		// The default replaces both null and empty, and the result is used for the share text and
		// every target URL below.
		if (TextUtils.isEmpty(url)) {
			url = Constant.mShareUrl;
		}
		// For NEWS with title "T", this yields the NEWS prefix, then "[T]", then the url, then "
		// @" and the share name.
		mController.setShareContent(type.getName() + "[" + title + "]" + url + " @"
				+ Constant.mShareName);
		// The RENREN site is always Constant.mShareUrl, whatever url was passed.
		mController.setAppWebSite(SHARE_MEDIA.RENREN, Constant.mShareUrl);

		// 设置分享图
		UMImage imImage = null;
		// Here the URL string goes straight into UMImage; no bitmap is fetched in this method.
		if (!TextUtils.isEmpty(picUrl)) {
			// 设置url时调用一
			imImage = new UMImage(mContext, picUrl);
		} else {
			imImage = new UMImage(mContext, R.drawable.icon);
		}
		// qq空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) mContext, QQAPPID, QQAPPKEY);
		// The cast on the line above throws ClassCastException unless mContext is an Activity.
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		//设置分享内容
		qzone.setShareContent(content);
		//设置点击消息的跳转URL
		qzone.setTargetUrl(url);
		//设置分享内容的标题
		qzone.setTitle(title);

		//设置分享图片
		qzone.setShareImage(imImage);
		// QZone, QQ, WeChat and Moments each get their own content object holding the same title,
		// text, target URL and image.
		mController.setShareMedia(qzone);

		// qq好友
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				QQAPPID, QQAPPKEY);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(content);
		// 设置分享title
		qqShareContent.setTitle(title);
		// 设置分享图片
		qqShareContent.setShareImage(imImage);
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 微信
		UMWXHandler wxHandler = new UMWXHandler(mContext, WXAPPID);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(content);
		// 设置title
		weixinContent.setTitle(title);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(url);
		// 设置分享图片
		weixinContent.setShareImage(imImage);
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, WXAPPID);
		// setToCircle turns this second handler, which uses the same WeChat app id, into the
		// Moments entry.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		// 设置分享文字
		circleMedia.setShareContent(content);
		// 设置title
		circleMedia.setTitle(title);
		circleMedia.setShareImage(imImage);
		// 设置url
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		// SMS and email are added without a platform-specific content object.
		smsHandler.addToSocialSDK();

		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// 设置分享微信好友、朋友圈、sina图片
		mController.setShareImage(imImage);
		// Called last, so the panel opens only after all handlers and media are in place. It needs
		// the Activity cast as well.
		mController.openShare((Activity) mContext, false);
	}

	/**
	 * Like share, but with no copy-link entry, and the text is a fixed invitation sentence instead
	 * of a ShareType prefix. For title "T" the text is the sentence with "T" quoted inside it,
	 * followed by url, " @" and the share name.
	 */
	public void share2(Context mContext,final String title, String url, final String context, String picUrl,ShareType type) {
		if (TextUtils.isEmpty(url)) {
			url = Constant.mShareUrl;
		}
		mController.setShareContent("我正在用" + Constant.mShareName + "APP看“" + title + "”，你也快来下载试试吧" + url + " @"
				+ Constant.mShareName );
		mController.setAppWebSite(SHARE_MEDIA.RENREN, Constant.mShareUrl);
		
		// 设置分享图
		UMImage imImage = null;
		if (!TextUtils.isEmpty(picUrl)) {
			// 设置url时调用一
			Bitmap bitmap = Looper.myLooper() == Looper.getMainLooper() ? null : FileUtil.getBitmaFromNet(picUrl);
			// Off the main thread the bitmap from FileUtil.getBitmaFromNet is preferred. When no
			// bitmap is fetched, the URL string is passed instead.
			if(bitmap != null){
				// A bitmap can only be non-null when the method runs off the main thread and the
				// fetch returned one.
				imImage = new UMImage(mContext, bitmap);
			}else{
				imImage = new UMImage(mContext, picUrl);
			}
		} else {
			imImage = new UMImage(mContext, R.drawable.icon);
		}
		// qq空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) mContext, QQAPPID, QQAPPKEY);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		//设置分享内容
		qzone.setShareContent(context);
		//设置点击消息的跳转URL
		qzone.setTargetUrl(url);
		//设置分享内容的标题
		qzone.setTitle(title);

		//设置分享图片
		qzone.setShareImage(imImage);
		mController.setShareMedia(qzone);

		// qq好友
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				QQAPPID, QQAPPKEY);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(context);
		// 设置分享title
		qqShareContent.setTitle(title);
		// 设置分享图片
		qqShareContent.setShareImage(imImage);
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 微信
		UMWXHandler wxHandler = new UMWXHandler(mContext, WXAPPID);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(context);
		// 设置title
		weixinContent.setTitle(title);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(url);
		// 设置分享图片
		weixinContent.setShareImage(imImage);
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, WXAPPID);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		// 设置分享文字
		circleMedia.setShareContent(context);
		// 设置title
		circleMedia.setTitle(title);
		circleMedia.setShareImage(imImage);
		// 设置url
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// 设置分享微信好友、朋友圈、sina图片
		mController.setShareImage(imImage);
		mController.openShare((Activity) mContext, false);
	}
	
	/**
	 * Same flow as share2, but the text uses the ShareType prefix as share does. The Moments entry
	 * also takes content as its title, while the other platforms use title.
	 */
	public void shareLifeCircle(Context mContext,final String title, String url, final String content,String picUrl,ShareType type) {
		if (TextUtils.isEmpty(url)) {
			url = Constant.mShareUrl;
		}
		mController.setShareContent(type.getName() + "[" + title + "]" + url + " @"
				+ Constant.mShareName );
		mController.setAppWebSite(SHARE_MEDIA.RENREN, Constant.mShareUrl);
		
		// 设置分享图
		UMImage imImage = null;
		if (!TextUtils.isEmpty(picUrl)) {
			// 设置url时调用一
			Bitmap bitmap = Looper.myLooper() == Looper.getMainLooper() ? null : FileUtil.getBitmaFromNet(picUrl);
			// On the main thread the fetch is skipped, so bitmap is null and the URL form below is
			// used.
			if(bitmap != null){
				imImage = new UMImage(mContext, bitmap);
			}else{
				imImage = new UMImage(mContext, picUrl);
			}
		} else {
			imImage = new UMImage(mContext, R.drawable.icon);
		}
		// qq空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
				(Activity) mContext, QQAPPID, QQAPPKEY);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		//设置分享内容
		qzone.setShareContent(content);
		//设置点击消息的跳转URL
		qzone.setTargetUrl(url);
		//设置分享内容的标题
		qzone.setTitle(title);

		//设置分享图片
		qzone.setShareImage(imImage);
		mController.setShareMedia(qzone);

		// qq好友
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext,
				QQAPPID, QQAPPKEY);
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		// 设置分享文字
		qqShareContent.setShareContent(content);
		// 设置分享title
		qqShareContent.setTitle(title);
		// 设置分享图片
		qqShareContent.setShareImage(imImage);
		// 设置点击分享内容的跳转链接
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 微信
		UMWXHandler wxHandler = new UMWXHandler(mContext, WXAPPID);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(content);
		// 设置title
		weixinContent.setTitle(title);
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(url);
		// 设置分享图片
		weixinContent.setShareImage(imImage);
		mController.setShareMedia(weixinContent);

		// 微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext, WXAPPID);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		// 设置分享文字
		circleMedia.setShareContent(content);
		// 朋友圈的title使用分享内容
		circleMedia.setTitle(content);
		circleMedia.setShareImage(imImage);
		// 设置url
		circleMedia.setTargetUrl(url);
		mController.setShareMedia(circleMedia);

		// 添加短信
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();

		// 添加email
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		// 设置分享微信好友、朋友圈、sina图片
		mController.setShareImage(imImage);
		// Opens the panel with the media set above, after every handler has been registered.
		mController.openShare((Activity) mContext, false);
	}

	/**
	 * Returns the same controller the share methods mutate. Changes made through it carry into
	 * later shares.
	 */
	public UMSocialService getSocialService() {
		return mController;
	}

}
