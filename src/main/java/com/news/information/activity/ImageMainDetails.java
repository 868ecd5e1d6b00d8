/*
 * Shows a photo-gallery news item whose id arrives in the launching intent. On creation it asks
 * the news server for the gallery detail and the comment total. For a logged-in user it also asks
 * for the favourite status. Network callbacks store parsed results in fields and post numbered
 * messages to a main-thread Handler, which fills the shared picture list, captions, comment button
 * and star icon. A bottom bar switches between a collapsed prompt and an edit box with keyboard,
 * and the back key closes that box before leaving. Long-pressing a picture can download it in an
 * AsyncTask and save it as a JPEG under an app-named folder on external storage.
 */
package com.news.information.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylib.base.Constant;
import com.example.util.UMShareUtil;
import com.example.views.AlertDialog;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.adapter.ImageNewsDetailAdapter;
import com.news.information.bean.ImageDetailBean;
import com.news.information.bean.NewsCommentModel;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.news.information.newsImage.LoadingDialog;
import com.example.util.JSONUtils;
import com.news.information.video.wedget.MatrixGallery;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 图集新闻详情页
 */
public class ImageMainDetails extends Activity implements View.OnClickListener {
	/**
	 * 详情页面的标题
	 */
	private String mImageNewsTitleString;
	/**
	 * Holds the same title as mImageNewsTitleString and is used only as the share title.
	 */
	private String mNewsTitleString;
	/**
	 * 图集的真实数据类
	 */
	private ImageDetailBean mImageDetailBean;
	/**
	 * 评论
	 */
	private NewsCommentModel mNewsCommentModel;
	/**
	 * 图集内容集合
	 */
	private LinkedList<ImageDetailBean.ImageContentList> mImageContentList;

	/**
	 * 图集适配器
	 */
	private ImageNewsDetailAdapter mImageNewsDetailAdapter;

	/**
	 * Last errCode read from a favourite or comment reply; these callbacks share it, and 0 means
	 * success.
	 */
	private int mErrorCode;

	/**
	 * Inverted flag: true means the item is not a favourite now, so the next star tap adds it;
	 * false means it is, so the tap removes it. Messages 14-17 keep it in step with the icon.
	 */
	private boolean mIsStored = false;
	/**
	 * 画廊
	 */
	private MatrixGallery mMatrixGallery;

	/**
	 * 当前显示的标题
	 */
	private TextView mTitleTextView;

	/**
	 * 喜欢
	 */
	private ImageView mFavourite;
	/**
	 * 分享图标
	 */
	private ImageView mShare;
	/**
	 * Share image URL copied from the detail reply.
	 */
	private String mImageSrc;

	/**
	 * 图集介绍内容标题
	 */
	private TextView mIntroduceTitleTextView;
	/**
	 * 跳转全部评论
	 */
	private Button news_image_news_detail_top_all_image;
	/**
	 * 返回按钮
	 */
	private Button news_image_news_detail_top_back;
	/**
	 * 图集介绍内容内容
	 */
	private TextView mIntroduceContentTextView;

	/**
	 * 标题
	 */
	private String titleString;
	/**
	 * 显示评论
	 */
	private TextView comment_txt;
	/**
	 * 第一个框的评论
	 */
	private LinearLayout comment_first_layout;
	/**
	 * True while the edit box and keyboard are open; the back key and back button read it to close
	 * the box instead of finishing.
	 */
	private boolean is_commet_two_show;
	/**
	 * 第二个框的评论
	 */
	private LinearLayout comment_two_layout;
	private EditText comment_edit;
	private TextView comment_sure;
	/**
	 * Copy of parantID taken when a comment is submitted.
	 */
	private String newsId;
	/**
	 * Comment total from the server, raised by one locally on each submission; messages 2 and 13
	 * write it to the comment button.
	 */
	private int commentnum;
	private LinearLayout comment_first_first_layout;
	private View boom_layout;
	private RelativeLayout news_image_news_detail_buttom_introduce_layout;

	private LoadingDialog loadingDialog = null;

	/**
	 * News id from the intent extra "newsid"; every request in this class is keyed by it.
	 */
	private String parantID;
	/**
	 * now_img_str is the path of the picture last long-pressed, and the download handler later
	 * builds the file name from it. ALBUM_PATH is the save directory, ending in "/".
	 */
	private String now_img_str, ALBUM_PATH = "";
	/**
	 * Share link and share description; the description is filled with the title.
	 */
	private String newsContent, sharelink;

	private boolean isReply;

	/**
	 * The order matters: ALBUM_PATH and parantID must be set before bindViews, because bindViews
	 * sends requests that use parantID.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_image_news_detail_activity);
		// The result is external storage root + "/" + app name + "/", so file names can be
		// appended directly.
		ALBUM_PATH = Environment.getExternalStorageDirectory() + "/"
				+ this.getResources().getString(R.string.city_app_name) + "/";
		// Requires intent extras with "newsid"; if the intent has no extras, getExtras() returns
		// null and this throws.
		parantID = getIntent().getExtras().getString("newsid");
		bindViews();
		// A userId of 0 means no user is logged in, so there is no favourite status to fetch.
		if (Constant.userId != 0) {
			checkfavourite(parantID);
		}

		loadingDialog = new LoadingDialog(this, R.style.LoadingDialogStyle);
	}

	/**
	 * @Description: 绑定布局文件控件
	 */
	private void bindViews() {
		// Binds views and click listeners, creates the picture list shared with the adapter, fires
		// the detail and first comment-page requests, and installs the gallery listeners.
		mFavourite = (ImageView) findViewById(R.id.image_news_details_favourite);
		mShare = (ImageView) findViewById(R.id.image_news_details_share);
		mFavourite.setOnClickListener(this);
		mShare.setOnClickListener(this);
		// 底部评论的包含的部分
		comment_txt = (TextView) findViewById(R.id.comment_txt);
		comment_txt.setOnClickListener(this);
		news_image_news_detail_buttom_introduce_layout = (RelativeLayout) findViewById(R.id.news_image_news_detail_buttom_introduce_layout);
		comment_sure = (TextView) findViewById(R.id.comment_sure);
		comment_sure.setOnClickListener(this);
		comment_edit = (EditText) findViewById(R.id.comment_edit);
		comment_first_layout = (LinearLayout) findViewById(R.id.comment_first_layout);
		comment_first_first_layout = (LinearLayout) findViewById(R.id.comment_first_first_layout);
		comment_two_layout = (LinearLayout) findViewById(R.id.comment_two_layout);

		mMatrixGallery = (MatrixGallery) findViewById(R.id.news_image_news_detail_image_gallery);
		mIntroduceTitleTextView = (TextView) findViewById(R.id.news_image_news_detail_introduce_title_text);
		mTitleTextView = (TextView) findViewById(R.id.news_image_news_detail_top_title);
		mIntroduceContentTextView = (TextView) findViewById(R.id.news_image_news_detail_introduce_content);
		news_image_news_detail_top_all_image = (Button) findViewById(R.id.news_image_news_detail_top_all_image);
		news_image_news_detail_top_all_image.setOnClickListener(this);
		news_image_news_detail_top_back = (Button) findViewById(R.id.news_image_news_detail_top_back);
		news_image_news_detail_top_back.setOnClickListener(this);

		// The adapter keeps this exact list instance; the handler clears and refills it in place,
		// so the field must not be reassigned.
		mImageContentList = new LinkedList<ImageDetailBean.ImageContentList>();

		mImageNewsDetailAdapter = new ImageNewsDetailAdapter(this,
				mImageContentList);

		mMatrixGallery.setAdapter(mImageNewsDetailAdapter);

		getImageDetail(parantID, "2");

		getCommentData(parantID, 1);

		mMatrixGallery
				.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(android.widget.AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						// Keeps the "n/total" counter and caption in step with the picture the
						// gallery settles on.
						initImageNewsText(position);
					}

					@Override
					public void onNothingSelected(
							android.widget.AdapterView<?> arg0) {
					}
				});

		mMatrixGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {

			}
		});
		mMatrixGallery.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
										   int arg2, long arg3) {
				// arg2 is the gallery position. The path is kept in a field because downhandler
				// builds the saved file name from it after the download finishes.
				now_img_str = mImageContentList.get(arg2).getPath();
				AlertDialog iosDialog = new AlertDialog(ImageMainDetails.this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("是否下载该图片？");

				iosDialog.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
				iosDialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DownAsy downAsy = new DownAsy();
						downAsy.execute(now_img_str);
					}
				});
				iosDialog.show();

				// Returns false, so the long press is reported as not consumed.
				return false;
			}
		});
	}

	/**
	 * @Description: 向服务器请求图集详情数据
	 */
	public void getImageDetail(String newsid, String type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("id", newsid);
		params.put("type", type);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP
						+ "/api/news/newsdetail", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Log.d("tag", "Image result:" + t);
						try {
							mImageDetailBean = JSONUtils.fromJson(t,
									new TypeToken<ImageDetailBean>() {
									});
							// This debug line reads content item 0. With an empty content list it
							// throws, which skips the field copies and message 0; the catch below
							// only prints the error.
							Log.d("tag",
									"Image 测试:"
											+ mImageDetailBean.getData()
											.getContent()
											.get(0).getMiaoshu());
							mImageNewsTitleString = mImageDetailBean.getData()
									.getTitle();
							mNewsTitleString = mImageDetailBean.getData()
									.getTitle();
							sharelink = mImageDetailBean.getData().getSharelink();
							newsContent = mImageDetailBean.getData().getTitle();
							mImageSrc = mImageDetailBean.getData().getShareimg();
							// View changes happen in the handler rather than in this callback.
							handler.sendEmptyMessage(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String result) {
					}
				});
	}

	/**
	 * @Description: 向服务器请求评论数据
	 */
	public void getCommentData(String newsid, int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("oid", newsid);
		params.put("page", page + "");
		NewsMainController.postCommonHttp(this, Constant.NEWSIP
						+ "/api/Comment/", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Log.d("tag", "videos comment:" + t);
						try {
							mNewsCommentModel = JSONUtils.fromJson(t,
									new TypeToken<NewsCommentModel>() {
									});
							if (mNewsCommentModel != null
									&& mNewsCommentModel.getData() != null
									&& mNewsCommentModel.getData()
									.getListdata() != null) {
								handler.sendEmptyMessage(2);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String result) {
					}
				});
	}

	/**
	 * @Description: 通过Handler刷新界面
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: // 初始化新闻详情的数据
					// A can_reply value of "1" shows the comment bar and comment button. Any other
					// value hides them with INVISIBLE, which keeps their layout space; a null
					// value throws here.
					if (mImageDetailBean.getData().getCan_reply()
							.equals("1")) {
						comment_first_first_layout
								.setVisibility(View.VISIBLE);
						news_image_news_detail_top_all_image
								.setVisibility(View.VISIBLE);
					} else {
						comment_first_first_layout
								.setVisibility(View.INVISIBLE);
						news_image_news_detail_top_all_image
								.setVisibility(View.INVISIBLE);
					}
					// Refills the list in place so the adapter, which holds the same list, sees
					// the new pictures.
					mImageContentList.clear();
					mImageContentList.addAll(mImageDetailBean.getData()
							.getContent());
					mImageNewsDetailAdapter.notifyDataSetChanged();
					// 初始化新闻详情的文字内容
					initImageNewsDetail();
					break;
				case 2:// 初始化新闻的评论
					// Example: a totalnum of 5 shows "5评论"; a total of 0 shows just "评论".
					commentnum = mNewsCommentModel.getData().getTotalnum();
					if (commentnum == 0) {
						news_image_news_detail_top_all_image.setText("评论");
					} else {
						news_image_news_detail_top_all_image
								.setText(commentnum + "评论");
					}
					break;
				// Shows commentnum, which onClick has already raised before this server
				// confirmation arrives.
				case 13:
					if (commentnum == 0) {
						news_image_news_detail_top_all_image.setText("评论");
					} else {
						news_image_news_detail_top_all_image
								.setText(commentnum + "评论");
					}
					break;
				case 14:
					// The filled star means the item is now a favourite, so mIsStored goes false
					// and the next tap deletes.
					mFavourite.setImageResource(R.drawable.btn_star_2);
					NewsMainController.ShowCollectToast(ImageMainDetails.this,
							"收藏成功", R.drawable.btn_star_3);
					mIsStored = false;
					break;
				case 15:
					mFavourite.setImageResource(R.drawable.btn_star_4);
					NewsMainController.ShowCollectToast(ImageMainDetails.this,
							"取消收藏", R.drawable.btn_star_4);
					mIsStored = true;
					break;
				case 16:
					// Same icon and flag as message 14, but without a toast, because this only
					// reflects the check result.
					mFavourite.setImageResource(R.drawable.btn_star_2);
					mIsStored = false;
					break;
				case 17:
					mFavourite.setImageResource(R.drawable.btn_star_4);
					mIsStored = true;
					break;
			}
		}

	};

	/**
	 * @Description: 初始化图集新闻详情数据
	 */
	private void initImageNewsDetail() {
		// Shows the caption of picture 0, so the picture list must not be empty here or get(0)
		// throws.
		mIntroduceTitleTextView.setText(mImageNewsTitleString);
		initImageNewsText(0);
		mImageNewsDetailAdapter.notifyDataSetChanged();
	}

	/**
	 * @Description: 初始化画廊下方的文字内容
	 */
	private void initImageNewsText(int position) {
		// Example: position 0 of 8 pictures gives "1/8".
		titleString = (position + 1) + "/" + mImageContentList.size();
		mTitleTextView.setText(titleString);
		mIntroduceContentTextView.setText(mImageContentList.get(position)
				.getMiaoshu());

	}

	/**
	 * Writes the bitmap as a JPEG at quality 80 to ALBUM_PATH + fileName, replacing any file with
	 * the same name.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		File dirFile = new File(ALBUM_PATH);
		if (!dirFile.exists()) {
			// mkdir creates only the last directory level, so the storage root must already exist.
			dirFile.mkdir();
		}
		File myCaptureFile = new File(ALBUM_PATH + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		bos.flush();
		bos.close();

	}

	/**
	 * Opens or closes the edit box after a 100 ms delay posted on the main thread. Opening hides
	 * the intro panel, toggles the keyboard and focuses the box. Closing restores the collapsed
	 * bar, clears the text and hides the keyboard.
	 */
	private void onFocusChange(final boolean hasFocus) {
		final boolean isFocus = hasFocus;
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) comment_edit
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				if (isFocus) {
					news_image_news_detail_buttom_introduce_layout
							.setVisibility(View.GONE);
					imm.toggleSoftInput(0, 2);
					is_commet_two_show = true;
					comment_edit.requestFocus();
				} else {
					comment_two_layout.setVisibility(View.GONE);
					comment_first_layout.setVisibility(View.VISIBLE);
					news_image_news_detail_buttom_introduce_layout
							.setVisibility(View.VISIBLE);
					comment_edit.setText("");
					imm.hideSoftInputFromWindow(comment_edit.getWindowToken(),
							0);
					is_commet_two_show = false;
				}
			}
		}, 100L);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyCode 4 is the back key. A repeat count of 0 ignores auto-repeats while the key is
		// held, and returning true consumes the press either way.
		if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
			if (is_commet_two_show) {
				onFocusChange(false);
			} else {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_txt) {
			// Switches to the edit layout first; onFocusChange(true) then shows the keyboard.
			comment_first_layout.setVisibility(View.GONE);
			comment_two_layout.setVisibility(View.VISIBLE);
			onFocusChange(true);
		} else if (v.getId() == R.id.comment_sure) {
			// 评论提交的按钮
			if (Constant.userId == 0) {
				AlertDialog iosDialog = new AlertDialog(ImageMainDetails.this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");

				iosDialog.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
				iosDialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClassName(ImageMainDetails.this, "com.synero.citymain.activity.LoginWebActivity");
						intent.putExtra("weburl", "http://app2.city-portal.example/systemapi_v38/UnionUcenter/login");
						intent.putExtra("show_banner", "0");
						intent.putExtra("show_share", "0");
						intent.putExtra("share_title", "");
						intent.putExtra("share_des", "");
						startActivity(intent);
					}
				});
				iosDialog.show();
			} else {
				// Emptiness is tested on the untrimmed text, so input made only of spaces passes
				// and is sent trimmed to "".
				if (comment_edit.getText().toString().equals("")) {
					Toast.makeText(this, "评论不能为空", 1).show();
				} else {
					String commentstr = comment_edit.getText().toString()
							.trim();
					newsId = parantID;
					System.out.println("************" + newsId + "   "
							+ commentstr);
					// pid "0" posts a top-level comment, with the stored avatar.
					CommitComment(newsId, commentstr, "0",
							Constant.TOUXIANG);
					// The count, layout reset and success toast happen right away, without waiting
					// for the server reply. An error reply does not undo the increment.
					commentnum++;
					comment_first_layout.setVisibility(View.VISIBLE);
					comment_two_layout.setVisibility(View.GONE);
					comment_edit.setText("");
					onFocusChange(false);
					Toast.makeText(this, "评论提交成功", 1).show();
				}
			}
		} else if (v.getId() == R.id.news_image_news_detail_top_all_image) {
			// 跳转评论页面
			Intent conmmetintent = new Intent(ImageMainDetails.this,
					NewsCommmetActivity.class);
			conmmetintent.putExtra("newsid", parantID);
			conmmetintent.putExtra("titleString", mImageNewsTitleString);
			// Request code 1 equals RESULT_CODE, which onActivityResult checks to update the
			// comment count.
			startActivityForResult(conmmetintent, 1);
		} else if (v.getId() == R.id.news_image_news_detail_top_back) {
			// 点击返回按钮
			if (is_commet_two_show) {
				onFocusChange(false);
			} else {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
			}

		} else if (v.getId() == R.id.image_news_details_favourite) {
			if (Constant.userId == 0) {
				AlertDialog iosDialog = new AlertDialog(ImageMainDetails.this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");

				iosDialog.setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				});
				iosDialog.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClassName(ImageMainDetails.this,
								"com.example.personal.LoginActivity");
						startActivity(intent);
					}
				});
				iosDialog.show();
			} else {
				// See mIsStored: true means not yet a favourite, so this adds it.
				if (mIsStored) {
					Commitfavourite(parantID);
				} else {
					delfavourite(parantID);
				}
			}
		} else if (v.getId() == R.id.image_news_details_share) {
			UMShareUtil.getInstance().share(this, mNewsTitleString, sharelink,
					newsContent, mImageSrc, UMShareUtil.ShareType.NEWS);
		}
	}

	// 收藏
	public void Commitfavourite(String newsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", newsId);
		params.put("uid", Constant.userId + "");
		System.out.println("==================添加收藏" + newsId + "  "
				+ Constant.userId);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP
						+ "/api/Favs/onadd", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Log.d("tag", "收藏:" + t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							mErrorCode = jsonObject.getInt("errCode");
							if (mErrorCode == 0) {
								handler.sendEmptyMessage(14);
							} else {
								Log.d("tag", "收藏失败:" + t);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String result) {
					}
				});
	}

	// 删除收藏
	public void delfavourite(String newsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", newsId);
		params.put("uid", Constant.userId + "");
		System.out.println("==================删除收藏" + newsId + "  "
				+ Constant.userId);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP
						+ "/api/Favs/ondel", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Log.d("tag", "删除收藏:" + t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							mErrorCode = jsonObject.getInt("errCode");
							if (mErrorCode == 0) {
								handler.sendEmptyMessage(15);
							} else {
								Log.d("tag", "删除收藏失败:" + t);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String result) {
					}
				});
	}

	// 检测收藏
	public void checkfavourite(String newsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("news_id", newsId);
		params.put("uid", Constant.userId + "");
		System.out
				.println("-----------------" + newsId + "  " + Constant.userId);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP
						+ "/api/Favs/oncheck", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						Log.d("tag", "检查收藏:" + t);
						try {
							JSONObject jsonObject = new JSONObject(t);
							JSONObject dataObject = jsonObject
									.getJSONObject("data");
							int dataMsg = dataObject.getInt("fav");
							System.out.println("++++++++++++++++++" + dataMsg);
							if (dataMsg == 1) {
								handler.sendEmptyMessage(16);
							} else {
								handler.sendEmptyMessage(17);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String result) {
					}
				});
	}

	// 提交评论
	public void CommitComment(String newsId, String contentstr, String pid,
							  String avatar) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("city_id", Constant.cityId + "");
		params.put("uid", Constant.userId + "");
		params.put("oid", newsId);
		params.put("nickname", Constant.userName);
		params.put("content", contentstr);
		params.put("pid", pid);
		params.put("avatar", avatar);
		NewsMainController.postCommonHttp(this, Constant.NEWSIP
						+ "/api/Comment/onadd", params, new HttpCallBack() {
					@Override
					public void onSuccess(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t);
							mErrorCode = jsonObject.getInt("errCode");
							if (mErrorCode == 0) {
								Log.d("tag", "提交评论成功！");
								handler.sendEmptyMessage(13);
							} else {
								Log.d("tag", "提交评论失败:" + t);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String result) {

					}
				});
	}

	/**
	 * Downloads and decodes an image with blocking I/O, so it runs from DownAsy's background step.
	 * It returns null if the read or decode fails. For a malformed URL, myFileUrl stays null and
	 * openConnection then throws NullPointerException, which the IOException catch does not
	 * handle.
	 */
	public static Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);// 获取图片
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * onPreExecute sends message 0 (the "downloading" toast), the background step fetches the
	 * bitmap, and onPostExecute sends message 1 carrying it. A failed fetch sends nothing after
	 * the toast.
	 */
	class DownAsy extends AsyncTask<String, String, Boolean> {
		Bitmap bitmap;

		@Override
		protected Boolean doInBackground(String... arg0) {
			String url = arg0[0];
			bitmap = returnBitMap(url);
			if (bitmap != null) {
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				Message message = new Message();
				message.what = 1;
				message.obj = bitmap;
				downhandler.sendMessage(message);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			Message message = new Message();
			message.what = 0;
			downhandler.sendMessage(message);
			super.onPreExecute();
		}

	}

	/**
	 * Returns the text after the last "/", for example "a/b/c.jpg" gives "c.jpg". A string without
	 * "/" is returned whole, and because filename starts empty, the test always passes.
	 */
	public static String getFileName(String pathandname) {
		String filename = "";
		if (filename == null || "".equals(filename)) {
			filename = pathandname.substring(pathandname.lastIndexOf("/") + 1);
		}
		return filename;
	}

	/**
	 * Message 1 saves the bitmap under a name taken from now_img_str as it stands when the message
	 * is handled.
	 */
	Handler downhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					Toast.makeText(ImageMainDetails.this, "下载中", 2000).show();
					break;
				case 1:
					if (loadingDialog != null && loadingDialog.isShowing())
						loadingDialog.dismiss();
				Bitmap bitmap = (Bitmap) msg.obj;
				try {
					saveFile(bitmap, getFileName(now_img_str));
				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(ImageMainDetails.this, "保存失败", 2000).show();
					// A failed write shows a toast and breaks here, skipping the success toast and
					// the MediaStore insert.
					break;
				}
					Toast.makeText(ImageMainDetails.this, "保存成功", 2000).show();
					// Adds a MediaStore row pointing at the saved file path, with a JPEG MIME
					// type.
					ContentValues localContentValues = new ContentValues();
					localContentValues.put("_data", new File(ALBUM_PATH
							+ getFileName(now_img_str)).toString());
					localContentValues.put("description", "save image ---");
					localContentValues.put("mime_type", "image/jpeg");
					getContentResolver().insert(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							localContentValues);
					break;

				default:
					break;
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Checks the favourite again on every resume for a logged-in user, for example after
		// returning from login. parantID must already be set by onCreate.
		if (!parantID.equals("")) {
			if (Constant.userId != 0) {
				checkfavourite(parantID);
			}
		}
	}

	/**
	 * RESULT_CODE is both the request code and the expected result code for the comment screen;
	 * the other constants match the handler's message cases.
	 */
	public static final int RESULT_CODE = 1;
	public static final int SET_NEWSLIST = 0;
	public static final int COMMENT_REFLASH = 2;
	public static final int SHOUCANG = 14;
	public static final int NOSHOUCANG = 15;
	public static final int CHECKSHOUCANG = 16;
	public static final int CHECKNOSHOUCANG = 17;

	/**
	 * Handles only request code 1. When the comment screen returns result 1, it sets the button
	 * from its "back" count; unlike the handler, 0 shows "0评论".
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RESULT_CODE) {
			if (resultCode == RESULT_CODE) {
				int num = data.getExtras().getInt("back");
				System.out.println("1111111111111111111111" + num);
				news_image_news_detail_top_all_image.setText(num + "评论");
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
