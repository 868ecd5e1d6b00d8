/*
 * Lets a user compose a disclosure post with text, up to four pictures and a channel, either as a
 * new post or as an edit of a post passed in through the intent. Creation runs getEditIntent, then
 * findView, then initBody, because view binding and listener setup both branch on isEdit. Each
 * picked picture's local path goes into mUploadPictureUrl, is previewed through getBitmap and is
 * uploaded on a worker thread, which maps that local path to its server path in mAleadyUploadUrls.
 * Publishing sends that map's values with the text and mChannelId, and the isUploadImage flag
 * blocks publishing and deleting while an upload runs.
 */
package com.example.baoliao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.adapter.DisclosureFastinputAdapter;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureModel;
import com.example.model.DisclosureTypeModel;
import com.example.model.DisclosureTypeModelResult;
import com.example.mylib.CityApps;
import com.example.mylib.base.AppUtils;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.util.HttpClientUtil;
import com.example.util.HttpConnUtil;
import com.example.util.ImageUtil;
import com.example.util.LogUtill;
import com.example.views.SyncHorizontalScrollView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks in onClick, which dispatches on view id for the page buttons, the send
 * dialog's buttons and the picture-source popup's buttons.
 */
public class UploadDisclosureActivity extends Activity implements View.OnClickListener{
	public static final String BUNLDE_CONETXT = "UploadDisclosureActivity.content";//发布图文内容表示
	public static final String BUNDLE_IMAGE = "UploadDisclosureActivity.image";//发布图文内容表示
	private static final String TAG = "UploadDisclosureActivity.tag";
	/**
	 * Request codes matched in onActivityResult; camera and gallery results share one branch, and
	 * a non-OK result deletes the pre-created media row only for the camera code.
	 */
	private static final int GET_IMAGE_FROM_CAMERA = 1;//摄像头拍照
	private static final int GET_IMAGE_FROM_FILE = 2;//选取本地图片
	private static final int GET_VEDIO_FROM_FILE = 3;//选取视频
	private static final int GET_VEDIO = 4;//拍摄视频
	static String fromUrl;//发送视频的路径
	private ImageView main_iv_left;
	private ImageView main_iv_right;
	private static final String FILE_NAME = "text";//测网速时下载的缓存文件名称
	/**
	 * Longest side, in pixels, that getBitmap allows before it asks the decoder to subsample a
	 * preview.
	 */
	private static final int IMAGE_SIZE = 720;
	/**
	 * Chunk size used by writeToFile when copying the speed-test download to disk.
	 */
	private static final int BUFFER_SIZE = 1024;
	/**
	 * Applies to connecting and to each read of the speed-test download.
	 */
	private static final int CONNECT_TIMEOUT = 3000;
	
	/**
	 * Set to a quarter of the screen width once the channel list loads; every channel tab and the
	 * cursor get this width.
	 */
	private int cursorWidth;//游标的宽度
	private ImageView iv_cursor;//游标
	//控件
	private SyncHorizontalScrollView mhsv;//滚动条
	private RadioGroup tab_upload;//频道列表的RadioGroup
	private GridView gv_fastinput;//GridView控件
	private EditText minfo;//添加文字的EditText
	private Button bt_bytext;//添加文字按钮
	private Button mBackBtn;//return Button button of System
	private Button mRightBtn;//Publish button
	private ImageView iv_pic1;//预留照片位置
	private ImageView iv_pic2;//预留照片位置
	private ImageView iv_pic3;//预留照片位置
	private ImageView iv_pic4;//预留照片位置
	private Button bt_byimage;//添加图片的按钮
	/***记录滚动条所在位置的参数***/
	private  RelativeLayout rl_scroll;//滚动条
	private Context mContext;//上下文
	/**
	 * Row that receives the four ImageViews built by buildImageLayout in edit mode.
	 */
	private LinearLayout mImageLayout;
	private String videoId;//添加到表现里面的视频ID，如果不为空则添加
	private boolean isEdit;//区分是新增还是编辑爆料
	private DisclosureModel mUpateModle;//编辑爆料的内容
	private Dialog mDialog;//发送到电视台对话框
	private Button sendCancel;//Button for cancel to send the news to TV station
	private Button sendOk;//Button for ok to send the news to TV station
	private LayoutInflater mInflater;
	/**
	 * Preview cache filled by getBitmap and keyed by file path, so redrawing the slots after an
	 * add or delete reuses bitmaps already decoded.
	 */
	private HashMap<String,Bitmap> mImageViewReference;
	/**
	 * Uri of the pending camera capture, or of the last chosen picture; onActivityResult deletes
	 * the media row behind it when the camera returns without RESULT_OK.
	 */
	private Uri mImageUri;
	private PopupWindow mShowDialog;//弹出窗口
	/**
	 * Preview slots, where slot i shows entry i of mUploadPictureUrl. In new-post mode these are
	 * the four layout ImageViews; in edit mode they are the four views created by
	 * buildImageLayout.
	 */
	private ArrayList<ImageView> mImageViews = new ArrayList<ImageView>();//展示上传图片的控件数组
	private String mFilePathString;//返回手机保存的图片路径
	private int tip = 1;//判断输入是快捷输入还是键盘输入
	private DisclosureFastinputAdapter mFastAdapter;
	private ArrayList<String> mFastinputstr;//Fast input of array
	/**
	 * Ordered paths behind the preview slots: in edit mode the post's existing server URLs come
	 * first, then local file paths of newly added pictures. getBitmap removes any entry it cannot
	 * decode, shifting later entries down.
	 */
	private ArrayList<String> mUploadPictureUrl = new ArrayList<String>();//上传照片上传到服务器跟本地的路径对应
	/**
	 * A LinkedHashMap, so the URLs sent with a post keep the order in which entries were put; its
	 * size is what the four-picture limit counts.
	 */
	private HashMap<String,String> mAleadyUploadUrls = new LinkedHashMap<String,String>();//用于存放上传成功的图片,Key为手机本地路径，value为上传服务器返回的路径
	private boolean isAlreadVedioFinish = true;//判断视频是否上传成功
	/**
	 * Written by the speed-test thread in downloadFile and read by the handler when message 2
	 * arrives.
	 */
	private boolean isGoodNet = true;//判断网速是否慢，true为不慢
	/**
	 * True while a post is tied to a video step: set by handler message 1 and cleared on resume,
	 * on task errors and on dialog cancel. While it is set, a successful post neither shows the
	 * success toast nor finishes.
	 */
	private boolean isAliveViedo;//判断是否有新的视频存在
	/**
	 * Set on the UI thread before an upload thread starts and cleared by that thread when it ends;
	 * while true, adding, deleting and publishing are refused with a toast.
	 */
	private boolean isUploadImage;//判断照片是否正在上传
	/**
	 * Channels from the server; each tab's RadioButton id is its index in this list, which the
	 * change listener uses to look the channel up.
	 */
	private List<DisclosureTypeModel> channelList = new ArrayList<DisclosureTypeModel>();
	private EditText et_userphone;//用于输入电话号码的编辑框
	/**
	 * Id of the checked channel, sent with every add or edit request; only the tab change listener
	 * sets it.
	 */
	private String mChannelId;
	/**
	 * Left edge of the last checked tab, used as the start x of the next cursor animation.
	 */
	private int mCurrentCheckedRadioLeft;//游标当前的位置
	private ImageView mVediaTips;//上传视频提示
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclosure_uploaddisclosure);
		mContext = UploadDisclosureActivity.this;
		mImageViewReference = new HashMap<String,Bitmap>();
		mInflater = LayoutInflater.from(this);
		initConponent();
	}
	
	private void initConponent() {
		//上传视频提示
		mVediaTips = (ImageView) findViewById(R.id.vedio_tips);
		getEditIntent();
		findView();
		initBody();
	}

	
	/**
	 * Runs on the main thread: message 1 marks a video-linked post and publishes it, message 2
	 * carries the speed-test verdict from downloadFile, and message 4 reveals the video hint.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				if(!TextUtils.isEmpty(minfo.getText().toString().trim()))
				{
				}
				isAliveViedo = true;
				addDisclosureTask();
			}else if(msg.what == 2){
				// For message 2, the video picker (dialog 2) opens only when there is a connection
				// and the test download was fast.
				if(HttpConnUtil.checkNetworkConnectionState(mContext)){
					if(isGoodNet){
						showDialog(2);
					}else{
						DialogHelper.showToast(mContext, "当前网速较慢，不建议视频上传，请稍后重试");
					}
				}else{
					DialogHelper.showToast(UploadDisclosureActivity.this,"网络异常，请检查您的网络，稍后重试！");
				}
			}else if(msg.what == 4){
				mVediaTips.setVisibility(View.VISIBLE);//拍摄视频之后提示
			}
		};
	};

	/**
	 * find all the widget id.
	 */
	private void findView() {
		mBackBtn = (Button) findViewById(R.id.uploaddisclosure_left_btn);
		mRightBtn = (Button) findViewById(R.id.uploaddisclosure_right_btn);
		mhsv = (SyncHorizontalScrollView) findViewById(R.id.uploaddisclosure_hs);
		rl_scroll = (RelativeLayout) findViewById(R.id.uploaddisclosure_rl_scroll);
		iv_cursor = (ImageView) findViewById(R.id.uploaddisclosure_cursor); 
		main_iv_left=(ImageView) findViewById(R.id.uploaddisclosure_main_iv_left);
		main_iv_right=(ImageView) findViewById(R.id.uploaddisclosure_main_iv_right);
		tab_upload = (RadioGroup) findViewById(R.id.uploaddisclosure_tab_upload);
		gv_fastinput = (GridView) findViewById(R.id.uploaddisclosure_gv_fastinput);
		minfo = (EditText) findViewById(R.id.uploaddisclosure_content);
		bt_bytext = (Button) findViewById(R.id.uploaddisclosure_bt_bytext);
		bt_byimage = (Button) findViewById(R.id.uploaddisclosure_bt_byimage);
		mImageLayout = (LinearLayout) findViewById(R.id.uploaddisclosure_ll_pic);
		iv_pic1 = (ImageView) findViewById(R.id.uploaddisclosure_pic1);
		iv_pic2 = (ImageView) findViewById(R.id.uploaddisclosure_pic2);
		iv_pic3 = (ImageView) findViewById(R.id.uploaddisclosure_pic3);
		iv_pic4 = (ImageView) findViewById(R.id.uploaddisclosure_pic4);
		// In edit mode the existing pictures are registered as already uploaded, with their server
		// URL as both key and value, so a re-publish sends them again; the fixed layout slots are
		// hidden and replaced by buildImageLayout.
		if(isEdit){
			ArrayList<String> urls = new ArrayList<String>();
			if(mUpateModle!=null){
				// imgnum must be a decimal integer string or parseInt throws; index i reads the
				// post's image i+1 for i from 0 to 3.
				int imgnum = Integer.parseInt(mUpateModle.getImgnum());
				for(int i = 0;i < imgnum; i++){
					String url = "";
					if(i == 0){
						url = mUpateModle.getImg1();
					}else if(i == 1){
						url = mUpateModle.getImg2();
					}else if(i == 2){
						url = mUpateModle.getImg3();
					}else if(i == 3){
						url = mUpateModle.getImg4();
					}
					urls.add(url);
					mUploadPictureUrl.add(url);
					mAleadyUploadUrls.put(url,url);
				}
				iv_pic1.setVisibility(View.GONE);
				iv_pic2.setVisibility(View.GONE);
				iv_pic3.setVisibility(View.GONE);
				iv_pic4.setVisibility(View.GONE);
				minfo.setText(mUpateModle.getContent());
				buildImageLayout(urls);
			}
		}else{
			// Tags hold each slot's index, which the delete handler reads to find the matching
			// list entry.
			mImageViews.add(iv_pic1);iv_pic1.setTag(0);
			mImageViews.add(iv_pic2);iv_pic2.setTag(1);
			mImageViews.add(iv_pic3);iv_pic3.setTag(2);
			mImageViews.add(iv_pic4);iv_pic4.setTag(3);
		}
	}
	
	/**
	 * init body
	 */
	private void initBody() {
		//初始化dialog
		mDialog = buildDialog();
		//给Button按钮增加响应
		mBackBtn.setOnClickListener(this);
		mRightBtn.setOnClickListener(this);
		//切换文字输入方式的按钮
		bt_bytext.setOnClickListener(this);
		//添加图片的按钮监听器
		bt_byimage.setOnClickListener(this);
		// Delete handlers for the fixed slots are attached only in new-post mode; in edit mode
		// buildImageLayout attaches its own.
		if(!isEdit){
			for(int i=0;i<mImageViews.size();i++){
				mImageViews.get(i).setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(final View v) {
						DialogHelper.showAlert(UploadDisclosureActivity.this, "删除", "您确定删除吗？", new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
							}
						},new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								if(isUploadImage){
									DialogHelper.showToast(mContext, "图片正在上传，请稍后重试...");
									return;
								}else{
									// After a removal the list compacts and all four slots are
									// redrawn from it, so slot tags keep matching list indices.
									// Example: with three pictures, deleting slot 1 leaves two
									// entries; slots 0 and 1 show them from the cache, and slots 2
									// and 3 are hidden.
									int postion = (Integer) v.getTag();
									// Removing by local path drops the server URL from what will
									// be posted, even when its upload already finished.
									mAleadyUploadUrls.remove(mUploadPictureUrl.get(postion));
									mUploadPictureUrl.remove(postion);
									for(int index = 0; index < 4; index ++){
										if(index > mUploadPictureUrl.size() - 1){
											mImageViews.get(index).setVisibility(View.GONE);
										}else{													
											mImageViews.get(index).setVisibility(View.VISIBLE);
											mImageViews.get(index).setImageBitmap(getBitmap(index));
										}
									}
								}
							}
						}});
					}
				});
			}		
		}
		// Loads channels asynchronously; tab creation, cursor width and the initial check all
		// happen in the task's first runnable.
		getDisclosureTypeList();
		//表现频道
		tab_upload.setOnCheckedChangeListener(tab_onCheckedChangeListener);
		//fastinput是数据来源，fastinputAdapter是对fastinput的数据适配
		mFastinputstr = new ArrayList<String>();
		mFastAdapter = new DisclosureFastinputAdapter(this,mFastinputstr);
		gv_fastinput.setAdapter(mFastAdapter);
		//取消gv_fastinput的系统黄色阴影
		gv_fastinput.setSelector(new ColorDrawable(0));
		gv_fastinput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView text = (TextView)view.findViewById(R.id.tv_item);
				// Fast-input phrases are appended to the current text rather than replacing it,
				// and the cursor is moved to the end.
				String content = minfo.getText().toString()+text.getText().toString();
				minfo.setText(content);
				minfo.setSelection(content.length());// 设置光标
			}
		});
	}
	//频道改变监听器
	private RadioGroup.OnCheckedChangeListener tab_onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		//切换频道的快捷输入内容，并移动游标
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			try {
				// checkedId works as a list index because tabs get ids 0 to n-1 when created; an
				// id outside channelList throws and is caught below.
				mChannelId = channelList.get(checkedId).getId();
				mFastinputstr.clear();
				mFastinputstr.addAll(channelList.get(checkedId).getTag());
				mFastAdapter.notifyDataSetChanged();
				if(tab_upload!=null&&tab_upload.getChildCount()>0&&tab_upload.getChildAt(checkedId)!=null){

                    // The cursor slides from the previous tab's left edge to the new tab's edge in
                    // 100 ms and stays there because of setFillAfter.
                    TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft, tab_upload.getChildAt(checkedId).getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    //执行位移动画
                    iv_cursor.startAnimation(animation);
                    mCurrentCheckedRadioLeft = tab_upload.getChildAt(checkedId).getLeft();
                    // The scroll target is the checked tab's left edge minus the third tab's left
                    // edge, with zero in place of the first term for the first two tabs. Example
                    // with 270 px tabs: checking tab 4 gives 1080 - 540 = 540, and checking tab 1
                    // gives -540. With fewer than three tabs getChildAt(2) is null, and the
                    // exception is caught after the cursor has moved.
                    mhsv.smoothScrollTo((checkedId>1 ? tab_upload.getChildAt(checkedId).getLeft() : 0) - tab_upload.getChildAt(2).getLeft(), 0);

				}
				} catch (Exception e) {
					e.printStackTrace();
				}	
			} 
	};
	/**
	 * 得到爆料分类
	 * */
	private void getDisclosureTypeList(){
		if(channelList==null){
			channelList = new ArrayList<DisclosureTypeModel>();
		}
		// Cleared before the task runs because GetDisclosureChannelListTask.getData appends to
		// this list.
		channelList.clear();
		GetDisclosureChannelListTask task = new GetDisclosureChannelListTask(mContext,"数据加载中，请稍后。");
		task.execute(new Runnable() {
			@Override
			public void run() {
				DisplayMetrics dm = new DisplayMetrics();   
				getWindowManager().getDefaultDisplay().getMetrics(dm);   
				// Example: a 1080 px wide screen gives 270 px per tab, so four tabs fill the
				// visible width.
				cursorWidth = dm.widthPixels/4;//屏幕宽度的四分之一
				ViewGroup.LayoutParams cursor_Params=iv_cursor.getLayoutParams();
				cursor_Params.width=cursorWidth;
				iv_cursor.setLayoutParams(cursor_Params);
				mhsv.setSomeParam(rl_scroll,main_iv_left,main_iv_right,UploadDisclosureActivity.this);
				if(channelList!=null){
					int checked = 0;
					for(int i=0;i<channelList.size();i++){
						RadioButton tempButton=(RadioButton) mInflater.inflate(R.layout.homepage_tabgroup_item, null); 
						// The id is the list index, which the change listener relies on.
						tempButton.setId(i);
						tempButton.setText(channelList.get(i).getName());
						tempButton.setLayoutParams(new LinearLayout.LayoutParams(cursorWidth ,ViewGroup.LayoutParams.MATCH_PARENT));
						tab_upload.addView(tempButton);
						// In edit mode the tab whose channel id equals the post's cateid is
						// checked; when none matches, tab 0 stays the choice.
						if(isEdit && channelList.get(i).getId().equals(mUpateModle.getCateid()))
							checked = i;
					}
					// Checking the tab (the first, or the edited post's own) fires the change
					// listener, which sets mChannelId and loads that channel's fast-input phrases.
					tab_upload.check(checked);
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	private void getEditIntent(){
		// A non-null serialized model under this key switches the whole screen into edit mode.
		mUpateModle = (DisclosureModel)getIntent().getSerializableExtra("DisclosureMydiscloseDetailActivity.BUNDLE_DISCLOSURE_MODEL");
		if(mUpateModle!=null){
			isEdit = true;
		}else{
			isEdit = false;
		}
	}
	
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
		// The text button toggles tip between 1 (keyboard hidden, fast input) and 2 (keyboard
		// shown on the text box), swapping the button image each time.
		if(v.getId() == R.id.uploaddisclosure_bt_bytext){
			if(tip == 1){
				tip = 2;
				minfo.requestFocus();
				bt_bytext.setBackgroundDrawable(getResources().getDrawable(R.drawable.disclosure_fastinputsel));
				imm.showSoftInput(minfo, 0);	
			}else if(tip == 2){
				tip = 1;
				minfo.setSelection(minfo.getText().toString().length());//先设置EditText光标所在的位置    
				minfo.clearFocus();//取消EditText的焦点	
				bt_bytext.setBackgroundDrawable(getResources().getDrawable(R.drawable.disclosure_keypadinputsel));
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}else if(v.getId() == R.id.uploaddisclosure_bt_byimage){
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			if(isUploadImage){
				DialogHelper.showToast(mContext, "图片正在上传，请稍后重试...");
				return;
			}
			// The limit counts entries in mAleadyUploadUrls, which in edit mode include the post's
			// existing pictures.
			if(mAleadyUploadUrls.size() < 4){
				if(HttpConnUtil.checkNetworkConnectionState(mContext)){
					showPop();
				}else{
					DialogHelper.showToast(UploadDisclosureActivity.this,"网络异常，请检查您的网络，稍后重试！");
				}
			}else{
				DialogHelper.showToast(this, "最多只可以上传4张照片哦！");
			}
		}else if(v.getId() == R.id.uploaddisclosure_bt_byvideo){
			// In edit mode an attached video cannot be replaced; otherwise the user may drop it,
			// or drop it and pick again. Picking always starts with the speed test in
			// downloadFile.
			if(!TextUtils.isEmpty(videoId)){
				if(isEdit){
					DialogHelper.showToast(mContext, "已经上传的视频信息不允许修改");
				}else{
					DialogHelper.showAlert(this, true, true, "提示","请确定以下操作","删除已选视频","重新上传视频",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							videoId = null;
							fromUrl = null;
							mVediaTips.setVisibility(View.GONE);
						}
					},new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							videoId = null;
							fromUrl = null;
							mVediaTips.setVisibility(View.GONE);
							downloadFile(); 
						}
					});
				}
			}else{
				downloadFile(); 
			}
		}else if(v.getId() == R.id.uploaddisclosure_left_btn){//return button
			finish();
		}else if(v.getId() == R.id.uploaddisclosure_right_btn){//发布按钮
			// Publishing requires isAlreadVedioFinish; while it is false the button does nothing.
			if(isAlreadVedioFinish){
				if(isUploadImage){
					DialogHelper.showToast(mContext, "图片正在上传，请稍后重试...");
					return;
				}
				if(isEdit){
					editDisclosureTask();
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}else{
					addDisclosureTask();
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}else{
				return;
			}
		}else if(v.getId() == R.id.uploaddisclosure_bt_canclesend){//发送到电视台取消按钮
			// Cancelling the send dialog during a video-linked post also drops its video id.
			if(isAliveViedo){//存在视频则清空视频ID
				videoId = null;
				isAliveViedo = false;
			}
			mDialog.dismiss();
		}else if(v.getId() == R.id.uploaddisclosure_bt_oksend){//发送到电视台确认按钮
			BaoLiaoRestService.statisticsBtn(3);
			// The phone number must pass checkCellPhone. Inside getData the number is saved on the
			// server before the post is added.
			if(checkCellPhone(et_userphone.getText().toString().trim())){
				BaseTask task = new BaseTask(this){
					@Override
					public void onStateError(String resString) {
						DialogHelper.showToast(mContext, resString);
						isAliveViedo = false;
					}

					@Override
					public String getData() throws Exception {
						String result = null;
						BaoLiaoRestService.updatePhone(et_userphone.getText().toString(), Constant.userId+"");
						//得到已上传的图片地址
						Iterator<Map.Entry<String, String>> it = mAleadyUploadUrls.entrySet().iterator();
						// Values are server paths, so a picture whose upload has not put an entry
						// in the map is not sent.
						ArrayList<String> urls = new ArrayList<String>();
						while(it.hasNext()){
							Map.Entry<String, String> entry = it.next();
							urls.add(entry.getValue());
						}
						String respString = BaoLiaoRestService.addDiclosure(mChannelId, Constant.userId + "", minfo.getText().toString().trim(), urls);
						try {
							JSONObject json = new JSONObject(respString);
							// Result is "" when errorCode is 0, the failure text when it is
							// non-zero or the response is not JSON, and null when the key is
							// missing.
							if (json.has("errorCode")) {
								int error = json.getInt("errorCode");
								if (error != 0) {
									result = "添加内容失败，请稍后重试";
								} else {
									result = "";
								}
							} 
						} catch (JSONException e) {
							result = "添加内容失败，请稍后重试";
						}
						return result;
					}
				};
				task.execute(new Runnable() {
					@Override
					public void run() {
						// A video-linked post stays open after the task; otherwise the success
						// toast shows and the screen closes.
						if(!isAliveViedo){
							DialogHelper.showToast(mContext, "爆料成功！");
							finish();
						}
					}
				}, new Runnable() {
					@Override
					public void run() {
					}
				});
			}else if("".equals(et_userphone.getText().toString())){
				DialogHelper.showToast(this,"请输入您的手机号码！");
				isAliveViedo = false;
			}else{
				DialogHelper.showToast(this,"对不起,您的手机号码不正确！");
				isAliveViedo = false;
			}
		}else if(v.getId() == R.id.persinal_data_pop_camera){
			mShowDialog.dismiss();
			mFilePathString = null;
			// The name comes from the current time in milliseconds and is used by captureImage
			// only as the media row's title.
			mFilePathString=Constant.DOWNLOAD_DIR+"/"+System.currentTimeMillis()+ ".jpg";
			Uri takePhotoUri = null;
			try { 
				takePhotoUri = captureImage(UploadDisclosureActivity.this, GET_IMAGE_FROM_CAMERA, mFilePathString,
						"Image capture by camera for " + Constant.mShareName);
			} catch (Exception e) {
				takePhotoUri = null;
				DialogHelper.showToast(UploadDisclosureActivity.this, "存储打开失败，请确认SD卡是否安装正确");
			}
			// Kept so that onActivityResult can find the capture when the camera returns no data
			// Uri, or delete its row if the capture is cancelled.
			mImageUri = takePhotoUri;
		}else if(v.getId() == R.id.persinal_data_pop_gallery){
			mShowDialog.dismiss();
			// Opens an image picker with ACTION_GET_CONTENT and CATEGORY_OPENABLE; the result
			// arrives under GET_IMAGE_FROM_FILE.
			Intent intentToFile= new Intent(Intent.ACTION_GET_CONTENT);
			intentToFile.addCategory(Intent.CATEGORY_OPENABLE);
			// 查询类型为图片
			intentToFile.setType("image/*");
			// 启动浏览
			this.startActivityForResult(intentToFile, GET_IMAGE_FROM_FILE); 
		}else if(v.getId() == R.id.persinal_data_pop_cancel){
			mShowDialog.dismiss();
		}
	}
	/**
	 * 点击完成修改爆料
	 */
	private void editDisclosureTask() {
		// Text is trimmed before both the blank check and the request.
		final String info = minfo.getText().toString().trim();
		BaoLiaoRestService.statisticsBtn(3);
		if (AppUtils.isBlank(info)) {
			DialogHelper.showToast(this,"内容不能为空，请输入后提交");
			isAliveViedo = false;
		}else{
			BaseTask task = new BaseTask(this){
				@Override
				public void onStateError(String resString) {
					DialogHelper.showToast(mContext, resString);
					isAliveViedo = false;
				}

				@Override
				public String getData() throws Exception {
					String result = null;
					//得到已上传的图片地址
					Iterator<Map.Entry<String, String>> it = mAleadyUploadUrls.entrySet().iterator();
					ArrayList<String> urls = new ArrayList<String>();
					while(it.hasNext()){
						Map.Entry<String, String> entry = it.next();
						urls.add(entry.getValue());
					}
					// The edit request identifies the post by its disclose_id and sends the full
					// current picture list, including the existing server URLs.
					String respString = BaoLiaoRestService.editDisclosue(mChannelId,mUpateModle.getDisclose_id(),info, urls);
					try {
						JSONObject json = new JSONObject(respString);
						if (json.has("errorCode")) {
							int error = json.getInt("errorCode");
							if (error != 0) {
								result = "修改内容失败，请稍后重试";
							} else {
								result = "";
							}
						} 
					} catch (JSONException e) {
						result = "修改内容失败，请稍后重试";
					}
					return result;
				}
			};
			task.execute(new Runnable() {
				@Override
				public void run() {
					if(!isAliveViedo){
						DialogHelper.showToast(mContext, "修改爆料成功");
						finish();
					}
				}
			}, new Runnable() {
				@Override
				public void run() {
				}
			});
		}
	}

	/**
	 * 发布爆料
	 */
    private void addDisclosureTask() {
    	// Blank text stops here with a toast; a user who is not signed in is stopped inside
    	// isLogin, which shows its own alert.
    	String info = minfo.getText().toString().trim();
		if (AppUtils.isBlank(info)) {
			DialogHelper.showToast(this,"内容不能为空，请输入后提交");
			isAliveViedo = false;
			return;
		}else{
			if(!isLogin()){
				return;
			}
			baoLiao(info);
		}
    }
    
    @Override
	public void finish() {
    	super.finish();
    	// Only a new post gets the back_in and back_out transition; an edit closes without this
    	// override.
    	if(mUpateModle==null){
    		overridePendingTransition(R.anim.back_in, R.anim.back_out);
    	}
	}
    
    /*
     * Build up a dialog of send the picture to TV station
     */
    private Dialog buildDialog(){
    	// Built once in initBody and then reused; it ignores back and outside touches, so only its
    	// two buttons close it or act on it.
    	Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(R.layout.disclosure_send_pop);
		dialog.setCancelable(false);
		dialog.getWindow().setGravity(Gravity.CENTER); 
		dialog.setCanceledOnTouchOutside(false);
		// The dialog's phone field and buttons are captured here so that onClick can read and
		// handle them.
		et_userphone = (EditText) dialog.findViewById(R.id.disclosure_userphone);
		sendCancel = (Button) dialog.findViewById(R.id.uploaddisclosure_bt_canclesend);
		sendOk = (Button) dialog.findViewById(R.id.uploaddisclosure_bt_oksend);
		sendOk.setOnClickListener(this);
		sendCancel.setOnClickListener(this);
		return dialog;
    }
  
	/***
	 * 验证手机格式
	 */
	private boolean checkCellPhone(String cellPhoneNr) {
		// The pattern must match the whole string: a 1 followed by exactly ten digits. Example:
		// 12345678901 passes, while 1234567890 (ten digits) and 22345678901 fail.
		String reg = "^[1][\\d]{10}";
		return startCheck(reg, cellPhoneNr);
	}
	
	//验证手机格式 
	private boolean startCheck(String reg, String string) {
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}
	
	/**
	 * Used in edit mode only. Builds four slots: the first url.size() show server pictures and
	 * refuse deletion, and the rest start empty with delete handlers. Each slot is 80 px wide with
	 * 5 px side margins.
	 */
	private void buildImageLayout(ArrayList<String> url){
		for(int i=0;i<4;i++){
			ImageView imageView = new ImageView(this);
			if(i<url.size()){
				CityApps.getApp().displayImage(mContext, imageView, url.get(i), R.drawable.news_subject_default);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogHelper.showToast(UploadDisclosureActivity.this, "对不起，已上传的资源不可删除哦！");
					}
				});
				imageView.setTag(i);
			}else{
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						DialogHelper.showAlert(UploadDisclosureActivity.this, "删除", "您确定删除吗？", new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {

							}
						},new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								if(isUploadImage){
									DialogHelper.showToast(mContext, "图片正在上传，请稍后重试...");
									return;
								}else{
									// Unlike the new-post handler, the redraw starts at the
									// deleted position, because slots before it are not affected
									// by the removal.
									int postion = (Integer) v.getTag();
									mAleadyUploadUrls.remove(mUploadPictureUrl.get(postion));
									mUploadPictureUrl.remove(postion);
									for(int index = postion; index < 4; index ++){
										if(index > mUploadPictureUrl.size() - 1){
											mImageViews.get(index).setVisibility(View.GONE);
										}else{													
											mImageViews.get(index).setVisibility(View.VISIBLE);
											mImageViews.get(index).setImageBitmap(getBitmap(index));
										}
									}
								}
							}
						}});
					}
				});
				imageView.setTag(i);
			}
			mImageViews.add(imageView);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(80,ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);
			mImageLayout.addView(imageView, params);
		}
	}
	
	@Override
	protected void onResume() {
		// Returning to the screen, for example from a picker or the camera, ends any video-linked
		// state.
		isAliveViedo = false;
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * 判断用户是否已经登录
	 * */
	public boolean isLogin(){
		boolean islogin = true;
		// A userId of 0 means the user is not signed in. The alert is asynchronous, so false
		// returns at once and the caller must stop on its own.
		if(Constant.userId == 0){
			DialogHelper.showAlert(this,"您还没有登录，请登录后继续",new DialogInterface.OnClickListener[]{new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					videoId = null;
				}
			},new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			}});
			islogin = false;
		}
		return islogin;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Managed dialogs shown through showDialog: id 1 chooses the picture source and id 2 the
		// video source (opened by handler message 2); any other id goes to the default
		// implementation.
		Dialog dialog = null;
		//创建Dialog的Builder对象
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		//选择图片选择的对话框
		if(id == 1){
		    builder.setTitle("选取上传图片");
		    builder.setItems(new String[]{"拍照","从媒体库中选取","取消"}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					 mFilePathString = null;
					 if(which == 0){
						 mFilePathString=Constant.DOWNLOAD_DIR+"/"+System.currentTimeMillis()+ ".jpg";
						 Uri takePhotoUri = null;
						 try { 
								takePhotoUri = captureImage(UploadDisclosureActivity.this, GET_IMAGE_FROM_CAMERA, mFilePathString,
										"Image capture by camera for " + Constant.mShareName);
							} catch (Exception e) {
								takePhotoUri = null;
								DialogHelper.showToast(UploadDisclosureActivity.this, "存储打开失败，请确认SD卡是否安装正确");
							}
							mImageUri = takePhotoUri;
					 }else if(which == 1){
						   Intent intentToFile= new Intent(Intent.ACTION_GET_CONTENT);
						   intentToFile.addCategory(Intent.CATEGORY_OPENABLE);
							// 查询类型为图片
							intentToFile.setType("image/*");
							// 启动浏览
							startActivityForResult(intentToFile, GET_IMAGE_FROM_FILE); 
					 }
					 
				}
			});
		    dialog = builder.create();
		//选择视频选择的对话框
		}else if(id == 2){
	        builder.setTitle("选取上传视频");
	        builder.setItems(new String[]{"拍视频","从媒体库中选取","取消"}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(which == 0){

					}else if(which == 1){
						// Uses ACTION_PICK for videos behind a chooser; the result comes back
						// under GET_VEDIO_FROM_FILE.
						Intent pickIntent = new Intent(Intent.ACTION_PICK);
		                pickIntent.setType("video/*");
		                Intent destIntent = Intent.createChooser(pickIntent, " 选择档案 "); 
						startActivityForResult(destIntent, GET_VEDIO_FROM_FILE); 
					}
				}
			});
		    dialog = builder.create();
		}else{
			dialog = super.onCreateDialog(id);	
		}
		return dialog;
	}
	
	/**
	 * 显示popwindow
	 */
	private void showPop(){
		// Each call inflates a new full-screen, focusable popup; tapping its background dismisses
		// it, and its three buttons are routed to onClick.
		View view = LayoutInflater.from(this).inflate(R.layout.disclosure_uploaddisclosure_pop, null);
		mShowDialog = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
		mShowDialog.setOutsideTouchable(true);
		view.setOnClickListener(new View.OnClickListener() {
		    @Override
			public void onClick(View v) {
		    	mShowDialog.dismiss();
			}
		});
		view.findViewById(R.id.persinal_data_pop_camera).setOnClickListener(this);
		view.findViewById(R.id.persinal_data_pop_gallery).setOnClickListener(this);
		view.findViewById(R.id.persinal_data_pop_cancel).setOnClickListener(this);
		mShowDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}
	
    /**
	 * 相机图片拍摄
	 * @param activity 
	 * @return uri
	 * @throws Exception 
	 */
	private Uri captureImage(Activity activity, int requestCode,
			String fileName, String desc) throws Exception {
		// An empty media row is inserted first so that its Uri can be handed to the camera as
		// EXTRA_OUTPUT; the caller keeps the Uri to read or delete that row later. Exceptions
		// propagate to the callers, which show a storage toast.
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.DESCRIPTION, desc);
		Uri imageUri = activity.getContentResolver().insert(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		activity.startActivityForResult(intent, requestCode);
		return imageUri;
	}

	/**
	 * 获取真实图片路径
	 * @param uri
	 * @return
	 */
	private String parseImgPath(Uri uri) {
		String path = null;
		if (null != uri) {
			path = ImageUtil.getPath(this, uri);
		}
		return path;
	}

	/**
	 * 拍照或从本地选择图片回调
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result ends here; for a camera request the pre-inserted media row is deleted
		// so that no empty entry is left behind.
		if (Activity.RESULT_OK != resultCode) {
			if (requestCode == GET_IMAGE_FROM_CAMERA && mImageUri != null) {
				getContentResolver().delete(mImageUri, null, null);
				mImageUri = null;
			}
			return;
		}
		boolean flag = false;
		String imgpath = null;
		switch(requestCode) {
			case GET_IMAGE_FROM_CAMERA:
			case GET_IMAGE_FROM_FILE:
				// A data Uri (from the gallery, or from a camera that returns one) is used
				// directly; otherwise the path is resolved from the mImageUri set by captureImage.
				if (data != null && data.getData() != null) {
					mImageUri = data.getData();
					imgpath = parseImgPath(data.getData());
					flag = true;
				} else {//拍摄
					try { 
						imgpath = parseImgPath(mImageUri);
						if (!TextUtils.isEmpty(imgpath)) { 
							File file = new File(imgpath);
							if (file.exists() == true) {
								// A zero-byte capture file has its media row deleted and is not
								// accepted.
								if (file.length() == 0) { 
									getContentResolver().delete(mImageUri, null,null);									
								} else { 
									flag = true;
								}
							}
						}
					} catch(Exception e) { 
						e.printStackTrace();
						}
					}
				if(flag){
					if(imgpath!=null){
						// Paths already in the list are rejected, so one file is not shown or
						// uploaded twice.
						if(mUploadPictureUrl.contains(imgpath)){
							DialogHelper.showToast(mContext, "不能选择同样的照片");
						}else{
							mUploadPictureUrl.add(imgpath);
							if(isEdit){
								// Slots below the original image count hold server pictures that
								// cannot be deleted, so only later slots are redrawn from the list.
								int start = Integer.parseInt(mUpateModle.getImgnum());
								for(int index = start; index < 4; index ++){
									if(index > mUploadPictureUrl.size() - 1){
										mImageViews.get(index).setVisibility(View.GONE);
									}else{
										mImageViews.get(index).setImageBitmap(getBitmap(index));
										mImageViews.get(index).setVisibility(index < mUploadPictureUrl.size() ? View.VISIBLE : View.GONE);
									}
								}
							}else{
								for(int index = 0; index < 4; index ++){
									if(index > mUploadPictureUrl.size() - 1){
										mImageViews.get(index).setVisibility(View.GONE);
									}else{	
										// getBitmap runs before the visibility check because it
										// may remove an entry it fails to decode, which shrinks
										// the list.
										mImageViews.get(index).setImageBitmap(getBitmap(index));
										mImageViews.get(index).setVisibility(index < mUploadPictureUrl.size() ? View.VISIBLE : View.GONE);
									}
								}
							}
							// The new path is uploaded once, and only if its preview was accepted.
							if(mUploadPictureUrl.contains(imgpath) && !mAleadyUploadUrls.containsKey(imgpath)){
								uploadImage(imgpath);
							}
							mImageUri = null;
						}
					}
				}
			break;
			case GET_VEDIO_FROM_FILE:
				if (data != null && data.getData() != null) {
					data.getData();
				}
				break;
			case GET_VEDIO:
				// A result under GET_VEDIO closes the screen with the success toast.
				finish();
				DialogHelper.showToast(mContext, "爆料成功！");
		   }
	}
    
	/**
	 * Returns the preview for list entry index, either from the cache or by decoding the file at
	 * that path, downsampled so its longer side lands near IMAGE_SIZE. For an empty, undecodable
	 * or unreadable file it shows a toast, removes the entry from mUploadPictureUrl and returns
	 * null, so later entries shift down one place.
	 */
	private Bitmap getBitmap(int index) {
		LogUtill.i("addDiclosure mUploadPictureUrl.size:"+mUploadPictureUrl.size()+",index:"+index);
		String url = mUploadPictureUrl.get(index);
		Bitmap imgSys = null;
		if(mImageViewReference.containsKey(url)){
			return mImageViewReference.get(url);
		}
		if (url != null && !url.equals("")) {
			InputStream is = null;
			try {
				is = new FileInputStream(url);
				if(is.available() == 0){
					DialogHelper.showToast(this,"图片数据无效");
					mUploadPictureUrl.remove(index);
					return imgSys;
				}else{
					BitmapFactory.Options opts = new BitmapFactory.Options();
					// The first pass reads only the dimensions; a stream it cannot decode leaves
					// outWidth negative.
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(is, null, opts);
					opts.inJustDecodeBounds = false;

					if (opts.outWidth >= 0 && opts.outHeight >= 0) {
						int scale = 1;
						// Example: a 2000x1500 image is wider than tall, so scale = ceil(2000/720)
						// = 3, while a 600x500 image keeps scale 1.
						if (opts.outWidth > IMAGE_SIZE || opts.outHeight > IMAGE_SIZE) {
							
							if (opts.outWidth >= opts.outHeight) {
								scale = (int) Math.ceil((float) opts.outWidth / (float) IMAGE_SIZE);
							} else {
								scale = (int) Math.ceil((float) opts.outHeight / (float) IMAGE_SIZE);
							}
						}
						opts.inSampleSize = scale;
						// The bounds pass consumed the stream, so the file is reopened for the
						// real decode.
						is.close();
						is = new FileInputStream(url);
						imgSys = BitmapFactory.decodeStream(is, null, opts);
						if (imgSys != null) {
							// Only successful decodes are cached.
							mImageViewReference.put(url, imgSys);
						}
					}else{
						DialogHelper.showToast(getBaseContext(), "上传图片的类型必须是GIF,PNG,JPG格式");
						mUploadPictureUrl.remove(index);
						return imgSys;
					}

				}
			} catch (Exception e) {
				DialogHelper.showToast(this,"图片错误");
				Log.e("载入图片出错", "" + e.getMessage(), e);
				mUploadPictureUrl.remove(index);
				if(imgSys != null){
					imgSys.recycle();
					imgSys = null;
				}
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (Exception e) {
						DialogHelper.showToast(this,e.getMessage());
					}
				}
			}
		} else {
			DialogHelper.showToast(this,"没有选择任何图片");
			mUploadPictureUrl.remove(index);
		}

		return imgSys;
	}
    
    
    /**
     * Marks an upload as running, then posts the local file to the uploadimage endpoint on a new
     * thread. If errorCode is 0 and data.imgfile is non-empty, the local path is mapped to that
     * server path. A non-zero code shows errorMsg and unparsable JSON shows a failure toast, both
     * on the UI thread; in those cases the picture stays in the preview list but gets no map
     * entry, so it is not posted.
     */
    private void uploadImage(final String url){
    	isUploadImage = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtill.i("uploadImage path url:"+url);
				String temp = HttpClientUtil.sendPost(UploadDisclosureActivity.this, Constant.IP
						+ "serviceapi/disclosure/uploadimage", url);
				LogUtill.i("uploadImage response:"+temp+":end");
				try {
					JSONObject json = new JSONObject(temp);
					if (json.has("errorCode")) {
						int error = json.getInt("errorCode");
						if(error == 0){
							JSONObject data = json.getJSONObject("data");
							if(data.has("imgfile")){
								String imgurl = data.getString("imgfile");
								LogUtill.i("uploadImage imgurl:"+imgurl);
								if(!TextUtils.isEmpty(imgurl)){
									mAleadyUploadUrls.put(url, imgurl);
								}
							}
						}else{
							final String errorMsg = json.getString("errorMsg");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									DialogHelper.showToast(UploadDisclosureActivity.this,errorMsg);
								}
							});
						}
					} 
				} catch (JSONException e) {
					LogUtill.i("uploadImage e:"+e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogHelper.showToast(UploadDisclosureActivity.this,"图片上传失败，请稍后重试");
						}
					});
				}
				// Reset on the worker thread after the success path and after both JSON failure
				// paths.
				isUploadImage = false;
			}
		}).start();
    }
    /**
     * 下载文件以判断网速
     */
	private void downloadFile() {
		// Times a GET of the download endpoint, writing the body to a fixed file on external
		// storage, with 3000 ms connect and read timeouts. Afterwards the handler gets message 2
		// and the file is deleted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				long startTime = System.currentTimeMillis();
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					URL myURL = new URL(Constant.IP+"/baoliao/baoliao/download");  
		            conn = (HttpURLConnection) myURL.openConnection();  
		            conn.setRequestMethod("GET");  
		            conn.setConnectTimeout(CONNECT_TIMEOUT);
		            conn.setReadTimeout(CONNECT_TIMEOUT);
		            conn.connect();
		            is = conn.getInputStream(); 
					File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"LZTV", FILE_NAME);
					writeToFile(file, is);
				}catch(Exception e){
				}
	            finally{
 	            try {
 	            	if(conn!=null){
 	            		conn.disconnect();
 	                }
					if(is!=null){
						is.close();
					}
				} catch (IOException e) {
				} 
	            // Runs in finally, so a timeout or error still produces a verdict and a message;
	            // exceptions are swallowed, so a quick failure is measured like a quick download.
	            // Example: 800 ms is over 650, so isGoodNet becomes false and message 2 shows a
	            // toast instead of the video picker.
	            long endTime = System.currentTimeMillis();
	            if((endTime-startTime)>650){
	            	isGoodNet = false;
	            }else{
	            	isGoodNet = true;
	            }
				handler.sendEmptyMessage(2);
				deleteFile();
	            }
			}
		}).start();
	}
	
    /**
     * Copies the stream to the file in BUFFER_SIZE chunks, flushing after each one, and returns
     * true only when the stream ends without an exception; a non-null output stream is closed in
     * finally.
     */
    private boolean writeToFile(File file , InputStream is) {
    	   boolean flag = false;
    	   FileOutputStream fos = null;
           try {
                   fos = new FileOutputStream(file);
                   byte[] buffer = new byte[BUFFER_SIZE];
                   int length = -1;
                   while( (length = is.read(buffer, 0, buffer.length)) != -1 ) {
                           fos.write(buffer, 0, length);
                           fos.flush();
                   }
                   flag = true;
           } catch (Exception e) {
                   flag = false;
           }finally{
                   try {
                           if(fos != null) {
                                   fos.close();
                           }
                   } catch (IOException e) {
                   }
           }
           return flag;
   }
	
    private void deleteFile(){
		// Same path that downloadFile writes to, so the speed-test copy does not stay on storage.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+"LZTV", FILE_NAME);
    	file.delete();
    }

    /**
     * 发布爆料
     * @param info
     */
	private void baoLiao(final String info) {
		// Posts a new disclosure with the given text, mChannelId, the current userId and the
		// server paths in mAleadyUploadUrls; its result string follows the same errorCode rules as
		// the send dialog's task.
		BaoLiaoRestService.statisticsBtn(3);
		BaseTask task = new BaseTask(this){
				@Override
			public void onStateError(String resString) {
				DialogHelper.showToast(mContext, resString);
				isAliveViedo = false;
			}
	
			@Override
			public String getData() throws Exception {
				String result = null;
				//得到已上传的图片地址
				Iterator<Map.Entry<String, String>> it = mAleadyUploadUrls.entrySet().iterator();
				ArrayList<String> urls = new ArrayList<String>();
				while(it.hasNext()){
					Map.Entry<String, String> entry = it.next();
					urls.add(entry.getValue());
				}
				String respString = BaoLiaoRestService.addDiclosure(mChannelId,Constant.userId + "",info, urls);
				try {
					JSONObject json = new JSONObject(respString);
					if (json.has("errorCode")) {
						int error = json.getInt("errorCode");
						if (error != 0) {
							result = "添加内容失败，请稍后重试";
						} else {
							result = "";
						}
					} 
				} catch (JSONException e) {
					result = "添加内容失败，请稍后重试";
				}
				return result;
			}
		};
		task.execute(new Runnable() {
			@Override
			public void run() {
				if(!isAliveViedo){
					DialogHelper.showToast(mContext, "爆料成功！");
					finish();
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	/**
	 * 获取爆料分类的任务
	 *
	 */
	private class GetDisclosureChannelListTask extends BaseTask {
		public GetDisclosureChannelListTask(Context context){
			super(context);
		}
		public GetDisclosureChannelListTask(Context context, String message) {
			super(message,context);
		}
		
		@Override
		public String getData() throws Exception {
			DisclosureTypeModelResult disclosureTypeModelResult = BaoLiaoRestService.getDisclosureTypeList();
			if(disclosureTypeModelResult != null && disclosureTypeModelResult.getErrorCode() == 0){
				channelList.addAll(disclosureTypeModelResult.getData());
			}
			// Returns the failure message only when no result came back, since channelList is not
			// null here; a result with a non-zero errorCode returns null and leaves the list
			// empty.
			return (null == disclosureTypeModelResult||channelList==null ? "请求服务器失败，请稍后重试" : null);
		}

		@Override
		public void onStateError(String resString) {
			DialogHelper.showToast(mContext, resString);
		}

	}
}
