/*
 * Builds every screen inside base_layout: the screen's own layout is inflated into main_layout,
 * and the title-bar views are looked up in either the normal or the transparent bar. Call order
 * matters: first setTransparentTitleBar, then setInitLayout or setInitSecondLayout, then the title
 * and button setters. Those setters silently do nothing while their views are null.
 * isNetworkAvailable is overridden to also show the no-network image or a toast, and isLogin opens
 * the login screen when no user id is stored.
 */
package com.example.mylib.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylib.R;
import com.news.information.utils.StaticMethod;

/**
 * 带标题栏的界面基类：标题、返回键、右侧按钮
 */
public class BaseActivity extends AbstractActivity {
	private TextView mTitle;
	private Button mLeftBtn;
	private Button mRightBtn;
	private Button mRightTwoBtn;
	private ImageView mNoNetImg;
	/**
	 * Decides which set of view ids findTitleViews binds.
	 */
	private boolean isTransparentTitle = false;
	private boolean isNeedNotNetPic = false;

	/**
	 * 一级界面：标题栏没有返回键
	 */
	public void setInitLayout(int layoutResID) {
		initLayout(layoutResID);
		// INVISIBLE keeps the button's space in the bar, unlike GONE.
		mLeftBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * 二级界面：返回键关闭当前界面
	 */
	public void setInitSecondLayout(int layoutResID) {
		initLayout(layoutResID);
		setSecondLayout();
	}

	public void setSecondLayout() {
		// Runs the lookup again so this also works when called directly, as setTitle(String,
		// boolean) does.
		findTitleViews();
		if (mLeftBtn != null) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	private void initLayout(int layoutResID) {
		setContentView(R.layout.base_layout);
		ViewGroup main = (ViewGroup) findViewById(R.id.main_layout);
		// With attachToRoot set to true, the inflated views go straight into main_layout.
		LayoutInflater.from(this).inflate(layoutResID, main, true);
		if (isTransparentTitle) {
			// Swaps which bar is shown, and findTitleViews then binds the transparent ids.
			findViewById(R.id.base_title).setVisibility(View.GONE);
			findViewById(R.id.base_transparent_title).setVisibility(View.VISIBLE);
		}
		findTitleViews();
	}

	private void findTitleViews() {
		if (isTransparentTitle) {
			mTitle = (TextView) findViewById(R.id.top_transparent_title);
			mLeftBtn = (Button) findViewById(R.id.left_transparent_btn);
			mRightBtn = (Button) findViewById(R.id.right_transparent_btn);
			mRightTwoBtn = (Button) findViewById(R.id.right_title_transparent_two);
		} else {
			mTitle = (TextView) findViewById(R.id.top_title);
			mLeftBtn = (Button) findViewById(R.id.left_btn);
			mRightBtn = (Button) findViewById(R.id.right_btn);
			mRightTwoBtn = (Button) findViewById(R.id.right_title_two);
		}
		// Looked up in both modes; it is null when no view with this id is in the content.
		mNoNetImg = (ImageView) findViewById(R.id.live_no_data_img);
	}

	/**
	 * 标题栏透明，须在 setInitLayout 之前调用
	 */
	public void setTransparentTitleBar() {
		isTransparentTitle = true;
	}

	public void setTitle(String title) {
		// The lazy lookup covers callers that set a title before any lookup has run. Before
		// setContentView the lookup still finds nothing, and the call does nothing.
		if (mTitle == null) {
			findTitleViews();
		}
		if (mTitle != null) {
			mTitle.setText(title);
		}
	}

	/**
	 * @param showBack 是否显示返回键
	 */
	public void setTitle(String title, boolean showBack) {
		setTitle(title);
		if (mLeftBtn != null) {
			if (showBack) {
				// setSecondLayout also looks the views up again and makes the back button call
				// finish().
				setSecondLayout();
			} else {
				mLeftBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getString(titleId));
	}

	public TextView getmTitle() {
		return mTitle;
	}

	/**
	 * Replaces the finish() handler that setSecondLayout installs.
	 */
	public void setBackClickListener(View.OnClickListener listener) {
		if (mLeftBtn != null) {
			mLeftBtn.setVisibility(View.VISIBLE);
			mLeftBtn.setOnClickListener(listener);
		}
	}

	public void setRightBtn(String text) {
		if (mRightBtn != null) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setText(text);
		}
	}

	public void setRightBtnBackground(int resid) {
		if (mRightBtn != null) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setBackgroundResource(resid);
		}
	}

	public void setRightClickListener(View.OnClickListener listener) {
		if (mRightBtn != null) {
			mRightBtn.setVisibility(View.VISIBLE);
			mRightBtn.setOnClickListener(listener);
		}
	}

	/**
	 * Unlike the other right-button setters, this leaves visibility unchanged.
	 */
	public void setRightBtnColor(int color) {
		if (mRightBtn != null) {
			mRightBtn.setTextColor(color);
		}
	}

	public Button getRightTwoBtn() {
		return mRightTwoBtn;
	}

	public void setRightTwoBtn(String text) {
		if (mRightTwoBtn != null) {
			mRightTwoBtn.setVisibility(View.VISIBLE);
			mRightTwoBtn.setText(text);
		}
	}

	public void setRightTwoBtnBackgroud(int resid) {
		if (mRightTwoBtn != null) {
			mRightTwoBtn.setVisibility(View.VISIBLE);
			mRightTwoBtn.setBackgroundResource(resid);
		}
	}

	/**
	 * Unlike setRightClickListener, this does not make the button visible.
	 */
	public void setRightTwoClickListener(View.OnClickListener listener) {
		if (mRightTwoBtn != null) {
			mRightTwoBtn.setOnClickListener(listener);
		}
	}

	public void setRightTwoInvisible() {
		if (mRightTwoBtn != null) {
			mRightTwoBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 无网络时是否在内容区显示无网络图片（否则只提示）
	 */
	public void setIsNeedNotNetPic(boolean isNeed) {
		isNeedNotNetPic = isNeed;
	}

	/**
	 * 是否已登录；未登录时打开登录界面
	 */
	protected boolean isLogin() {
		// A userId of 0 means no user is logged in.
		if (Constant.userId != 0) {
			return true;
		}
		Intent intent = new Intent();
		// Starts the activity by class name within this app's package, then returns false so the
		// caller can stop its action.
		intent.setClassName(this, "com.example.personal.LoginActivity");
		startActivity(intent);
		return false;
	}

	@Override
	public boolean isNetworkAvailable() {
		boolean available = super.isNetworkAvailable();
		// When online, the image is hidden. When offline with isNeedNotNetPic set, the image is
		// shown. When offline without it, the image stays hidden and a toast is shown instead.
		if (mNoNetImg != null) {
			mNoNetImg.setVisibility(!available && isNeedNotNetPic ? View.VISIBLE : View.GONE);
		}
		if (!available && !isNeedNotNetPic) {
			StaticMethod.showToast(this, Constant.NetworkFeedback.NETWORK_FAILED.getValue());
		}
		return available;
	}
}
