/*
 * Pager adapter that gives each news item a page holding a JavaScript-enabled web view with a
 * centered progress bar, all built up front in the constructor. A page's article loads the first
 * time the pager instantiates it and stays loaded, because destroyItem only detaches the page and
 * keeps the view and its tag.
 */
package com.jalrolia.yqtv.news.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.example.model.NewsModel;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.util.widget.MyWebViewClient;
import com.jalrolia.yqtv.util.widget.ObservableWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻内容页：每篇新闻一个网页，翻到时加载
 */
public class NewsContentAdapter extends PagerAdapter {
	private List<NewsModel> mNewsModelList;
	/**
	 * Parallel to mPages and to the news list: index i of each belongs to the same item.
	 */
	private List<ObservableWebView> mWebViews = new ArrayList<ObservableWebView>();
	private List<FrameLayout> mPages = new ArrayList<FrameLayout>();

	/**
	 * The news list must keep its size after construction, since pages exist only for the items
	 * present here while getCount reads the live list.
	 */
	public NewsContentAdapter(Context context, ArrayList<NewsModel> newsModelList, Handler handler) {
		mNewsModelList = newsModelList;
		for (int i = 0; i < newsModelList.size(); i++) {
			FrameLayout page = new FrameLayout(context);
			ObservableWebView webView = new ObservableWebView(context);
			ProgressBar progressBar = new ProgressBar(context);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new MyWebViewClient(context, progressBar, handler));
			page.addView(webView);
			page.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			mWebViews.add(webView);
			mPages.add(page);
		}
	}

	public ObservableWebView getWebView(int position) {
		return mWebViews.get(position);
	}

	@Override
	public int getCount() {
		return mNewsModelList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ObservableWebView webView = mWebViews.get(position);
		// 字体脚本也经 loadUrl 送来，getUrl 说明不了正文是否已加载
		if (webView.getTag() == null) {
			// The position tag marks the page as loaded, so coming back to it later skips a second
			// request.
			webView.setTag(position);
			// For example news id 42 requests Constant.IP + "news/Clientview/42.html?appVersion="
			// followed by the app version.
			webView.loadUrl(Constant.IP + "news/Clientview/" + mNewsModelList.get(position).getNewsId()
					+ ".html?appVersion=" + Constant.appVersion);
		}
		View page = mPages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
