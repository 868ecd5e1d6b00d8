/*
 * Shows one disclosure post by id. It loads the post's detail, fills a list header with its title,
 * text, author, time, images and comment count, and then pages its comments into a pull-to-refresh
 * list. DetailTask fetches the post and posts handler message 1, which builds the header and
 * starts paging. Each comment page ends in handler message 2, which repaints the adapter and the
 * count. The bottom bar switches between a collapsed layout and an input layout, tracked by flag.
 * A submit posts either a top-level comment or a reply, chosen by isReply and mCommentData;
 * message 0 on the handler, which the adapter also receives, sets these.
 */
package com.example.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.adapter.DisclosureCommentAdapter;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureComment;
import com.example.model.DisclosureComments;
import com.example.model.DisclosureModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.util.DensityUtil;
import com.example.util.HttpClientUtil;
import com.example.util.ImageUtil;
import com.example.util.JSONUtils;
import com.example.util.LogUtill;
import com.example.util.UMShareUtil;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DisclosureDetailActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Intent extra key; its value is read with getStringExtra as the disclosure id string.
	 */
	public static final String BUNDLE_DISCLOSURE_MODEL = "DisclosureDetailActivity.BUNDLE_DISCLOSURE_MODEL";
	/**
	 * Keys read from the bundle of handler message 0: the comment being replied to, a user name
	 * and a user id.
	 */
	public static final String BUNDLE_COMMENT = "DisclosureCommentActivity_bundle_comment";
	public static final String BUNDLE_ADAPTER_KEY = "DisclosureCommentActivity_bundle_username";
	public static final String BUNDLE_ADAPTER_ID_KEY = "DisclosureCommentActivity_bundle_userid";
	
	/**
	 * Id from the intent; it is sent with the detail request and as disclose_id for replies.
	 */
	private String mBaoliaoId;
	
	private XListView mRefreshList;
	private ImageView mSubmit ;
	private EditText mComment ;
	/**
	 * Backing list shared with mAdapter; it is cleared when page 1 is requested, and each loaded
	 * page is appended.
	 */
	private ArrayList<DisclosureComment.Comment> mLists;
	/**
	 * Last comment page response, written in the task's getData and read by its success runnable.
	 */
	private DisclosureComments mComments ;
	
	private InputMethodManager imm;
	private boolean isRefreshFoot;
	
	/**
	 * True when the next submit is a reply; replay sets it, and opening the plain comment box or a
	 * successful submit clears it.
	 */
	private boolean isReply = false;
	private String mFuid;
	/**
	 * Comment being replied to; null makes a reply go to the post author with topid "0".
	 */
	private DisclosureComment.Comment mCommentData;
	/**
	 * Comment count shown in the header; it starts from the model's commentnum and is raised by
	 * one locally after each successful submit.
	 */
	private int mRepayNum;
	private DisclosureModel mModel;
	private TextView disclosure_list_detail_title;
	private TextView disclosure_list_detail_content;
	private LinearLayout mImageLayout;
	private TextView mReplayNumber ;
	private int imgw;
	private Context mContext;
	private DisclosureCommentAdapter mAdapter;
	private ImageView mShareBtn;
	/**
	 * 1 while the input layout mlayout2 is shown, 0 while the collapsed mlayout1 is shown; both
	 * back paths check it.
	 */
	private int flag = 0;
	/**
	 * Last requested page; getCommentTask increments it before each request, so 0 means the next
	 * request is page 1.
	 */
	private int mPageNum;
	private RelativeLayout pinlunlayout;
	private ImageView line ;
	private TextView publish_name;
	private TextView publish_time;
	private RelativeLayout mlayout1;
	private RelativeLayout mlayout2;
	private ImageView mComment0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.disclosure_list_detail);
		mContext = this;
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mBaoliaoId = getIntent().getStringExtra(BUNDLE_DISCLOSURE_MODEL);
		// Image width: screen width less 40dp of margins.
		imgw = screenwidth - DensityUtil.dip2px(this, 40);
		setTitle("爆料详情");
		initConponent();
		// Runs after initConponent because handler message 1 uses the header views that initBody
		// creates.
		DetailTask();
	};
	
	private void initConponent(){
		initTitleBar();
		initBody();
	}
	
	public void finish(){
		super.finish();
    	overridePendingTransition(R.anim.back_in, R.anim.back_left_out);
    }
	        
	private void initTitleBar(){
		setBackClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Back while typing only collapses the input bar; a second back closes the screen.
				if(flag == 1){
					mlayout1.setVisibility(View.VISIBLE);
					mlayout2.setVisibility(View.GONE);
					flag = 0 ;
				}else{
					finish();
				}
			}
		});
		
	}
	
	private void initBody(){
		mSubmit = (ImageView) findViewById(R.id.disclosure_comment_submit1);
		mSubmit.setBackgroundResource(R.drawable.news_content_buttom_submit_layout_submit_press);
		mComment = (EditText) findViewById(R.id.disclosure_comment_edit1);
		mRefreshList = (XListView) findViewById(R.id.disclosure_detail_list1);
		// Load-more is switched off later, once the server reports the last page (isend == 1).
		mRefreshList.setPullLoadEnable(true);
		mRefreshList.setPullRefreshEnable(true);
		mRefreshList.setXListViewListener(this);
		mShareBtn = (ImageView) findViewById(R.id.disclosure_share1);
		mlayout1 = (RelativeLayout) findViewById(R.id.disclosure_comment_rl1);
		mlayout2 = (RelativeLayout) findViewById(R.id.disclosure_comment_rl2);
		mComment0 = (ImageView) findViewById(R.id.disclosure_comment_edit0);
		mComment0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the box for a top-level comment, so the reply state is cleared and the
				// submit goes to addComment.
				isReply = false;
				mCommentData = null;
				mlayout1.setVisibility(View.GONE);
				mlayout2.setVisibility(View.VISIBLE);
				mComment.requestFocus();
				InputMethodManager imm = (InputMethodManager) mComment
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示输入法
				flag = 1;
			}
		});
		mShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mModel == null){
					return;
				}
				String txt = "【"+ mModel.getTitle()+"】" + mModel.getContent();
				// The share text must fit 140 characters together with the " 来自" name-and-link
				// suffix. For example, a 40-character suffix gives size 100, and a longer text
				// becomes its first 97 characters plus "...", which is 100 characters.
				int size = 140 - (" 来自" + Constant.mShareName + Constant.mShareUrl).length();
				if(txt.length() > size){
					txt = txt.substring(0, size -3);
					txt += "...";
				}
				// imgnum must be an integer string; when it is above zero, the first image goes
				// with the share.
				int imgnum = Integer.parseInt(mModel.getImgnum());
				if(imgnum > 0){
					UMShareUtil.getInstance().share(mContext, mModel.getTitle(), mModel.getShare_link(), txt, mModel.getImg1(), UMShareUtil.ShareType.Disclose);
				}else{
					UMShareUtil.getInstance().share(mModel.getTitle(), mContext, mModel.getShare_link(), txt, UMShareUtil.ShareType.Disclose);
				}
			}
		});
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mModel == null){
					return;
				}
				// The comment is sent only when isLogin returns true.
				if(isLogin()){
					String comment = mComment.getText().toString().trim();
					if(TextUtils.isEmpty(comment)){
						DialogHelper.showToast(mContext,"评论不能为空");
						return ;
					}
					// The limit is checked on the trimmed text: 135 characters pass, and 136 are
					// rejected.
					if(comment.length() > 135){
						DialogHelper.showToast(mContext,"评论不能超过140个字符");
						return ;
					}
					submitTask(comment);
				}
			}
		});
		View headView = LayoutInflater.from(this).inflate(R.layout.disclosure_list_detail_header, null);
		// The header is added before setAdapter, which older ListView versions require.
		mRefreshList.addHeaderView(headView);
		disclosure_list_detail_title = (TextView) headView.findViewById(R.id.disclosure_list_detail_title);
		mImageLayout = (LinearLayout) headView.findViewById(R.id.disclosure_list_detail_iamgelayout);
		disclosure_list_detail_content = (TextView) headView.findViewById(R.id.disclosure_list_detail_content);
		mReplayNumber = (TextView) headView.findViewById(R.id.comment_size);
		pinlunlayout = (RelativeLayout) headView.findViewById(R.id.pinlunlayout);
		line = (ImageView) headView.findViewById(R.id.line);
		publish_name = (TextView) headView.findViewById(R.id.publish_name);
		publish_time = (TextView) headView.findViewById(R.id.publish_time);
		mLists = new ArrayList<DisclosureComment.Comment>();
		// The handler goes to the adapter; its message 0 carries a comment and opens reply mode.
		mAdapter = new DisclosureCommentAdapter(this,mLists,handler);
		mRefreshList.setAdapter(mAdapter);
	}
	
	/**
	 * 回复
	 * @param userName
	 */
	private void replay(String userName,String uid){
		// mCommentData has already been set by message 0 before this runs; the userName argument
		// is not read here.
		isReply = true;
		mFuid = uid;
		mlayout1.setVisibility(View.GONE);
		mlayout2.setVisibility(View.VISIBLE);
		flag = 1;
		mComment.setText("");
		mComment.requestFocus();
		imm.showSoftInput(mComment, 0);
	}

	private void submitTask(final String comment) {
		BaseTask task = new BaseTask("数据提交中，请稍后...", this) {
			
			@Override
			public void onStateError(String resString) {
				DialogHelper.showToast(mContext, resString);
			}
			
			@Override
			public String getData() throws Exception {
				String errorMsg = null;
				String uid = Constant.userId+"";
				String touid = "";
				String topid = "";
				String fid = "";
				String fuid = "";
				String disclose_id = mBaoliaoId;
				String uname = Constant.userName;
				String message = comment;
				String touname = "";
				String tomessage = "";
				// Reply: topid always names the root of the thread. Replying to comment cid "12"
				// whose topid is "0" gives topid "12" and fid "12". Replying to a comment whose
				// topid is "12" keeps topid "12", and fid becomes that comment's cid.
				if (isReply) {
					LogUtill.i("submitTask mCommentData == null:" + (mCommentData == null));
					// No comment was chosen, so the reply goes to the post author at the top
					// level.
					if(mCommentData == null){
						topid = "0";
						touid = mModel.getUid();
					}else{
						touid = mCommentData.getUid();
						if(mCommentData.getTopid().equals("0")){
							topid = mCommentData.getCid();
						}else{
							topid = mCommentData.getTopid();
						}
						fid = mCommentData.getCid();
						fuid = mCommentData.getUid();
						touname = mCommentData.getUname();
						tomessage = mCommentData.getMessage();
					}
					
					LogUtill.i("submitTask touid:"+touid+",uid:"+uid+",topid:"+topid+",fid:"+fid+",fuid:"+fuid+",disclose_id:"+disclose_id+",uname:"+uname+",message:"+message+",touname:"+touname+",tomessage:"+tomessage);
					
					String resString = BaoLiaoRestService.addReplyComment(uid, touid, topid, fid, fuid, disclose_id, uname, message, touname, tomessage);
					// Returns the server's errMsg when errorCode is not 0; otherwise errorMsg
					// stays null.
					JSONObject json = new JSONObject(resString);
					int status = json.getInt("errorCode");
					if (status != 0) {
						errorMsg = json.getString("errMsg");
					}

				} else {
					uid = Constant.userId+"";
					// Top-level comment: addressed to the post author, with the post's title as
					// tomessage and the model's disclose_id.
					touid = mModel.getUid();
					disclose_id = mModel.getDisclose_id();
					uname = Constant.userName;
					message = comment;
					touname = mModel.getUname();
					tomessage = mModel.getTitle();
					String resString = BaoLiaoRestService.addComment(uid, touid, disclose_id, uname, message, touname, tomessage);
					JSONObject json = new JSONObject(resString);
					int status = json.getInt("errorCode");
					// Here errorCode 0 returns "", and any other code returns the errorMsg field.
					if (status == 0) {
						errorMsg = "";
					} else {
						errorMsg = json.getString("errorMsg");
					}
				}
				return errorMsg;
			}
		};
		task.execute(new Runnable() {
			
			@Override
			public void run() {
				// After a success the screen leaves reply mode, clears the input and adds one to
				// the count. With mPageNum set to 0, getCommentTask then reloads from page 1.
				isReply = false;
				DialogHelper.showToast(mContext,"回复成功");
				imm.hideSoftInputFromWindow(mComment.getWindowToken(), 0);
				mComment.setText("");
				mPageNum = 0;
				mRepayNum = mRepayNum +1;
				getCommentTask();
			}
		}, new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
	}
	

	private void getCommentTask(){
		// Without a network nothing is requested and mPageNum is left unchanged.
		if (isNetworkAvailable()) {
			// Example: after a reset to 0 the increment gives page 1, so the list is emptied and
			// scrolled to the top before the request. From page 1, a load-more asks for page 2 and
			// appends it.
			mPageNum ++;
			if(mPageNum == 1){
				mLists.clear();
				mAdapter.notifyDataSetChanged();
				mRefreshList.setSelection(0);
				CommetTask();
			}else{
				CommetTask();
			}
		}
	}

	private void CommetTask() {
		BaseTask task = new BaseTask("", mContext) {
			
			@Override
			public void onStateError(String resString) {
				DialogHelper.showToast(mContext, resString);
				// Undoes the increment, so the next pull asks for the same page again.
				mPageNum--;
				mRefreshList.stopRefresh();
				mRefreshList.stopLoadMore();
			}
			
			@Override
			public String getData() throws Exception {
				// The result is kept in mComments so that the success runnable can read it; a
				// failed request gives none and goes to onStateError.
				mComments = BaoLiaoRestService.getReplayComment(mModel.getDisclose_id()+"",mPageNum+"");
				return mComments == null ? "调用数据出错，请稍后重试" : null;
			}
		};
		
		task.execute(new Runnable() {
			
			@Override
			public void run() {
				if(mComments != null){
					if(mComments.getData() != null){
						// isend == 1 marks the last page, so pulling up stops loading.
						if(mComments.getData().getIsend() == 1){
							mRefreshList.setPullLoadEnable(false);
						}else{
							mRefreshList.setPullLoadEnable(true);
						}
						if(mComments.getData().getList() != null){
							// Pages are appended, not replaced; page 1 starts empty only because
							// getCommentTask cleared the list.
							mLists.addAll(mComments.getData().getList());
						}
						mRefreshList.stopRefresh();
						// Message 2 redraws the adapter and the count label.
						handler.sendEmptyMessage(2);
					}else{
						// A response without data shows the server's error message, and the list
						// is left unchanged.
						DialogHelper.showToast(mContext, mComments.getErrorMsg());
					}
				}
			}
		}, new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
	}
	/**
	 * 爆料详情接口
	 */
	private void DetailTask(){
		BaseTask task = new BaseTask("加载中，请稍后...",mContext) {
			
			@Override
			public String getData() throws Exception {
				// The post is fetched in getData; the header is then built through handler message
				// 1.
				mModel = getMainDislosureDetail(mBaoliaoId);
				if(mModel != null){
					// commentnum must be an integer string.
					mRepayNum = Integer.parseInt(mModel.getCommentnum());
					handler.sendEmptyMessage(1);
				}else{
					// This text goes to onStateError and is shown as a toast.
					return "获取爆料失败！";
				}
				return null;
			}
			
			@Override
			public void onStateError(String resString) {
				StaticMethod.showToast(DisclosureDetailActivity.this, resString);
			}
		};
		
		task.execute(new Runnable() {
			
			@Override
			public void run() {
				
			}
		}, new Runnable() {
			
			@Override
			public void run() {
				
			}
		});
	}
	/**
	 * Adds one ImageView per image to the header. There are four url slots, so an imgnum above 4
	 * adds "" for each extra index. Example: imgnum 2 gives [img1, img2].
	 */
	private void buildImageLayout() {
		int margins = DensityUtil.dip2px(this,10);
		ImageView imageView = new ImageView(mContext);
		final ArrayList<String> urls = new ArrayList<String>();
		// imgnum must be an integer string.
		int imgnum = Integer.parseInt(mModel.getImgnum());
		for(int i=0; i < imgnum; i++){
			String url = "";
			switch (i) {
				case 0:
					url = mModel.getImg1();
					break;
				case 1:
					url = mModel.getImg2();
					break;
				case 2:
					url = mModel.getImg3();
					break;
				case 3:
					url = mModel.getImg4();
					break;
				default:
					break;
			}
			urls.add(url);
		}
		for (int i = 0; i < imgnum; ++i) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			final ImageView finalImageView = imageView;
			final int finalI = i;
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,DisclosurePhotoActivity.class);
					// The whole url list and the tapped index are passed, so the photo screen can
					// open at that image.
					intent.putExtra("DisclosurePhotoActivity.bundle_picture_key", urls);
					intent.putExtra("DisclosurePhotoActivity.bundle_index_key", finalI);
					mContext.startActivity(intent);
				}
			});
			// Layout params exist only once the view is added to the LinearLayout, so the sizes
			// and the LinearLayout cast come after addView.
			mImageLayout.addView(imageView);
			// Start size: 6/7 of the screen width, and half the screen width high.
			imageView.getLayoutParams().width = DensityUtil.getWidth(this) * 6 / 7;
			imageView.getLayoutParams().height = DensityUtil.getWidth(this) / 2;
			((LinearLayout.LayoutParams) imageView.getLayoutParams()).setMargins(0, margins/2, 0, margins/2);
			ImageUtil.getInstance().displayImage(mContext, imageView, urls.get(i), R.drawable.main_default3, new ImageUtil.ReadyListener() {
				@Override
				public void onReady(int imgWidth, int imgHeight) {
					// Once the image's size is known, the height is rescaled to keep its aspect
					// ratio. Example: a width of 600 and an 800x400 image give a height of 300.
					finalImageView.getLayoutParams().height = finalImageView.getLayoutParams().width * imgHeight / imgWidth;
				}
			});
		}
	}
	/**
	 * Message 0 opens reply mode, 1 fills the header after the detail loads, and 2 refreshes after
	 * a comment page.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				mCommentData = (DisclosureComment.Comment) bundle.getSerializable(BUNDLE_COMMENT);
				replay(bundle.getString(BUNDLE_ADAPTER_KEY),bundle.getString(BUNDLE_ADAPTER_ID_KEY));	
				break;

			case 1:
				buildImageLayout();
				// The count is reset from the model, so local increments are dropped when the
				// detail is shown again.
				mRepayNum = Integer.parseInt(mModel.getCommentnum());
				if(mRepayNum == 0){
					// INVISIBLE hides the comment heading but keeps its space in the header.
					pinlunlayout.setVisibility(View.INVISIBLE);
					line.setVisibility(View.INVISIBLE);
				}else{
					pinlunlayout.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}
				mReplayNumber.setText("评论( "+ mRepayNum + " )");
				publish_name.setText(mModel.getUname());
				publish_time.setText(mModel.getCreate_time());
				disclosure_list_detail_title.setText(mModel.getTitle());
				disclosure_list_detail_content.setText(mModel.getContent());
				// Paging starts again from page 1.
				mPageNum = 0;
				getCommentTask();
				break;
				
			case 2:
				mAdapter.notifyDataSetChanged();
				if(mRepayNum == 0){
					pinlunlayout.setVisibility(View.INVISIBLE);
					line.setVisibility(View.INVISIBLE);
				}else{
					pinlunlayout.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
				}
				mReplayNumber.setText("评论( "+ mRepayNum + " )");
				break;
				
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		//隐藏输入法
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Hides the keyboard through the window token of the input layout.
		imm.hideSoftInputFromWindow(mlayout2.getWindowToken(), 0);
		super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = UMShareUtil.getInstance().getSocialService().getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Same rule as the title-bar back button; returning true consumes the key.
			if(flag == 1){
				mlayout1.setVisibility(View.VISIBLE);
				mlayout2.setVisibility(View.GONE);
				flag = 0 ;
			}else{
				finish();
			}
			return true;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * GET on serviceapi/disclosure/show with the id. It parses the response's "data" field into a
	 * DisclosureModel through Gson and returns null on any failure.
	 */
	public static DisclosureModel getMainDislosureDetail(String cateid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", cateid);
		try {
			String response = HttpClientUtil.executeGet(Constant.IP + "serviceapi/disclosure/show", params);
			LogUtill.i("getMainDislosureList response:" + response);
			JSONObject json = new JSONObject(response);
			String data = json.optString("data");
			DisclosureModel models = new DisclosureModel();
			models = JSONUtils.fromJson(data, new TypeToken<DisclosureModel>(){});
			// If parsing gives null, this call throws; the catch below handles it and the method
			// returns null.
			LogUtill.i("models response:"+models.getCateid() + models.getContent());
			return models;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	@Override
	public void onRefresh() {
		// Resetting to 0 makes the next request page 1, which also clears the list.
		mPageNum = 0;
		getCommentTask();
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the last one loaded.
		getCommentTask();
	}
}
