/*
 * Shows a video's title, author, release time and source, all passed in through the fragment
 * arguments. onCreate copies the four strings into fields. onCreateView inflates the layout, finds
 * the four text views and fills them through initData, so the text is set again each time the view
 * is created.
 */
package com.news.information.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.news.information.R;

import java.util.HashMap;

public class VideoDetailFragment extends Fragment {
	public static final int SET_NEWSLIST = 0;
	//视频标题
	private TextView mVideo_detial_title;
	private TextView mVideo_detial_author;
	private TextView mVideo_detial_date;
	private TextView mVideo_detial_source;
	
	String title;
	String author;
	String source;
	String release_time;
	Activity activity;
	ImageView detail_loading;
	HashMap<String, String> url_maps;
	public interface onTestListener {
		public void onTest(String id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Bundle mBundle = getArguments();
		// Without arguments every field falls back to an empty string. When a bundle exists but
		// lacks a key, getString returns null for that field.
		title = mBundle != null ? mBundle.getString("title") : "";
		author = mBundle != null ? mBundle.getString("author") : "";
		source = mBundle != null ? mBundle.getString("source") : "";
		release_time = mBundle != null ? mBundle.getString("release_time") : "";
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.video_detail_fragment, null);
		mVideo_detial_title = (TextView) view.findViewById(R.id.video_detial_title);
		mVideo_detial_author = (TextView) view.findViewById(R.id.video_detial_author);
		mVideo_detial_date = (TextView) view.findViewById(R.id.video_detial_date);
		mVideo_detial_source = (TextView) view.findViewById(R.id.video_detial_source);

		// initData has to run after the four text views are found, because it writes straight into
		// them.
		initData();
		return view;
	}

	// 初始化数据
	private void initData() {
		mVideo_detial_title.setText(title);
		mVideo_detial_author.setText(author);
		mVideo_detial_date.setText(release_time);
		mVideo_detial_source.setText(source);
	}

	/**
	 * The handler accepts SET_NEWSLIST but takes no action for it or for any other message.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

}
