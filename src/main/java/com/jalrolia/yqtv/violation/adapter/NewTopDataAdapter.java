/*
 * Renders a list of MainTopTagImpl entries as one of three row layouts chosen by each entry's
 * TYPE: 0 is a single check-entry row, 1 a driving-licence summary row, and 2 a vehicle row whose
 * picture loads asynchronously. The constructor converts every TYPE string to an int once into
 * temp, and drawView picks the layout by position from that array, so the list must keep the size
 * it had at construction. Every click first passes through checkLogin. If no user is logged in, it
 * offers a dialog that leads to LoginActivity. Otherwise the click starts the matching search
 * activity, with the entry's identifiers as extras.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.personal.LoginActivity;
import com.example.mylib.base.AppUtils;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.example.mylib.base.Constant;
import com.example.mylib.base.DialogHelper;
import com.jalrolia.yqtv.violation.activity.MotorVehicleCheckActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchResult4DriLicActivity;
import com.jalrolia.yqtv.violation.activity.NewSearchResult4MotVehActivity;
import com.jalrolia.yqtv.violation.entity.MainTopTagImpl;

import java.util.List;

public class NewTopDataAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<MainTopTagImpl> list;
	private LayoutInflater inflater;
	private ImageThreadLoader imageLoader;
	/**
	 * Row type per list position, parallel to list; built only in the constructor, so later
	 * changes to the list are not reflected here.
	 */
	private int temp[];
	public NewTopDataAdapter(final Context context, List<MainTopTagImpl> list) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		imageLoader = ImageThreadLoader.getOnDiskInstance(context);
		
		// Must follow the assignment of this.list, because initData reads its entries through the
		// field rather than its parameter.
		temp = initData(list);
		Log.e("违章查询--->", "int[] temp-->" + temp );
	}

	/**
	 * Maps TYPE "0", "1" or "2" to the same int; a blank or any other TYPE keeps Java's default 0,
	 * so such an entry renders as the check-entry row, e.g. TYPE "2" gives 2 while TYPE null gives
	 * 0.
	 */
	private int[] initData(List<MainTopTagImpl> lists) {
		int[] TYPES = new int[lists.size()];
		for (int i = 0; i < lists.size(); i++) {
			MainTopTagImpl obj = list.get(i);
			String TYPE = obj.getTYPE();
			if (!AppUtils.isBlank(TYPE)) {
				if (TYPE.equals("1"))
					TYPES[i] = 1;
				if (TYPE.equals("2"))
					TYPES[i] = 2;
				if (TYPE.equals("0")) {
					TYPES[i] = 0;
				}
			}
		}
		return TYPES;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: drawView inflates a new layout for every call.
		convertView = drawView(position, convertView, parent);
		return convertView;
	}

	private synchronized View drawView(int position, View convertView, ViewGroup parent) {

		View view = (View) convertView;
		final MainTopTagImpl impl = list.get(position);
		// temp only ever holds 0, 1 or 2, so the default branch would simply return convertView as
		// passed in.
		switch (temp[position]) {
		case 0:
			view = inflater.inflate(R.layout.homepager_top_infocheck, null);
			LinearLayout mBtnLeft = (LinearLayout) view.findViewById(R.id.ui_top_ll);
			// The adapter itself handles this click; see onClick at the end of the class.
			mBtnLeft.setOnClickListener(this);
			break;
		case 1:
			view = inflater.inflate(R.layout.violation_car_person, null);
			for (int i = position; i <= list.size(); i++) {
				RelativeLayout car_person_rl_click = (RelativeLayout) view.findViewById(R.id.car_person_rl_click);
				TextView car_person_name = (TextView) view.findViewById(R.id.violation_car_personname);
				TextView violation_license = (TextView) view.findViewById(R.id.violation_license);
				TextView violation_car_date = (TextView) view.findViewById(R.id.violation_car_date);
				// Appending "" makes a null name show as the text "null" instead of failing.
				car_person_name.setText(impl.getXM() + "");
				violation_license.setText("准驾车型: " + impl.getZJCX());
				// Keeps only the text before the first space, e.g. "X Y" shows as "X"; a null YXQZ
				// would throw a NullPointerException here.
				violation_car_date.setText("有效日期: " + impl.getYXQZ().split(" ")[0]);
				car_person_rl_click.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// impl is the final entry captured for this row, so each row's click sends
						// its own identifiers.
						if (checkLogin()) {
							Intent intent = new Intent(context, NewSearchResult4DriLicActivity.class);
							intent.putExtra("jszbh", impl.getJSZH());
							intent.putExtra("dabh", impl.getDABH());
							intent.putExtra("NewSearchResult4DriLicActivity.TAG", "1");
							context.startActivity(intent);
						}
					}
				});
			}
			break;
		case 2:
			view = inflater.inflate(R.layout.violation_car_detail, null);
			for (int i = position; i <= list.size(); i++) {
				RelativeLayout car_detail_rl_click = (RelativeLayout) view.findViewById(R.id.car_detail_rl_click);
				TextView car_detail_num = (TextView) view.findViewById(R.id.violation_car_num);
				TextView car_detail_model = (TextView) view.findViewById(R.id.violation_car_model);
				ImageView violation_main_car_image = (ImageView) view.findViewById(R.id.violation_main_car_image);
				car_detail_num.setText("甘" + impl.getHPHM());
				car_detail_model.setText(impl.getCLPP1() + "");
				String imgAdvUrl = impl.getImageUrl();
				// With a blank URL the image view is left as the layout defines it.
				if (!AppUtils.isBlank(imgAdvUrl)) {
					// A null result means no drawable is ready yet: the placeholder is shown, and
					// the listener applies the image later; parent must be an AdapterView or this
					// cast fails.
					Drawable mImageDrawable = imageLoader.loadImage(imgAdvUrl, new ImageLoadListener(position, (AdapterView<?>) parent));
					if (mImageDrawable == null) {
						violation_main_car_image.setBackgroundResource(R.drawable.ui_choose_car_btn_left_img);
					} else {
						violation_main_car_image.setImageDrawable(mImageDrawable);
					}
				}
				car_detail_rl_click.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (checkLogin()) {
							Intent intent01 = new Intent(context, NewSearchResult4MotVehActivity.class);
							intent01.putExtra("CARNUM", impl.getHPHM());
							intent01.putExtra("SHIBIE", impl.getCLSBDH());
							intent01.putExtra("NewSearchResult4MotVehActivity.type_tag", "1");
							context.startActivity(intent01);
						}
					}
				});
			}
			break;
		default:
			break;
		}
		return view;
	}
	/**
	 * Applies a finished image to the row for its position if that row is still on screen.
	 */
	private class ImageLoadListener implements ImageThreadLoader.ImageLoadedListener {
		private int position;
		private AdapterView<?> parent;

		public ImageLoadListener(int position,AdapterView<?> parent) {
			this.position = position;
			this.parent = parent;
		}

		public void imageLoaded(Drawable imageDrawable) {
			// Converts the adapter position to a child index among visible rows, e.g. position 7
			// with first visible 5 gives child 2; an off-screen row yields null and is skipped.
			View view = parent.getChildAt(position - parent.getFirstVisiblePosition());
			if (null != view){
				ImageView img = (ImageView) view.findViewById(R.id.violation_main_car_image);
				if (img != null) {
					img.setImageDrawable(imageDrawable);
				}
			}
			
		}
	}
	/**
	 * 检查时候登录
	 */
	private boolean checkLogin() {
		// A userId of 0 counts as logged out; the dialog's one button opens LoginActivity, and
		// false is returned at once without waiting for the user.
		if (Constant.userId == 0) {
			DialogHelper.showAlert(context, false, false, "提示", "您还没有登录，请登录后继续", "登录", null, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				}
			});
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		if (checkLogin()) {
			switch (v.getId()) {
			case R.id.ui_top_ll:
				Intent intent = new Intent(context, MotorVehicleCheckActivity.class);
				intent.putExtra("settype", "1");
				context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
