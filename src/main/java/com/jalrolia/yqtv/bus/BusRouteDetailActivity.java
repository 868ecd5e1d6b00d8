/*
 * Shows one bus route as a column of step rows and lets the user text the route or open a bus line
 * from a step. onCreate reads the serialized route model and the start and end place names from
 * the launching Intent, then builds one inflated row per step into the body layout. The order
 * handleIntent, findView, initView matters, because initView needs the model, the place names and
 * mBodyLayout. The right button sends an SMS built from the same start, end and route detail.
 * Tapping a row takes the bus number out of its step text and opens BusActivity with it.
 */
package com.jalrolia.yqtv.bus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.model.BusRouteDetailModel;
import com.example.mylib.base.BaseActivity;

public class BusRouteDetailActivity extends BaseActivity {
	/**
	 * Extra keys the caller must fill: a BusRouteDetailModel under BUNDLE_KEY and the two place
	 * strings under the other keys.
	 */
	public static final String BUNDLE_KEY = "BusRouteDetailActivity.key";
	public static final String BUDLE_START = "BusRouteDetailActivity.BUNDLE_START";// 起点
	public static final String BUNDLE_TAGET = "BusRouteDetailActivity.BUNDLE_TAGET";// 终点
	private Context context;
	private BusRouteDetailModel mRouteModel;
	private LinearLayout mBodyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setInitSecondLayout(R.layout.activity_bus_route_detail);
		setTitle("线路");
		setRightBtn("短信");
		// Opens the messaging app with no recipient and a body prefilled by setupSmsBody, which
		// reads fields that onCreate sets before any click can happen.
		setRightClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 使用隐式意图发送短信
				Uri smsUri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_VIEW, smsUri);
				it.putExtra("sms_body", setupSmsBody());
				it.setType("vnd.android-dir/mms-sms");
				startActivity(it);

			}
		});

		handleIntent();
		findView();
		initView();
	}

	@Override
	protected void onResume() {
		// MobclickAgent session calls come in pairs: resume here, pause in onPause.
		MobclickAgent.onResume(context);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	/** 处理Intent */
	private void handleIntent() {
		Intent it = getIntent();
		// The cast expects the extra to have been put as a BusRouteDetailModel, and it must be
		// present before initView and setupSmsBody run.
		mRouteModel = (BusRouteDetailModel) it.getSerializableExtra(BUNDLE_KEY);
		targetPlace = it.getStringExtra(BUNDLE_TAGET);// 终点
		startPlace = it.getStringExtra(BUDLE_START);// 起点
	}

	/** 获取布局文件 */
	private void findView() {
		mBodyLayout = (LinearLayout) findViewById(R.id.body_layout);
	}

	/** 初始化数据 */
	private void initView() {
		String textDetail;

		// Each step becomes one row, and its index picks the decoration: the first row gets the
		// bottom connector and the start icon, the last gets the top connector and the end icon,
		// and middle rows get the full line and a travel-mode icon.
		for (int i = 0; i < mRouteModel.getSteps().size(); i++) {
			LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bus_route_detail_layout,
					null);

			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// The tag holds the step index so the click listener can read the step's original
			// text, before any placeholder replacement.
			layout.setTag(i);
			ImageView topLine = (ImageView) layout.findViewById(R.id.bus_route_topline);

			ImageView bottomLine = (ImageView) layout.findViewById(R.id.bus_route_bottomline);

			ImageView line = (ImageView) layout.findViewById(R.id.bus_route_line);

			ImageView middle = (ImageView) layout.findViewById(R.id.bus_routel_middle);

			TextView text = (TextView) layout.findViewById(R.id.bus_route_detail_text);

			textDetail = mRouteModel.getSteps().get(i);

			// The first step is checked before the last one. With a single step, that row gets the
			// start icon and its placeholder is replaced here.
			if (i == 0) {
				bottomLine.setVisibility(View.VISIBLE);
				middle.setImageResource(R.drawable.icon_from);
				if (mRouteModel.getSteps().size() == 1) {
					textDetail = textDetail.replace("客户端", targetPlace);
				}
			} else if (i == mRouteModel.getSteps().size() - 1) {
				topLine.setVisibility(View.VISIBLE);
				middle.setImageResource(R.drawable.icon_to);
				textDetail = textDetail.replace("客户端", targetPlace);
			} else {
				line.setVisibility(View.VISIBLE);
				// 根据步骤内容选择步行、公交或地铁图标
				if (textDetail.contains("步行")) {
					middle.setImageResource(R.drawable.icon_walk_pressed);
				} else if (textDetail.contains("乘坐") && textDetail.contains("路经过")) {
					middle.setImageResource(R.drawable.icon_bus_pressed);
				} else if (textDetail.contains("轨道交通")) {
					middle.setImageResource(R.drawable.icon_subway_pressed);
				} else {
					middle.setImageResource(R.drawable.icon_bus_defalut);
				}

			}
			// Backgrounds alternate by index, so rows 0, 2, 4 are white and rows 1, 3 use the
			// other drawable.
			if (i % 2 == 0) {
				layout.setBackgroundResource(R.drawable.bus_route_layout_white_bg);
			} else {
				layout.setBackgroundResource(R.drawable.bus_route_layout_bg);
			}

			text.setText(textDetail);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = (Integer) v.getTag();

					// The bus number is the text between the first 乘坐 and the next 路经过. For
					// example, "乘坐12路经过5站" splits into "" and "12路经过5站", and then into "12" and
					// "5站", which gives "12". With no 乘坐 there is only one part, so busNo stays
					// null.
					String[] parts = mRouteModel.getSteps().get(index).split("乘坐");
					String busNo = null;
					if (parts.length > 1) {
						String[] subParts = parts[1].split("路经过");
						if (subParts.length > 0) {
							busNo = subParts[0];
						}
					}

					// isEmpty rejects both null and "", the latter when 路经过 directly follows 乘坐;
					// in either case nothing is launched.
					if (!TextUtils.isEmpty(busNo)) {
						Intent intent = new Intent();
						intent.putExtra("TAG", "线路");
						intent.putExtra("LineName", busNo);
						intent.setClass(BusRouteDetailActivity.this, BusActivity.class);
						startActivity(intent);
					}
				}
			});
			mBodyLayout.addView(layout, params);
		}
	}

	/**
	 * Set from the extras in handleIntent, then used for the placeholder replacement and the SMS
	 * text.
	 */
	private String startPlace, targetPlace;

	/** 设置短信内容 */
	private String setupSmsBody() {
		StringBuilder sb = new StringBuilder();
		// The body is a from-to sentence, then the model's full detail text, then a fixed
		// attribution line; a null place is appended as the text "null".
		sb.append("从").append(startPlace).append("到").append(targetPlace).append("可以这么去：");

		sb.append(mRouteModel.getDetail()).append("信息来自：示例电视台示例客户端（免费下载） http://app.example");

		return sb.toString();
	}
}
