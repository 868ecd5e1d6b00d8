/*
 * Loads one subject page and lists its news items. The URL comes from a SubjectModel extra when
 * one is present, otherwise it is built from the subjectId extra. GetSubjectTask fetches that URL,
 * sets the title and digest, and fills mNewsModelArrayList. SubjectAdapter draws that list,
 * loading images through ImageThreadLoader. Tapping a row opens NewNewsContentActivity with the
 * tapped item's id and link plus the whole list.
 */
package com.jalrolia.yqtv.news;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.model.NewsModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.news.model.SubjectModel;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.news.information.utils.StaticMethod;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题详情：专题导语和专题下的新闻列表
 */
public class NewsSubjectDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private String mLinkUrl;
	private TextView mDigestView;
	private ArrayList<NewsModel> mNewsModelArrayList = new ArrayList<NewsModel>();
	private SubjectAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.news_subject_detail_activity);
		Intent intent = getIntent();
		SubjectModel model = (SubjectModel) intent.getSerializableExtra("SubjectModel");
		// There are two ways in: with a SubjectModel, which supplies both the link and the title,
		// or with subjectId and subjectTitle extras.
		if (model != null) {
			mLinkUrl = model.getLink();
			setTitle(model.getTitleString());
		} else {
			// For example, subjectId "12" gives Constant.IP +
			// "news/main/subjectDetail?subjectid=12".
			mLinkUrl = Constant.IP + "news/main/subjectDetail?subjectid=" + intent.getStringExtra("subjectId");
			setTitle(intent.getStringExtra("subjectTitle"));
		}
		mDigestView = (TextView) findViewById(R.id.news_subject_detail_digest);
		ListView listView = (ListView) findViewById(R.id.news_subject_detail_list);
		mAdapter = new SubjectAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		new GetSubjectTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsModel newsModel = mNewsModelArrayList.get(position);
		Intent intent = new Intent(this, NewNewsContentActivity.class);
		intent.putExtra("contentType", NewNewsContentActivity.CONTENT_TYPE_SUBJECT);
		intent.putExtra("newsId", newsModel.getNewsId());
		intent.putExtra("linkUrl", newsModel.getLink());
		// The whole list is passed as a Serializable extra, so the content screen gets every item
		// of the subject and not just the tapped one. NewsModel must stay serializable for this to
		// work.
		intent.putExtra("NewsModelArrayList", mNewsModelArrayList);
		startActivity(intent);
	}

	class GetSubjectTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected String doInBackground(Void... params) {
			return HttpConnUtil.getHttpContent(mLinkUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A non-zero errorCode shows the data-error toast, and the title, digest and list
				// stay as they were.
				if (jsonObject.getInt("errorCode") != 0) {
					StaticMethod.showToastShort(NewsSubjectDetailActivity.this, Constant.NetworkFeedback.DATA_ERROR.getValue());
					return;
				}
				JSONObject data = jsonObject.getJSONObject("data");
				// A title in the reply replaces the title taken from the intent.
				if (data.has("title")) {
					setTitle(data.getString("title"));
				}
				mDigestView.setText(data.optString("digest"));
				// Each item needs news_id, title and link. A missing one throws into the
				// network-failure catch. digest, date and imgurl fall back to an empty string
				// through optString.
				JSONArray list = data.getJSONArray("list");
				for (int i = 0; i < list.length(); i++) {
					JSONObject object = list.getJSONObject(i);
					NewsModel newsModel = new NewsModel();
					newsModel.setNewsId(object.getString("news_id"));
					newsModel.setTitle(object.getString("title"));
					newsModel.setDigest(object.optString("digest"));
					newsModel.setDate(object.optString("date"));
					newsModel.setLink(object.getString("link"));
					newsModel.setImgurl(object.optString("imgurl"));
					// Every item is marked TYPE_NEWS, whatever the reply says about it.
					newsModel.setType(NewsModel.TYPE_NEWS);
					mNewsModelArrayList.add(newsModel);
				}
				if (mNewsModelArrayList.isEmpty()) {
					StaticMethod.showToastShort(NewsSubjectDetailActivity.this, Constant.NetworkFeedback.NO_DATA.getValue());
				}
				// Runs even when the list is empty, so the list view always redraws after a
				// successful reply.
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				StaticMethod.showToastShort(NewsSubjectDetailActivity.this, Constant.NetworkFeedback.NETWORK_FAILED.getValue());
			}
		}
	}

	class SubjectAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mNewsModelArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return mNewsModelArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(NewsSubjectDetailActivity.this).inflate(R.layout.news_subject_detail_item, parent, false);
			}
			NewsModel newsModel = mNewsModelArrayList.get(position);
			((TextView) convertView.findViewById(R.id.news_subject_detail_item_title)).setText(newsModel.getTitle());
			((TextView) convertView.findViewById(R.id.news_subject_detail_item_digest)).setText(newsModel.getDigest());
			final ImageView imageView = (ImageView) convertView.findViewById(R.id.news_subject_detail_item_image);
			// Resets to the default image first, because a recycled row may still show the
			// previous item's picture.
			imageView.setImageResource(R.drawable.news_subject_default);
			final String src = newsModel.getImgurl();
			// The tag records which URL this row wants now. The callback below compares against it
			// and drops a late image meant for a row that has since been reused.
			imageView.setTag(src);
			if (!TextUtils.isEmpty(src)) {
				Drawable cached = ImageThreadLoader.getOnDiskInstance(NewsSubjectDetailActivity.this).loadImage(src, new ImageThreadLoader.ImageLoadedListener() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						if (src.equals(imageView.getTag())) {
							imageView.setImageDrawable(imageDrawable);
						}
					}
				});
				// A non-null return is shown at once. Otherwise the row keeps the default image
				// until the listener delivers one.
				if (cached != null) {
					imageView.setImageDrawable(cached);
				}
			}
			return convertView;
		}
	}
}
