/*
 * Shows the disclosure home screen: a header, a back button, a button for the user's own
 * disclosures, and one swipeable tab per disclosure category fetched from the server. onCreate
 * builds the fixed views first, then starts GetDisclosureChannelListTask. The task's getData fills
 * the shared channelList, and the first callback given to execute calls initView. initView then
 * creates one DisclosureFragment per category and binds the pager and tab strip. channelList is
 * the only state the fetch and the tab setup share, so its order sets the tab order.
 */
package com.example.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.adapter.DisclosureMainAdapter;
import com.example.baoliao.adapter.NewsFragmentPagerAdapter;
import com.example.baoliao.fragment.DisclosureFragment;
import com.example.baoliao.http.BaoLiaoRestService;
import com.example.http.BaseTask;
import com.example.model.DisclosureTypeModel;
import com.example.model.DisclosureTypeModelResult;
import com.example.mylib.Indicator.PagerSlidingTabStrip;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.example.views.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class DisclosureMainActivity extends FragmentActivity implements
		OnClickListener {

	/**
	 * 加载进度条
	 */
	public final static int LOAD_PROGRESS = 0;

	/**
	 * 加载置顶消息
	 */
	public final static int LOAD_TOP = 1;

	private TextView headTV;

	private Context mContext;

	private Button backBtn;

	private Button disclosure_mysel;

	private PagerSlidingTabStrip tabs; // tag页标题栏

	private ViewPager mViewPager; // tag页

	/**
	 * Rebuilt by initFragment with one fragment per channel, in the same order as channelList, so
	 * fragment i belongs to tab i.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	private DisclosureMainAdapter mAdapter;

	/**
	 * Written by the task's getData and read by initView; it is emptied before each fetch.
	 */
	private List<DisclosureTypeModel> channelList = new ArrayList<DisclosureTypeModel>();

	private String mChannelId;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initConponent();
		getDisclosureTypeList();
	}

	/**
	 * 界面初始化
	 */
	private void initConponent() {
		initBody();
	}

	/**
	 * 界面
	 */
	private void initBody() {
		setContentView(R.layout.new_disclosure_main);
		backBtn = (Button) findViewById(R.id.backBtn);

		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		headTV = (TextView) findViewById(R.id.headTV);
		// The header text depends on the configured share name, so one layout serves two app
		// brandings.
		if(Constant.mShareName.equals("爱兰州")){
			headTV.setText("微社区");
		}
		else{
			headTV.setText("爆料");
		}
		disclosure_mysel = (Button) findViewById(R.id.disclosure_mysel);
		disclosure_mysel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A userId of 0 counts as not logged in, so a prompt is shown instead of the
				// user's list; its confirm button opens the login screen.
				if (Constant.userId == 0) {
//					自定义提示框
					final AlertDialog iosDialog=new AlertDialog(DisclosureMainActivity.this);
					iosDialog.setTitle("提示");
					iosDialog.setMsg("您还没有登录，请登录后继续");
					iosDialog.setNegativeButton("取消", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
						}
					});
					iosDialog.setPositiveButton("确定", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The login activity is started by its class-name string, with extras
							// for the login page address and flags "0" for the banner and share
							// options.
							Intent intent = new Intent();		
							intent.setClassName(getApplication(),
									"com.synero.citymain.activity.LoginWebActivity");
							intent.putExtra("weburl", "http://app.example/systemapi_v38/UnionUcenter/login");
							intent.putExtra("show_banner", "0");
							intent.putExtra("show_share", "0");
							intent.putExtra("share_title", "");
							intent.putExtra("share_des", "");
							startActivity(intent);
						}
					});
					iosDialog.show();
					}

				 else {

					Intent it = new Intent();
					it.setClass(DisclosureMainActivity.this,
							MyDisclosureActivity.class);
					startActivity(it);
					overridePendingTransition(R.anim.enter_in,
							R.anim.enter_out);
					
					// The statistics call runs only when the user is logged in and their list was
					// actually opened.
					BaoLiaoRestService.statisticsBtn(2);
				}
			}
		});
	}

	/**
	 * 界面加载
	 */
	private void initView() {
		initTabContentView();
		int n = channelList.size();
		// The views are looked up only when at least one channel arrived, because initFragment
		// needs both the pager and the strip; an empty list leaves the tab area unbound.
		if (n > 0) {
			tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
			mViewPager = (ViewPager) findViewById(R.id.mViewPager);
			tabs.setSelectedTextColor(getResources().getColor(
					R.color.tab_text_color_selected));
			initFragment(channelList);
		}
	}

	private void initTabContentView() {
		int tabLockCount = channelList.size();

	}

	/**
	 * 初始化fragment
	 * 
	 * @param mDisclosureTypeModel
	 */
	private void initFragment(List<DisclosureTypeModel> mDisclosureTypeModel) {
		// Clearing first keeps a repeated call from keeping fragments from an earlier channel
		// list.
		fragments.clear();
		int count = mDisclosureTypeModel.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			// Each fragment receives its channel model under "channel_bean"; with 3 channels this
			// creates 3 fragments, one per channel index.
			data.putSerializable("channel_bean", mDisclosureTypeModel.get(i));
			DisclosureFragment newfragment = new DisclosureFragment();
			newfragment.setArguments(data);
			fragments.add(newfragment);
		}

		NewsFragmentPagerAdapter mAdapetr = new NewsFragmentPagerAdapter(
				getSupportFragmentManager(), fragments, mDisclosureTypeModel);

		// The offscreen limit equals the channel count, so the pager keeps every tab's page
		// instead of dropping pages that are out of view; for example, 5 channels gives a limit of
		// 5.
		mViewPager.setOffscreenPageLimit(mDisclosureTypeModel.size());

		mViewPager.setAdapter(mAdapetr);
		// The adapter is set before the strip is attached, so the strip can read the pages from
		// the pager.
		tabs.setViewPager(mViewPager);

	}

	/*
	 * 获取栏目列表
	 */
	private void getDisclosureTypeList() {
		if (channelList == null) {
			channelList = new ArrayList<DisclosureTypeModel>();
		}
		// Emptying the list before the fetch makes getData's addAll start from nothing, so a
		// refetch cannot duplicate tabs.
		channelList.clear();
		final GetDisclosureChannelListTask task = new GetDisclosureChannelListTask(
				mContext, "数据加载中，请稍后。");
		// The first callback builds the tabs from channelList; the second does nothing.
		task.execute(new Runnable() {
			@Override
			public void run() {
				initView();
			}
		}, new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	private class GetDisclosureChannelListTask extends BaseTask {
		public GetDisclosureChannelListTask(Context context) {
			super(context);
		}

		public GetDisclosureChannelListTask(Context context, String message) {
			super(message, context);
		}

		@Override
		public String getData() throws Exception {
			DisclosureTypeModelResult disclosureTypeModelResult = BaoLiaoRestService
					.getDisclosureTypeList();
			// An error code of 0 is the only case that counts as success, and only then are the
			// categories appended.
			if (disclosureTypeModelResult != null
					&& disclosureTypeModelResult.getErrorCode() == 0) {
				channelList.addAll(disclosureTypeModelResult.getData());
			}
			// Returning a string signals failure with that message, and onStateError shows it as a
			// toast; returning null signals success.
			if (disclosureTypeModelResult == null || channelList == null
					|| disclosureTypeModelResult.getErrorCode() != 0) {
				return "请求服务器失败，请稍后重试";
			}
			return null;
		}

		@Override
		public void onStateError(String resString) {
			DialogHelper.showToast(mContext, resString);
		}

	}

	@Override
	public void onClick(View v) {

	}

	private void setListener() {

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		if (channelList != null) {
			channelList.size();
		}
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
