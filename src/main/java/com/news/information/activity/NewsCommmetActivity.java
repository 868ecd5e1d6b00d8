/*
 * Shows the paged comments of one news item, lets the user post a comment on the news or a reply
 * to a comment, and forwards comment reports. Network callbacks store their parsed result in
 * fields and then post a message code or a Runnable to the Handler, which updates the list, the
 * paging state and the input bar. The comment adapter is given the same Handler and reaches the
 * screen through REPLY_COMMENT and REPORT_COMMENT. Paging runs through pageNumber: each applied
 * page appends and advances it, and a refresh resets it to 1 so the next load replaces the list.
 * On leaving, the total comment count is returned as the activity result.
 */
package com.news.information.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.views.AlertDialog;
import com.example.xlistview.XListView;
import com.google.gson.reflect.TypeToken;
import com.news.information.R;
import com.news.information.adapter.CommentAdapter;
import com.news.information.bean.NewsCommentModel;
import com.news.information.controller.NewsMainController;
import com.news.information.http.HttpCallBack;
import com.example.util.JSONUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论列表页面
 */
public class NewsCommmetActivity extends Activity implements View.OnClickListener,XListView.IXListViewListener{

	private ImageView     mBackBtn;  //返回按钮
	private TextView      mHeadTV;   //评论总条数标题
	private XListView news_comment_headlistvieww;
	private TextView news_comment_title;//新闻标题
	private EditText comment_edit;
	private LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem> mCommentList;
	private CommentAdapter mCommentAdapter;  //评论适配器
	private NewsCommentModel mNewsCommentModel;//评论JSON解析
	/**
	 * Next page to request: getCommentData sends it, SET_NEWSLIST advances it after each applied
	 * page and REFLASH_NEWSLIST resets it to 1.
	 */
	private int pageNumber = 1;//默认为第一页
	/**
	 * Page size used to compute the last page; it is replaced by the server's size only when that
	 * is positive, so the divisor never becomes 0.
	 */
	private int pagenum = 10;  //每次最多需要查询的条数
	private int nowpage = 0;  //当前请求的页码
	/**
	 * Total comment count from the last applied page; it is shown in the title and returned under
	 * "back" when leaving.
	 */
	private int totalnum = 0;  //请求的条数
	private String news_comment_title_txt;//新闻评论的题目
	private ImageView no_comment_tip;//没有评论时候的展示
	private LinearLayout comment_first_first_layout,boom_btn_layout;
	private EditText mComment_edit;
	private TextView mComment_txt,mComment_sure; //评论按钮，提交按钮
	private LinearLayout mComment_first_layout,mComment_two_layout; //第一阶段和第二阶段的评论布局
	private int mErrorCode;//错误代码
	private String newsId;//新闻的id
	/**
	 * is_commet_two_show is true while the input bar is open; the back key reads it to collapse
	 * the bar instead of leaving the screen.
	 */
	private boolean is_commet_two_show,isReply; //默认评论一层出现，以及本页评论事回复评论还是新增评论
	/**
	 * comment_id is sent as pid on submit. "0" targets the news itself; a reply id targets that
	 * comment, and it is set back to "0" after a successful submit and when the comment bar opens the
	 * input for a comment on the news.
	 */
	private String comment_id="0";//默认为0，判断是评论新闻还是评论评论

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_commmet);
		// newsid names the news whose comments are loaded and to which new comments are posted.
		Bundle bundle = getIntent().getExtras();
		newsId = bundle.getString("newsid");
		news_comment_title_txt = getIntent().getExtras().getString("titleString");
		// initView must run before initData, because the load result is applied to the list,
		// adapter and views it creates.
		initView();
		pageNumber =1;
		initData();
	}

	private void initData(){
		getCommentData(newsId,pageNumber);
	}

	private void initView() {
		//初始化评论列表
		mCommentList = new LinkedList<NewsCommentModel.NewsCommentList.CommentFirstItem>();
		//底部显示或者隐藏
		boom_btn_layout = (LinearLayout) findViewById(R.id.boom_btn_layout);
		boom_btn_layout.setVisibility(View.GONE);
		//初始化没有评论的状态
		no_comment_tip = (ImageView) findViewById(R.id.no_comment_tip);
		//评论第一阶段和第二阶段的布局定义
		mComment_first_layout = (LinearLayout) findViewById(R.id.comment_first_layout);
		comment_first_first_layout = (LinearLayout) findViewById(R.id.comment_first_first_layout);
		comment_first_first_layout.setVisibility(View.VISIBLE);
		mComment_txt = (TextView) findViewById(R.id.comment_txt);
		mComment_txt.setOnClickListener(this);
		mComment_two_layout = (LinearLayout) findViewById(R.id.comment_two_layout);
		mComment_edit = (EditText) findViewById(R.id.comment_edit);
		mComment_sure = (TextView) findViewById(R.id.comment_sure);
		mComment_sure.setOnClickListener(this);
		news_comment_title = (TextView) findViewById(R.id.news_comment_title);
		news_comment_title.setText(news_comment_title_txt);
		//初始化评论列表的一些定义
		news_comment_headlistvieww = (XListView) findViewById(R.id.news_comment_headlistvieww);
		news_comment_headlistvieww.setXListViewListener(this);
		news_comment_headlistvieww.setPullLoadEnable(true);//默认可以加载更多
		//返回按钮
		mBackBtn = (ImageView) findViewById(R.id.backBtn);
		mBackBtn.setOnClickListener(this);
		//评论总数量问题
		mHeadTV = (TextView) findViewById(R.id.headTV);
		//定义评论列表的适配器
		mCommentAdapter = new CommentAdapter(this, mCommentList, handler);
		news_comment_headlistvieww.setAdapter(mCommentAdapter);
		
	}

	/**
	 * Requests one page of comments for news id; on success the parsed model is kept in
	 * mNewsCommentModel, which the SET_NEWSLIST case then reads.
	 */
	public void getCommentData(String id, int page){
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("city_id", Constant.cityId+"");
		params2.put("oid", id);
		params2.put("page", page+"");
		NewsMainController.postCommonHttp(NewsCommmetActivity.this,Constant.NEWSIP+"/api/Comment/", params2,
				new HttpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.d("tag", "videos comment:" + result);
						try {
							mNewsCommentModel = (NewsCommentModel) JSONUtils.fromJson(result,
									new TypeToken<NewsCommentModel>() {
									});
							// A message is sent only when the list data parsed. Otherwise the list
							// keeps its contents and only the loading indicator stops.
							if (mNewsCommentModel!=null&&mNewsCommentModel.getData()!=null&&mNewsCommentModel.getData().getListdata()!=null) {
								handler.sendEmptyMessage(SET_NEWSLIST);
							} else {
								handler.post(stopLoading);
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.post(stopLoading);
						}
					}

					@Override
					public void onFail(String msg) {
						handler.post(stopLoading);
					}
				});
	}

	/**
	 * Only ends the pull-to-refresh and load-more indicators; every failure path of the list
	 * request posts it.
	 */
	private final Runnable stopLoading = new Runnable() {
		@Override
		public void run() {
			onLoad();
		}
	};

	//发表评论响应的键盘处理
	private void onFocusChange(final boolean hasFocus){
		// The work runs 100 ms later on a new Handler, after the caller has swapped the layouts.
		// true opens the keyboard, marks the input bar open and focuses the field; false swaps
		// back to the comment button bar, hides the keyboard and clears the flag.
		final boolean isFocus = hasFocus;
		(new Handler()).postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager)mComment_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if(isFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					is_commet_two_show  = true;
					mComment_edit.requestFocus();
				}else {
					mComment_two_layout.setVisibility(View.GONE);
					mComment_first_layout.setVisibility(View.VISIBLE);
					imm.hideSoftInputFromWindow(mComment_edit.getWindowToken(), 0); //强制隐藏键盘
					is_commet_two_show = false;
				}
			}

		 },100);
	    
	   }

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.backBtn) {
			 Intent intent = new Intent(); 
			 // The total comment count goes back to the caller under "back" (0 before the first load).
			 intent.putExtra("back", totalnum); 
           setResult(RESULT_CODE, intent);   
			finish();
		}else if ((v.getId()==R.id.comment_txt)) {
			comment_id = "0";
			//切换按钮
			mComment_first_layout.setVisibility(View.GONE);
			mComment_two_layout.setVisibility(View.VISIBLE);
			onFocusChange(true);
		}else if (v.getId()==R.id.comment_sure) {
			// A userId of 0 is treated as not logged in, and a dialog offers to open the login
			// screen; its Cancel handler is empty.
			if (Constant.userId==0) {
				final AlertDialog iosDialog = new AlertDialog(this);
				iosDialog.setTitle("提示");
				iosDialog.setMsg("您还没有登录，请登录后继续");
				iosDialog.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
				iosDialog.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						 Intent intent=new Intent();     
					     // The login screen is started by class name with its page address and
					     // display flags as extras; no result is awaited, so the user submits
					     // again after logging in.
					     intent.setClassName(NewsCommmetActivity.this, "com.synero.citymain.activity.LoginWebActivity");   
					     intent.putExtra("weburl", "http://app2.portal.example/systemapi_v38/UnionUcenter/login");
					     intent.putExtra("show_banner", "0");
					     intent.putExtra("show_share", "0");
					     intent.putExtra("share_title", "");
					     intent.putExtra("share_des", "");
					     startActivity(intent); 
					}
				});
				iosDialog.show();
			}else {
				// The text is trimmed before the check, so input of only spaces is rejected with a
				// toast.
				String commentstr = mComment_edit.getText().toString().trim();
				if (commentstr.equals("")) {
				   StaticMethod.showToast(NewsCommmetActivity.this, "评论内容不能为空！");
				   }else {
				    CommitComment(newsId, commentstr, comment_id, Constant.TOUXIANG);
				   }
			}
		}
	}
	
	/**
	 * Posts a comment as the current user. Only errCode 0 in the JSON reply sends REPLAY_RESULT,
	 * so any other code, an unparsable reply or a failed request leaves the input bar and its text
	 * as they were.
	 */
	public  void CommitComment(String id,String contentstr,String pid,String avatar) {
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("city_id",Constant.cityId+"");
		params2.put("uid",Constant.userId+"");
		params2.put("oid", id);
		params2.put("nickname", Constant.nickname);
		params2.put("content", contentstr);
		params2.put("pid", pid);
		params2.put("avatar", avatar);
		NewsMainController.postCommonHttp(NewsCommmetActivity.this,Constant.NEWSIP+"/api/Comment/onadd", params2,
				new HttpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.d("tag", "提交评论:" + result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							mErrorCode = jsonObject.getInt("errCode");	
							if (mErrorCode==0) {
								Log.d("tag","提交评论成功！");
								handler.sendEmptyMessage(REPLAY_RESULT);
							}else {
								Log.d("tag","提交评论失败！"+result);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String msg) {
					}
				});
		
	}
	
	
	//举报评论
	public  void CommitReport(String id,int tp) {
		// Sends a report of type tp on comment id. mErrorCode keeps the server's errCode, and
		// REPORT_RESULT is sent for zero and non-zero codes alike so the toast can show either
		// outcome.
		Map<String, String> params2 = new HashMap<String, String>();
		params2.put("city_id", Constant.cityId+"");
		params2.put("oid", id);
		params2.put("uid", Constant.userId+"");
		params2.put("tp", tp+"");
		NewsMainController.postCommonHttp(NewsCommmetActivity.this,Constant.NEWSIP+"/api/Report/onadd", params2,
				new HttpCallBack() {
					@Override
					public void onSuccess(String result) {
						Log.d("tag", "举报:" + result);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(result);
							mErrorCode = jsonObject.getInt("errCode");	
							if (mErrorCode==0) {
								Log.d("tag", "举报成功！");
								handler.sendEmptyMessage(REPORT_RESULT);
							}else {
								Log.d("tag","举报失败:"+result);
								handler.sendEmptyMessage(REPORT_RESULT);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String msg) {
					}
				});
		
	}
	//处理系统返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isfinish = true;
		// Only the first back-key event is handled here; repeats and other keys get the default
		// handling. With the input bar open, back collapses it; otherwise the count is returned
		// just as the back button does.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) //在activity中按返回键
		{
			if(is_commet_two_show){
				onFocusChange(false);
			}else{
				Intent intent = new Intent();
				intent.putExtra("back", totalnum); 
				setResult(RESULT_CODE, intent);   
				finish();
			}
		}else{
			isfinish = super.onKeyDown(keyCode, event);
		}
		return isfinish;
	}
	/**
	 * Created as a field, so it is built together with the activity; all list, paging and
	 * input-bar changes go through it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_NEWSLIST:
				// Page 1 replaces the list contents; later pages are appended to them.
				if (pageNumber==1) {
					mCommentList.clear();
				}
				totalnum = mNewsCommentModel.getData().getTotalnum();
				if (mNewsCommentModel.getData().getSize() > 0) {
					pagenum = mNewsCommentModel.getData().getSize();//获取条数
				}
				nowpage = mNewsCommentModel.getData().getPage();//当前页面
				if (totalnum==0) {
					no_comment_tip.setVisibility(View.VISIBLE);
					news_comment_headlistvieww.setVisibility(View.GONE);
				}else {
					no_comment_tip.setVisibility(View.GONE);
					news_comment_headlistvieww.setVisibility(View.VISIBLE);
				}
				// The last page is the ceiling of totalnum / pagenum: 25 comments with size 10
				// give 25/10+1 = 3, while 20 give 2. Load-more is switched off once the server's
				// current page equals it.
				int page; //定义变量 用来装页码
				if (totalnum%pagenum==0) {//能够整除
					page = totalnum/pagenum;
				}else {//有小数
					page = totalnum/pagenum+1;
				}
				if (nowpage==page) {//说明当前的页面已经是全部条目的页面了
					news_comment_headlistvieww.setPullLoadEnable(false);//关闭自动加载功能
				}else {
					news_comment_headlistvieww.setPullLoadEnable(true);
				}
				mCommentList.addAll(mNewsCommentModel.getData().getListdata());
				mCommentAdapter.notifyDataSetChanged();
				mHeadTV.setText(totalnum+"评论");
				// Advancing after the append makes the next onLoadMore request the following page.
				pageNumber++;
				onLoad();
				break;
			case REFLASH_NEWSLIST:
				// The refresh restarts at page 1, so its result clears the list in SET_NEWSLIST.
				pageNumber = 1;
				initData();
				break;
			case REPORT_COMMENT:
				// The report names the comment the adapter passed under "replay_id", with tp 1.
				CommitReport(msg.getData().getString("replay_id"), 1);
				break;
			case REPORT_RESULT:
				if (mErrorCode==0) {
					Toast toast = Toast.makeText(getApplicationContext(), "举报成功！", Toast.LENGTH_SHORT);
					toast.show();
				}else {
					Toast toast = Toast.makeText(getApplicationContext(), String.valueOf(mErrorCode), Toast.LENGTH_SHORT);
					toast.show();
				}
				break;
				
			case REPLY_COMMENT:
				// The id of the target comment arrives under "reply_id" and becomes the pid of the
				// next submit, and the same input bar opens as for a new comment.
				String reply_id = msg.getData().getString("reply_id");
				Log.d("------------", reply_id);
				comment_id = reply_id;
				 //切换按钮
				mComment_first_layout.setVisibility(View.GONE);
				mComment_two_layout.setVisibility(View.VISIBLE);
				onFocusChange(true);
				break;
				
			case REPLAY_RESULT:
				// After a successful submit the bar closes, the text clears, the list reloads from
				// page 1 and the target resets to the news.
				onFocusChange(false);
				Toast toast = Toast.makeText(getApplicationContext(), "评论提交成功！", Toast.LENGTH_SHORT);
				toast.show();
				 mComment_edit.setText("");
				 handler.sendEmptyMessage(REFLASH_NEWSLIST);
				 comment_id = "0";
				break;
				

			default:
				break;
			}
		}

	};
    
	/**
	 * Message codes the Handler switches on; the adapter, which holds this Handler, uses
	 * REPLY_COMMENT and REPORT_COMMENT. RESULT_CODE is the result code set when leaving.
	 */
	public static final int SET_NEWSLIST = 0;
	public static final int REFLASH_NEWSLIST = 2;//重新刷新列表
	public static final int REPORT_COMMENT = 3;//举报评论
	public static final int REPORT_RESULT = 4;//举报结果
	public static final int REPLY_COMMENT = 5;//回复评论
	public static final int RESULT_CODE = 1;
	public static final int REPLAY_RESULT = 11;//评论回复结果
	@Override
	public void onRefresh() {
		// Pull-to-refresh goes through the Handler, which resets pageNumber to 1 before loading.
		handler.sendEmptyMessage(REFLASH_NEWSLIST);
	}

	@Override
	public void onLoadMore() {
		// Load-more requests pageNumber, which already points past the last applied page.
		initData();
	}
	
	/**
	 * Ends both XListView indicators; it runs after each applied page and after every failed list
	 * load.
	 */
	private void onLoad() {
		news_comment_headlistvieww.stopRefresh();
		news_comment_headlistvieww.stopLoadMore();
	}
	
	
}
