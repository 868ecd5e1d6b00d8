/*
 * Shows a swipeable gallery of disclosure images, with the URLs and start index passed in by the
 * detail screen. The title tracks the selected position as "n/total". The save button copies the
 * selected image on a background thread and sends the numeric result to mHandler, which shows a
 * matching toast.
 */
package com.example.baoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.example.baoliao.R;
import com.example.baoliao.adapter.DiclosureImageDetailAdapter;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.DialogHelper;
import com.news.information.utils.StaticMethod;
import com.example.util.FileUtil;
import com.news.information.video.wedget.MatrixGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 爆料详情图片详情
 */
public class DisclosurePhotoActivity extends BaseActivity {
	/**
	 * Both keys are filled by DisclosureMydiscloseDetailActivity when an image is tapped.
	 */
	public static final String Bundle_PICTURE_KEY = "DisclosurePhotoActivity.bundle_picture_key";
	public static final String BUDLE_PICTURE_INDEX = "DisclosurePhotoActivity.bundle_index_key";

	private Button mBack;
	private Button mSave;
	private TextView mTitle;
	private MatrixGallery mMatrixGallery;
	private List<String> mUrls;

	private int mIndex;
	
	private final int DOWNLOAD_IMAGE = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclosure_picture);
		Intent intent = getIntent();
		// 图片地址
		mUrls = (ArrayList) intent
				.getSerializableExtra(Bundle_PICTURE_KEY);
		// 当前展示
		mIndex = intent.getIntExtra(BUDLE_PICTURE_INDEX, 0);
		initTitleBar();
		initBody();
	}

	private void initTitleBar() {
		mSave = (Button) findViewById(R.id.disclosure_picture_detail_top_all_image);
		mBack = (Button) findViewById(R.id.disclosure_picture_detail_top_back);
		mTitle = (TextView) findViewById(R.id.disclosure_picture_detail_top_title);
		
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				if(mUrls.size()==0){
					return ;
				}
				DialogHelper.showToast(DisclosurePhotoActivity.this , "正在下载……");
				// The copy runs off the UI thread, and its result comes back as a message so the
				// toast is shown by the handler.
				new Thread(){
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = DOWNLOAD_IMAGE;
						// The file name is the URL's hashCode plus ".png", so saving the same URL
						// again targets the same name; that case can return the "already exists"
						// code 2.
						msg.arg1 = FileUtil
								.copyFile(mUrls.get(mMatrixGallery
										.getSelectedItemPosition()).hashCode()
										+ ".png");
						mHandler.sendMessage(msg);
					}
				}.start();
			}

		});
	}

	@Override
	public void finish() {
		super.finish();
		// The back animation plays on every finish, including the error exit in initBody.
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}

	private String titleString;

	private void initBody() {
		// A null or empty list, or an index past the end (such as index 3 with 3 URLs), makes the
		// screen exit with a toast before any view is bound.
		if (mUrls == null || mUrls.size() == 0 || mIndex >= mUrls.size()) {
			DialogHelper.showToast(this, "图片地址解析错误，请退出后重试");
			finish();
			return;
		}
		mMatrixGallery = (MatrixGallery) findViewById(R.id.disclosure_gallery);
		DiclosureImageDetailAdapter adapter = new DiclosureImageDetailAdapter(this,
				mUrls);
		mMatrixGallery.setAdapter(adapter);
		mMatrixGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions are 0-based, so the title adds 1: the first of 4 images shows "1/4".
				titleString = (position + 1) + "/" + mUrls.size();
				mTitle.setText(titleString);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		mMatrixGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				
			}
		});
		mMatrixGallery.setSelection(mIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private Handler  mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_IMAGE:
				// Codes 0 and 1 both report failure, 2 means the file exists, and 3 asks for an SD
				// card; any other value shows nothing.
				switch (msg.arg1) {
				case 0:
					StaticMethod.showToast(DisclosurePhotoActivity.this,"下载失败");
					break;
				case 1:
					StaticMethod.showToast(DisclosurePhotoActivity.this,"下载失败");
					break;
				case 2:
					StaticMethod.showToast(DisclosurePhotoActivity.this,"文件已存在");
					break;
				case 3:
//					引导插入sd卡
					StaticMethod.showToast(DisclosurePhotoActivity.this,"请插入SD卡");
					break;
				}
				break;
			default:
				break;
			}
		};
	};
}
