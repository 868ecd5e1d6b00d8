/*
 * Opens the screen for a tapped news or subject item, chosen by the item's news type string, and
 * reports a view of it to the server. Types "1" and "5" open the article screen with the item's id
 * and type, "2" the image screen, "3" the video screen and "4" a subject list. enterDetailActivity
 * also sends type "9" ad entries to Linkutil.iconClick. Before each screen starts, addnewviews
 * posts the item id and city through NewsMainController.postCommonHttp and does not wait for the
 * reply.
 */
package com.news.information.controller;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.iconclick.Linkutil;
import com.example.mylib.base.Constant;
import com.news.information.R;
import com.news.information.activity.ImageMainDetails;
import com.news.information.activity.NewsDetailActivity;
import com.news.information.activity.SubjectlistActivity;
import com.news.information.activity.VideoMainDemo;
import com.news.information.bean.NewsListItemModel;
import com.news.information.bean.SubjectlistItemModel;
import com.news.information.http.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

public class LinkUtil {
	
	public static void enterDetailActivity(Activity act, NewsListItemModel mNewsListItem) {
		// Stays false for a type no branch knows, so nothing is started for it.
		boolean goactivity =false;
		Intent mintent = new Intent();
		 // equals is called on the returned type, so a null news type throws NullPointerException
		 // before any branch runs.
		 if (mNewsListItem.getNews_type().equals("1")|| mNewsListItem.getNews_type().equals("5")) {
			 goactivity =true;
			mintent.setClass(act, NewsDetailActivity.class);
			mintent.putExtra("newsid", mNewsListItem.getId());
			mintent.putExtra("newstype", mNewsListItem.getNews_type());
			// The view report runs on a worker thread, so navigation goes ahead whatever the
			// server answers.
			addnewviews(mNewsListItem.getId(),act);

		} else if (mNewsListItem.getNews_type().equals("2")) {
			 goactivity =true;
			mintent.setClass(act, ImageMainDetails.class);
			mintent.putExtra("newsid", mNewsListItem.getId());
			addnewviews(mNewsListItem.getId(), act);

		} else if (mNewsListItem.getNews_type().equals("3")) {
			 goactivity =true;
			mintent.setClass(act, VideoMainDemo.class);
			mintent.putExtra("newsid", mNewsListItem.getId());
			addnewviews(mNewsListItem.getId(), act);

		} else if (mNewsListItem.getNews_type().equals("4")) {
			 goactivity =true;
			mintent.setClass(act, SubjectlistActivity.class);
			mintent.putExtra("newsid", mNewsListItem.getId());
			addnewviews(mNewsListItem.getId(), act);

		} else if (mNewsListItem.getNews_type().equals("9")) {
			 // Type "9" is an ad entry. It does not start an activity here; Linkutil.iconClick
			 // gets the item's views field and its title instead.
			 goactivity =false;
			Linkutil.iconClick(act, mNewsListItem.getViews(), mNewsListItem.getTitle());
		
		} 
		 if (goactivity) {
				act.startActivity(mintent);
				// overridePendingTransition must come right after startActivity so the slide-in
				// applies to this transition.
				act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		 }
	}

	/**
	 * Uses the same type-to-screen mapping as enterDetailActivity for subject entries, but has no
	 * type "9" branch.
	 */
	public static void enterActivity(Activity act, SubjectlistItemModel mSubjectListItem) {
		Intent mintent = new Intent();
		if (mSubjectListItem.getNews_type().equals("1")|| mSubjectListItem.getNews_type().equals("5")) {
			mintent.setClass(act, NewsDetailActivity.class);
			mintent.putExtra("newsid", mSubjectListItem.getId());
			mintent.putExtra("newstype", mSubjectListItem.getNews_type());
			addnewviews(mSubjectListItem.getId(),act);

		} else if (mSubjectListItem.getNews_type().equals("2")) {
			mintent.setClass(act, ImageMainDetails.class);
			mintent.putExtra("newsid", mSubjectListItem.getId());
			addnewviews(mSubjectListItem.getId(), act);

		} else if (mSubjectListItem.getNews_type().equals("3")) {
			mintent.setClass(act, VideoMainDemo.class);
			mintent.putExtra("newsid", mSubjectListItem.getId());
			addnewviews(mSubjectListItem.getId(), act);

		} else if (mSubjectListItem.getNews_type().equals("4")) {
			mintent.setClass(act, SubjectlistActivity.class);
			mintent.putExtra("newsid", mSubjectListItem.getId());
			addnewviews(mSubjectListItem.getId(), act);

		} 
		// An unknown type leaves the intent without a screen, and nothing is started.
		if (mintent.getComponent() != null) {
			act.startActivity(mintent);
			act.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	/**
	 * Success only logs the decoded reply and failure is ignored; both callbacks run on the worker
	 * thread that postCommonHttp starts. postCommonHttp also adds uid, nickname and mobile to this
	 * map.
	 */
	public static void addnewviews(String id,Activity act) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("id", id);
		NewsMainController.postCommonHttp(act, Constant.NEWSIP
				+ "/api/news/addviews", params, new HttpCallBack() {
			@Override
			public void onSuccess(String result) {
				Log.d("tag", "news result:" + result);
			}
			@Override
			public void onFail(String msg) {
				
			}
		});
	}
}
