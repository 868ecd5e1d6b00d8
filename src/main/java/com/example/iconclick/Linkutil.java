package com.example.iconclick;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.example.mylib.R;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.mainPage.CheckVersionUpdateUtils;
import com.example.util.LogUtill;
import com.example.views.AlertDialog;

public class Linkutil
{

    // protocol://host?query(application scheme)

    public static void linkClick(Activity act, String link_data)
	{
		Uri uri = Uri.parse(link_data);
		String protocol = uri.getScheme();// 协议部分
		String server = uri.getAuthority();// 返回此层次URI的解码权限部分，如果此URI未定义权限，则该部分为null。

		Intent it = new Intent();

	}

    public static void iconClick(Context act, String openlink, String from)
	{
		Intent it = null;

		Uri uri = Uri.parse(openlink);
		// A single Intent is built up by whichever branch matches. Because the authority has one
		// value, only one branch ever sets its class name and starts it.
		it = new Intent();
		LogUtill.d("----->" + openlink);
		// A missing scheme or authority becomes "" rather than null, so the equals chains below
		// never see null. A link without a scheme therefore matches nothing and only the
		// transition runs.
		String protocol = uri.getScheme() == null ? "" : uri.getScheme();// 协议部分
		String server = uri.getAuthority() == null ? "" : uri.getAuthority();// 返回此层次URI的解码权限部分，如果此URI未定义权限，则该部分为null。

		//过虑参数协议
		if (protocol.equals("news"))
		{
			// These are separate ifs, not else-ifs. They are still mutually exclusive because
			// server is compared with a different literal in each.
			if (server.equals("index"))
			{   //加载全部栏目
                String appName = act.getResources().getString(R.string.city_app_name);

				it.setClassName(act, "com.news.information.activity.NewMainActivity");
				// getQueryParameter returns null when the key is absent, so the target receives a
				// null newspid rather than a missing extra.
				String actionid = Uri.parse(openlink).getQueryParameter("pid");
				it.putExtra("newspid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
			if (server.equals("regular"))// /regular?id=xxxxx
			{
				String actionid = Uri.parse(openlink).getQueryParameter("id");
				it.setClassName(act, "com.news.information.activity.NewsDetailActivity");
				it.putExtra("newsid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
			if (server.equals("atlas"))// /atlas?id=xxxxx
			{
				String actionid = Uri.parse(openlink).getQueryParameter("id");
				it.setClassName(act, "com.news.information.activity.ImageMainDetails");
				it.putExtra("newsid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
			if (server.equals("video"))// /video?id=xxxx
			{
				String actionid = Uri.parse(openlink).getQueryParameter("id");
				it.setClassName(act, "com.news.information.activity.VideoMainDemo");
				it.putExtra("newsid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
			if (server.equals("topic"))// /topic?id=xxxxx
			{
				String actionid = Uri.parse(openlink).getQueryParameter("id");
				it.setClassName(act, "com.news.information.activity.SubjectlistActivity");
				it.putExtra("newsid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
			if (server.equals("living"))// /living?id=xxxxx
			{
				String actionid = Uri.parse(openlink).getQueryParameter("id");
				it.setClassName(act, "com.news.information.activity.NewsDetailActivity");
				it.putExtra("newsid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
			if (server.equals("channel"))// /channel?pid=106&cid=1
			{
				String actionpid = Uri.parse(openlink).getQueryParameter("pid");
				String actioncid = Uri.parse(openlink).getQueryParameter("cid");

				it.setClassName(act, "com.news.information.activity.NewMainActivity");

				it.putExtra("newspid", actionpid);
                it.putExtra("newstitle", "");
				it.putExtra("actioncid", actioncid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("living"))
		{
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.citylive.activity.LivesActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("guangboliving"))
		{
			//直播室
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.citylive.activity.AudioLivesActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("shop"))
		{
			//惠民商城
			if (server.equals("index"))
			{
				// The shop page receives its address under the key newsUrl, not weburl as the web
				// branches use.
				String actionurl = Uri.parse(openlink).getQueryParameter("url");
                it.putExtra("newsUrl", actionurl);
                it.setClassName(act, "com.example.business.BusinessActivity");

                it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("disclosure"))
		{
			//爆料
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.baoliao.activity.DisclosureMainActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}else if(server.equals("detail"))
			{
				String actionid = Uri.parse(openlink).getQueryParameter("id");
				it.setClassName(act, "com.example.baoliao.activity.DisclosureDetailActivity");
				// The id is stored under this literal key, which contains a dot and a class-like
				// prefix. The detail screen has to read exactly this string.
				it.putExtra("DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("weather"))
		{
			//民生天气
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.tianqi.WeatherActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("weibo"))
		{
			// 微博圈
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.weiboquan.WeiboQuanActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("qrcode"))
		{
			//民生扫一扫
			if (server.equals("index"))
			{
				String weburl = Uri.parse(openlink).getQueryParameter("url");
				// Both branches open the same scanner. The weburl extra is added only when the
				// link carries a non-empty url, so the scanner can tell a plain scan from one with
				// a preset page.
				if(weburl == null || weburl.equals(""))
				{
					it.setClassName(act, "com.example.checkproducts.zxing.Scanning.CaptureActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
				else
				{
					it.setClassName(act, "com.example.checkproducts.zxing.Scanning.CaptureActivity");
					it.putExtra("from", from);
					it.putExtra("weburl",weburl);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("web"))
		{
			//web网页
			if (server.equals("index"))
			{
				// Every parameter is read from a fresh parse of the same link. Absent ones are put
				// as null extras, except use_authcode, which is added only when present.
				String weburl = Uri.parse(openlink).getQueryParameter("url");
				String show_banner = Uri.parse(openlink).getQueryParameter("show_banner");
				String show_share = Uri.parse(openlink).getQueryParameter("show_share");
				String share_title = Uri.parse(openlink).getQueryParameter("share_title");
				String share_des = Uri.parse(openlink).getQueryParameter("share_des");
				String use_authcode = Uri.parse(openlink).getQueryParameter("use_authcode");

				// weburl is dereferenced here, so web links are expected to carry a url parameter.
				// A url containing this particular host opens the X5 web view activity, and any
				// other url opens the general web activity.
				if (weburl.contains("live.xinhuaapp.com"))
				{
					it.setClassName(act, "com.example.x5webview.X5WebViewActivity");
				}else{
					it.setClassName(act, "com.synero.citymain.activity.WebComActivity");
				}

				it.putExtra("weburl", weburl);
				it.putExtra("show_banner", show_banner);
				it.putExtra("show_share", show_share);
				it.putExtra("share_title", share_title);

				it.putExtra("share_des", share_des);
				if(use_authcode!=null)
				{
					it.putExtra("use_authcode", use_authcode);
				}
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("bike"))
		{   //自行车
			if (server.equals("index"))
			{
				// The app name is compared, but both arms set the same class and extras.
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("爱兰州"))
				{
				it.setClassName(act, "com.jalrolia.yqtv.bicycle.Bicyclemap");
				it.putExtra("from", from);
				act.startActivity(it);
				}
				else
				{
					it.setClassName(act, "com.jalrolia.yqtv.bicycle.Bicyclemap");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("teacher"))
		{
			//教育老师
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.teacher.activity.TeacherMainActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("huodong"))
		{
			//活动
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);

					it.setClassName(act, "com.example.cityevents.EventsActivity");
					it.putExtra("from", from);
					act.startActivity(it);

			}
		}
	    else if(protocol.equals("water"))
      {
          if(server.equals("index"))
		{
			String appName = act.getResources().getString(R.string.city_app_name);
			// For water, one configured app name gets its own water screen and every other name
			// falls back to the shared water screen.
			if(appName.equals("无线石家庄"))
			{
				it.setClassName(act, "com.example.sjzwater.SJZWaterMainActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}else{//水费的界面
				it.setClassName(act, "com.example.jycitywater.WaterMainActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}

      }
	  else if(protocol.equals("bus"))//公交的
	  {
		  if(server.equals("index"))
		  {
			  // Unlike the other app-specific branches, bus compares Constant.mShareName instead
			  // of the city_app_name resource.
			  if(Constant.mShareName.equals("无线石家庄")){
				  it.setClassName(act, "com.example.citysjzbus.activity.CitySJZBusActivity");
				  it.putExtra("from", from);
				  act.startActivity(it);
			  }else{
				  it.setClassName(act, "com.jalrolia.yqtv.bus.BusActivity");
				  it.putExtra("from", from);
				  act.startActivity(it);
			  }
		  }
	  }
	   else if(protocol.equals("texi"))
	   {
		   if(server.equals("index"))
		   {
			   it.setClassName(act, "com.example.citytaxi.activity.TaxiMainMapActivity");
			   it.putExtra("from", from);
			   act.startActivity(it);
		   }
	   }
		else if (protocol.equals("game"))
		{
			//游戏中心
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.business.GameCenterWeb");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}else if (protocol.equals("telCenter"))
	   {
		   // The app name is read before the authority is checked, so it is loaded even for
		   // unmatched telCenter links.
		   String appName = act.getResources().getString(R.string.city_app_name);
		//	号码通
		   if (server.equals("index"))
		   {
			   if (appName.equals("智慧萧山"))
			   {//萧山库
				   it.setClassName(act, "com.example.cityxshaomatong.activity.XSNumberMainActivity");
				   it.putExtra("from", from);
				   act.startActivity(it);
			   }
			   else
			   {
				   it.setClassName(act, "com.example.cityhaomatong.activity.NumberMainActivity");
				   it.putExtra("from", from);
				   act.startActivity(it);
			   }
		   }
	   }else if (protocol.equals("traffic")) {
		    String appName = act.getResources().getString(R.string.city_app_name);
            if(server.equals("index")) {
				// One app name opens a different traffic screen. All other names get the tab-based
				// traffic activity.
				if (appName.equals("平湖无线")) {
					it.setClassName(act, "com.example.wanzhoulukuang.WZLuKuangActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}else {
					it.setClassName(act, "com.example.citytraffic.activity.TrafficTabActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}

            }
        }
		else if (protocol.equals("LZBang"))
		{   //兰州帮
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.lzbang.LZBMainActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("bianmin"))
		{   //便民服务
			if (server.equals("index"))
			{
				it.setClassName(act, "com.wxlz.lanzhoutv.bianmin.BmfwActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("LZfood"))
		{
			//兰州美食
			if (server.equals("index"))
			{
				it.setClassName(act, "com.example.citylzfood.activity.FoodMainActivity");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		else if (protocol.equals("subway"))
		{
			//地铁
			if (server.equals("index"))
			{
				// The subway screen receives the pid parameter under the extra key subpid.
				String actionid = Uri.parse(openlink).getQueryParameter("pid");
				it.setClassName(act, "com.example.lzsubway.LZSubwayMainAcitivity");
				it.putExtra("subpid", actionid);
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}else if (protocol.equals("weizhang"))
		{
			//违章处理
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				// Only two app names are handled. For any other name the violation link starts
				// nothing, though the transition still runs.
				if(appName.equals("爱兰州"))
				{
					it.setClassName(act, "com.example.lanzhouviolation.activity.LanZhouViolationNewMainActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
				else if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.jalrolia.yqtv.violation.activity.NewMainActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("busticket"))
		{
			//车票
			if (server.equals("index"))
			{
				// Each of the four recognized app names maps to its own ticket home screen. Any
				// other name opens nothing.
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("爱兰州"))
				{
					it.setClassName(act, "com.example.lanzhoubustickets.LZBustickets_Home_Activity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
				else if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.example.sjzbustickets.SJZBusTickets_Home_Activity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
				else if(appName.equals("无线合肥"))
				{
					it.setClassName(act, "com.example.hfbustickets.HFBusTickets_Home_Activity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
				else if(appName.equals("智慧萧山"))
				{
					it.setClassName(act, "com.example.xsbustickets.XSBusTickets_Home_Activity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("yaoyaokan"))
		{
			//摇摇看
			if (server.equals("index"))
			{
				// A userId of 0 is treated as not logged in. Instead of the shake screen, a
				// two-button dialog is shown, and the method still continues to the transition
				// call after show returns.
				if(Constant.userId == 0){
					final AlertDialog iosDialog = new AlertDialog(act);
					iosDialog.setTitle("提示");
					iosDialog.setMsg("您还没有登录，请登录后继续");
					// Cancel has an empty handler, so the dialog just closes and nothing else
					// happens.
					iosDialog.setNegativeButton("取消",  new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
						}
					});
					// Confirm opens the login web page with banner and share turned off and empty
					// share text. No from extra is passed, and the shake screen is not reopened
					// automatically afterwards.
					iosDialog.setPositiveButton("确定", new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							intent.setClassName(act, "com.synero.citymain.activity.LoginWebActivity");
							intent.putExtra("weburl", "http://app.example/systemapi_v38/UnionUcenter/login");
							intent.putExtra("show_banner", "0");
							intent.putExtra("show_share", "0");
							intent.putExtra("share_title", "");
							intent.putExtra("share_des", "");
							act.startActivity(intent);
						}
					});
					iosDialog.show();
				}
				else
				{
					it.setClassName(act, "com.wxlz.lanzhoutv.yaoyaokan.ShakeActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}else if (protocol.equals("book"))
		{
			//先锋书库
			if (server.equals("index"))
			{
				// The book link skips the shared Intent entirely and delegates to goToXfsk, which
				// decides between launching and downloading.
				goToXfsk(act);
			}
		}
		else if (protocol.equals("health"))
		{
			//健康医疗
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				// Health, electricity, travel and television each act only for one app name. For
				// other names the link is accepted but nothing starts.
				if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.example.sjzhospital.SJZHospitalMainActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("electricity"))
		{
			//电力
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.example.sjzcityelectrity.SJZElectricityMainActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("travel"))
		{
			//旅游
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.example.citytravel.activity.SJZTravelMainActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}
		else if (protocol.equals("television"))
		{
			//电视台
			if (server.equals("index"))
			{
				// An identical else-if on "television" follows this one. Since the first match
				// wins, only this block ever runs for that scheme.
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.example.sjztelivision.SJZTelevisionActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}else if (protocol.equals("television"))
		{
			//电视台
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("无线石家庄"))
				{
					it.setClassName(act, "com.example.sjztelivision.SJZTelevisionActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}else if (protocol.equals("dianbo"))
		{
			//点播
			if (server.equals("index"))
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				if(appName.equals("智慧萧山"))
				{
					it.setClassName(act, "com.example.XSDianBo.activity.XSDBMainActivity");
					it.putExtra("from", from);
					act.startActivity(it);
				}
			}
		}else if (protocol.equals("phonepay"))
		{
			if (server.equals("index"))//话费充值
			{
				String appName = act.getResources().getString(R.string.city_app_name);
				// The app name is read here but plays no part in choosing the target. Every app
				// gets the same phone pay web activity.
				it.setClassName(act, "com.example.com.synero.wzphonepay.PhonePayWeb");
				it.putExtra("from", from);
				act.startActivity(it);
			}
		}
		((Activity) act).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Opens an external reader app, or offers to download it when it is missing. getPackageInfo
	 * with flags 0 throws NameNotFoundException when the package is not installed. That exception
	 * is caught and printed, which leaves packageInfo null and leads to the download prompt. When
	 * the package is present, an explicit ComponentName targets its LibraryActivity. One app name
	 * uses its own reader package, and every other name uses the default package.
	 */
	public static void goToXfsk(Context context)
	{
		String appName = context.getResources().getString(R.string.city_app_name);
		PackageInfo packageInfo = null;
		if(appName.equals("平湖无线"))
		{
			try {
				packageInfo = context.getPackageManager().getPackageInfo("net.nightwhistler.pageturnerwanzhou",0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo == null)
			{
			// A fresh CheckVersionUpdateUtils is built with 0 as its second argument. It is asked
			// to fetch the book APK and given the prompt text to display.
			new CheckVersionUpdateUtils(context,0).getBookAPK("您即将下载先锋书库");
			}
			else
			{//从我的页面进入先锋书库
			Intent localIntent = new Intent();
			// The ComponentName names both the package and the full activity class. This launches
			// a specific activity inside the other app, so a rename in that app would break the
			// link.
			ComponentName componetName = new ComponentName("net.nightwhistler.pageturnerwanzhou","net.nightwhistler.pageturnerwanzhou.activity.LibraryActivity");
			localIntent.setComponent(componetName);
			context.startActivity(localIntent);
			}
			// The return stops this app name from falling through to the default package lookup
			// below. Without it, a missing app could trigger a second download prompt, or an
			// installed default reader could be launched as well.
			return;
		}
		try {
			// This is the same lookup for the default reader package. On failure, packageInfo
			// stays at the null it was initialised with, which is what selects the download path.
			packageInfo = context.getPackageManager().getPackageInfo("net.nightwhistler.pageturner",0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null)
		{
			new CheckVersionUpdateUtils(context,0).getBookAPK("您即将下载先锋书库");
		}
		else
		{
			//从我的页面进入先锋书库
			Intent localIntent = new Intent();
			ComponentName componetName = new ComponentName("net.nightwhistler.pageturner","net.nightwhistler.pageturner.activity.LibraryActivity");
			localIntent.setComponent(componetName);
			context.startActivity(localIntent);
		}
	}
}
