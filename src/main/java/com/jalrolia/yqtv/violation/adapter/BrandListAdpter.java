/*
 * Shows car brands as rows with a name, a logo and an optional letter header, built from the
 * string maps passed to setItems. getView recycles rows through a CarList holder stored in each
 * row's tag. A header appears only where a row's initial differs from the row above, so the data
 * is expected to be sorted by carInitial. getAlpha reduces each initial to an uppercase letter or
 * "#".
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class BrandListAdpter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty; setItems replaces the reference without calling notifyDataSetChanged, so the
	 * caller must refresh the list itself after setting items.
	 */
	private List<Map<String, String>> listitem;

	public BrandListAdpter(Context context) {
		this.context = context;
		this.listitem = new ArrayList<Map<String, String>>();
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listitem.size();
	}

	public Object getItem(int position) {
		return listitem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setItems(List<Map<String, String>> listitem) {
		this.listitem = listitem;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CarList carList;
		// Inflates a layout only when no recycled row is given; a recycled row already carries its
		// CarList holder in its tag.
		if (convertView == null) {
			carList = new CarList();
			convertView = inflater.inflate(R.layout.car_type_list_item, null);

			carList.alpha = (TextView) convertView.findViewById(R.id.alpha);
			carList.imgCar = (ImageView) convertView.findViewById(R.id.image_view_car);
			carList.txtName = (TextView) convertView.findViewById(R.id.car_name);

			convertView.setTag(carList);
		} else {
			carList = (CarList) convertView.getTag();
		}

			carList.txtName.setText(listitem.get(position).get("carBrand"));
			// The brand id is kept as the name view's tag, so it can be read back from the row
			// view.
			carList.txtName.setTag(listitem.get(position).get("carId"));
			
			String imgName = listitem.get(position).get("carImg");
			if (imgName != null) {
				// The carImg value is resolved by name to a drawable resource id; getIdentifier
				// returns 0 when no resource has that name.
				int resID = context.getResources().getIdentifier(imgName, "drawable",
						"com.wxyyviolation");
				Drawable image = context.getResources().getDrawable(resID);
				carList.imgCar.setBackgroundDrawable(image);
			}

			// List数据按词语首字母排列, 如果不是第一行数据，则获取前一行的数据
			String currentStr = getAlpha(listitem.get(position).get("carInitial"));
			String previewStr;
			// Example: initials "a", "b", "b" show headers A and B and hide the third. Row 0 is
			// compared with " ", which getAlpha never returns, so the first row always gets a
			// header.
			if ((position - 1) >= 0) {
				previewStr = getAlpha(listitem.get(position - 1).get("carInitial"));
			} else {
				previewStr = " ";
			}

			if (!previewStr.equals(currentStr)) {
				carList.alpha.setVisibility(View.VISIBLE);
				carList.alpha.setText(currentStr);
			} else {
				carList.alpha.setVisibility(View.GONE);
			}
		return convertView;
	}

	// 根据参数str 判断首字母是不是字母，是，返回大写的首字母，否则，返回“#”
	private String getAlpha(String str) {
		// Null, blank and non-letter initials all map to "#". Leading spaces are trimmed, so "
		// bmw" gives "B", while "3series" gives "#".
		if (str == null) {
			return "#";
		}

		if (str.trim().length() == 0) {
			return "#";
		}

		char c = str.trim().substring(0, 1).charAt(0);
		// Only ASCII letters match, so a Chinese first character also yields "#".
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");

		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	/**
	 * Row view holder kept in each row's tag; getView fills its fields directly.
	 */
	public class CarList {
		private TextView alpha;
		private ImageView imgCar;
		private TextView txtName;

		public TextView getTxtName() {
			return txtName;
		}
		public ImageView getImgCar() {
			return imgCar;
		}

		public TextView getAlpha() {
			return alpha;
		}
	}

}
