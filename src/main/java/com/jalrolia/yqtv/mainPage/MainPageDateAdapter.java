/*
 * Supplies a grid of ten captioned tiles, pairing each position's caption in itemName with the
 * drawable at the same index in the single row of imteImage. getCount uses the caption count, so
 * both arrays must stay the same length, or getView indexes past the image row.
 */
package com.jalrolia.yqtv.mainPage;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

public class MainPageDateAdapter extends BaseAdapter {
	
	/**
	 * Both view fields are overwritten on each getView call and end up holding only the most
	 * recently built tile.
	 */
	private TextView txtAge;
	private ImageView imageView;
	private Context context;
	/**
	 * The outer array has one row and getView reads only row 0, so position indexes straight into
	 * it.
	 */
	int[][] imteImage = {
			{
				R.drawable.main_page_zixun1,R.drawable.main_page_zhibo1,R.drawable.main_page_radoi,
				R.drawable.main_page_baoliao1,R.drawable.main_page_weather1,R.drawable.main_page_weizhang,
				R.drawable.main_page_guahao,R.drawable.main_page_dianfei,R.drawable.main_page_game1,
				R.drawable.main_page_weibo1
			}
	};
	String[] itemName = {"资讯","直播","调频","爆料社区","天气","交通违章","预约挂号","电费","玩游戏","微博圈"};
	public MainPageDateAdapter(Context mContext){
		context = mContext;
	}
	@Override
	public int getCount() {
		return itemName.length;
	}

	@Override
	public Object getItem(int position) {
		return itemName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new tile is inflated on every call, and getView returns it with the caption in gray
		// and the image set as background.
		View view = LayoutInflater.from(context).inflate(R.layout.ui_main_page_grid_item, null);
        txtAge = (TextView)view.findViewById(R.id.txt_userAge);
        txtAge.setText(itemName[position]);
        txtAge.setTextColor(Color.GRAY);
		imageView = (ImageView) view.findViewById(R.id.imageView_ItemImage);
		imageView.setBackgroundResource(imteImage[0][position]);
		return view;
	}

}
