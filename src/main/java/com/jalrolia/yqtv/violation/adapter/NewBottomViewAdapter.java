/*
 * Builds the cards at the bottom of a page from a list of AdvAllList entries, choosing the card
 * type by position. Index 0 becomes a weather card, 1 an oil price card, 2 an insurance link, and
 * every later index an image ad. initData computes this mapping into temp once, in the
 * constructor, from the list size at that time. With three or more entries the first branch of
 * drawView handles all four card types; with fewer entries a second branch renders weather and oil
 * price only, using slightly different fields. Ad images come from ImageThreadLoader, and when an
 * image is not yet available ImageLoadListener patches the visible row once it loads.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.ShowAdvWebAcitivity;
import com.example.mylib.base.AppUtils;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.jalrolia.yqtv.violation.activity.NewGasStationActivity;
import com.jalrolia.yqtv.violation.entity.AdvAllAttachment;
import com.jalrolia.yqtv.violation.entity.AdvAllList;

import java.util.List;

public class NewBottomViewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<AdvAllList> lists;
	/**
	 * Card type per position, from 0 to 3, fixed at construction.
	 */
	private int temp[];
	private ImageThreadLoader imageLoader;

	public NewBottomViewAdapter(Context context, List<AdvAllList> advlist) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		lists = advlist;
		imageLoader = ImageThreadLoader.getOnDiskInstance(context);
		temp = initData(advlist);
	}

	private int[] initData(List<AdvAllList> list) {

		// Example: 5 entries give {0,1,2,3,3}, 2 entries give {0,1}, and an empty list gives an
		// empty array.
		int tempid[] = new int[list.size()];

		for (int i = 0; i < list.size(); i++) {

			if (i == 0) {
				tempid[0] = 0;
			}
			if (i == 1) {
				tempid[1] = 1;
			}
			if (i == 2) {
				tempid[2] = 2;
			}
			if (i > 2) {
				tempid[i] = 3;
			}
		}

		return tempid;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public synchronized View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new layout instead of recycling convertView, because every card
		// type uses its own layout.
		convertView = drawView(position, convertView, parent);
		return convertView;
	}

	private synchronized View drawView(int position, View convertView, ViewGroup parent) {

		View baseView = convertView;
		final AdvAllList advAllList = lists.get(position);
		// The attachment is read for every position, ad entries included, so getParams() must
		// return a non-null value for every entry.
		final AdvAllAttachment attachment = lists.get(position).getParams().getAttachment();

		// With one or two entries, temp holds only 0 and 1, so only the weather and oil price
		// cases can occur in the else branch.
		if (temp.length > 2) {
			switch (temp[position]) {
			case 0: {
				baseView = inflater.inflate(R.layout.homepager_bottom_weather, null);

				TextView weatherTitle = (TextView) baseView.findViewById(R.id.txt_weather_name);
				TextView txtWeatherRain = (TextView) baseView.findViewById(R.id.txt_weather_rain);
				TextView txtWeatherWind = (TextView) baseView.findViewById(R.id.txt_weather_wind);
				TextView txtWeatherDate = (TextView) baseView.findViewById(R.id.txt_weather_time);
				TextView txtWeatherTemp = (TextView) baseView.findViewById(R.id.txt_weather_temp);
				TextView txtWeatherNote = (TextView) baseView.findViewById(R.id.txt_weather_note);

				ImageView weatherImg = (ImageView) baseView.findViewById(R.id.img_weather_change);

				// Appending "" turns a null weather image name into the text "null" instead of a
				// null reference.
				String imgId = attachment.getWeatherimg() + "";

				// "big" is removed from the image name before the drawable lookup, so the lookup
				// uses the name without it.
				String tempImgId = imgId.replace("big", "") + "";

				if (imgId != null) {
					int resId = context.getResources().getIdentifier(tempImgId, "drawable", "com.theotino.sztv");
					weatherImg.setImageResource(resId);
				}

				weatherTitle.setText(advAllList.getName());

				txtWeatherRain.setText(advAllList.getParams().getAttachment().getWeather() + "");
				txtWeatherWind.setText(advAllList.getParams().getAttachment().getWind() + "");
				// The date is followed by three spaces and the weekday text from
				// AppUtils.getWeekOfDate, which is called with an empty string.
				txtWeatherDate.setText(advAllList.getParams().getAttachment().getDate() + "   " + AppUtils.getWeekOfDate(""));
				txtWeatherTemp.setText(advAllList.getParams().getAttachment().getTemp() + "");
				txtWeatherNote.setText("洗车指数:" + advAllList.getParams().getAttachment().getXc());

				break;
			}
			case 1: {
				baseView = inflater.inflate(R.layout.homepager_bottom_oilprice, null);

				RelativeLayout btnGas = (RelativeLayout) baseView.findViewById(R.id.rl_gas_btn);
				TextView txtU90 = (TextView) baseView.findViewById(R.id.txt_adv_gas_90);
				TextView txtU0 = (TextView) baseView.findViewById(R.id.txt_adv_gas_0);
				TextView txtU93 = (TextView) baseView.findViewById(R.id.txt_adv_gas_93);
				TextView txtU97 = (TextView) baseView.findViewById(R.id.txt_adv_gas_97);

				txtU90.setText(advAllList.getParams().getAttachment().getU92() + "");
				txtU0.setText(advAllList.getParams().getAttachment().getU95() + "");
				txtU93.setText(advAllList.getParams().getAttachment().getU0() + "");
				txtU97.setText(advAllList.getParams().getAttachment().getU97() + "");

				// Tapping the oil price area opens NewGasStationActivity with no extras.
				btnGas.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(context, NewGasStationActivity.class);
						context.startActivity(intent);
					}
				});
				break;
			}
			case 2: {
				baseView = inflater.inflate(R.layout.homepager_bottom_carinsurance, null);

				TextView insuranceTitle = (TextView) baseView.findViewById(R.id.txt_insurance_name);

				ImageView insuranceImg = (ImageView) baseView.findViewById(R.id.img_insurance);

				insuranceTitle.setText(advAllList.getName() + "");

				// Copied into final locals so the click listener can capture them; concatenating
				// "" turns a null into "null".
				final String url = advAllList.getParams().getUrl() + "";
				final String insName = advAllList.getName() + "";

				baseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShowAdvWebAcitivity.class);
						intent.putExtra("NAME", insName);
						// The insurance card always sends type "1", while ad cards send their loop
						// index.
						intent.putExtra("type", "1");
						intent.putExtra("URL", url);
						context.startActivity(intent);
					}

				});
				break;
			}

			case 3: {
				baseView = inflater.inflate(R.layout.homepager_bottom_adv, null);
				for (int i = position; i <= lists.size(); i++) {

					ImageView advImg = (ImageView) baseView.findViewById(R.id.img_adv);

					final String imgAdvUrl = advAllList.getParams().getImage();

					final String advUrl = advAllList.getParams().getUrl();

					// A blank image URL leaves the ad view as the layout defines it. A null result
					// from loadImage shows the placeholder until ImageLoadListener sets the loaded
					// image.
					if (!AppUtils.isBlank(imgAdvUrl)) {
						// parent is cast to AdapterView, so this adapter must be attached to an
						// AdapterView such as a ListView.
						Drawable cachedImage = imageLoader.loadImage(imgAdvUrl,
								new ImageLoadListener(position, (AdapterView<?>) parent));

						if (cachedImage == null) {
							advImg.setBackgroundResource(R.drawable.main_page_breakrule);
						} else {
							advImg.setImageDrawable(cachedImage);
						}
					}
					final int itemIndex = i;
					advImg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ShowAdvWebAcitivity.class);
							intent.putExtra("NAME", "广告");
							intent.putExtra("type", itemIndex + "");
							intent.putExtra("URL", advUrl);
							context.startActivity(intent);
						}
					});
				}
			}

			}

		} else {
			switch (temp[position]) {
			case 0: {
				baseView = inflater.inflate(R.layout.homepager_bottom_weather, null);

				TextView weatherTitle = (TextView) baseView.findViewById(R.id.txt_weather_name);
				TextView txtWeatherRain = (TextView) baseView.findViewById(R.id.txt_weather_rain);
				TextView txtWeatherWind = (TextView) baseView.findViewById(R.id.txt_weather_wind);
				TextView txtWeatherDate = (TextView) baseView.findViewById(R.id.txt_weather_time);
				TextView txtWeatherTemp = (TextView) baseView.findViewById(R.id.txt_weather_temp);
				TextView txtWeatherNote = (TextView) baseView.findViewById(R.id.txt_weather_note);

				ImageView weatherImg = (ImageView) baseView.findViewById(R.id.img_weather_change);

				String imgId = attachment.getWeatherimg() + "";

				if (imgId != null) {
					// Unlike the first branch, this uses the image name as it is. An unknown name
					// gives id 0, which leaves the background cleared instead of loading a
					// resource.
					int resId = context.getResources().getIdentifier(imgId, "drawable", "com.wxyyviolation");
					Drawable image = resId != 0 ? context.getResources().getDrawable(resId) : null;
					weatherImg.setBackgroundDrawable(image);
				}

				weatherTitle.setText(advAllList.getName());

				txtWeatherRain.setText(advAllList.getParams().getAttachment().getWeather() + "");
				txtWeatherWind.setText(advAllList.getParams().getAttachment().getWind() + "");
				txtWeatherDate.setText(advAllList.getParams().getAttachment().getDate() + "");
				txtWeatherTemp.setText(advAllList.getParams().getAttachment().getTemp() + "");
				// This branch labels the note field differently, shows no weekday, and reads the
				// U90 and U93 prices.
				txtWeatherNote.setText("汽车指数:" + advAllList.getParams().getAttachment().getNote());

				break;
			}
			case 1: {
				baseView = inflater.inflate(R.layout.homepager_bottom_oilprice, null);

				RelativeLayout btnGas = (RelativeLayout) baseView.findViewById(R.id.rl_gas_btn);
				TextView txtU90 = (TextView) baseView.findViewById(R.id.txt_adv_gas_90);
				TextView txtU0 = (TextView) baseView.findViewById(R.id.txt_adv_gas_0);
				TextView txtU93 = (TextView) baseView.findViewById(R.id.txt_adv_gas_93);
				TextView txtU97 = (TextView) baseView.findViewById(R.id.txt_adv_gas_97);

				txtU90.setText(advAllList.getParams().getAttachment().getU90() + "");
				txtU0.setText(advAllList.getParams().getAttachment().getU0() + "");
				txtU93.setText(advAllList.getParams().getAttachment().getU93() + "");
				txtU97.setText(advAllList.getParams().getAttachment().getU97() + "");

				btnGas.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(context, NewGasStationActivity.class);
						context.startActivity(intent);
					}
				});
				break;
			}

			}

		}

		return baseView;
	}

	/**
	 * Remembers the adapter position, so the loaded image goes to whichever row shows that
	 * position when loading finishes.
	 */
	private class ImageLoadListener implements ImageThreadLoader.ImageLoadedListener {
		private int position;
		private AdapterView<?> parent;

		public ImageLoadListener(int position, AdapterView<?> parent) {
			this.position = position;
			this.parent = parent;
		}

		@Override
		public void imageLoaded(Drawable imageBitmap) {
			// 根据 adapter 的 position 取到列表中相应的 item view
			View itemView = parent.getChildAt(position - parent.getFirstVisiblePosition());

			if (itemView != null) {
				ImageView img = (ImageView) itemView.findViewById(R.id.img_adv);

				// Only rows whose layout contains img_adv are updated, so a non-ad card now in
				// that slot is left alone.
				if (img != null) {
					img.setImageDrawable(imageBitmap);
				}
			}

		}
	}
}
