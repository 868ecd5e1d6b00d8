/*
 * Builds motor-vehicle violation rows from string maps. Each call inflates a new row and fills the
 * time, place, fine, number and payment state. A picture is loaded through ImageLoader only when
 * the decision number starts with "3205"; other rows get a default drawable.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.util.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 机动车 adapter
 * 
 */
public class NewSearchResult4MotVehAdapter extends BaseAdapter
{

	private List<Map<String, String>> listitem;
	private LayoutInflater inflater;
	private String Tag = null;
	private Context context;
	private ImageLoader mImageLoader;

	public void setTag(String tag)
	{
		Tag = tag;
	}

	public NewSearchResult4MotVehAdapter(Context context, List<Map<String, String>> listitem)
	{

		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImageLoader = new ImageLoader(context);
		this.listitem = listitem;

	}

	public int getCount()
	{
		return listitem.size();
	}

	public Object getItem(int position)
	{
		return listitem.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		String tempType = listitem.get(position).get("TYPE");
		// "TYPE" must parse as an integer, or getView throws NumberFormatException.
		int type = Integer.valueOf(tempType);
		// convertView is not reused; every row is inflated afresh.
		View view = inflater.inflate(R.layout.search_result_lists_for_motvehitem, null);

		final ImageView imageView = (ImageView) view.findViewById(R.id.myImg);
		final TextView txtTime = (TextView) view.findViewById(R.id.tv_time);
		final TextView txtAddress = (TextView) view.findViewById(R.id.tv_address);
		final TextView txtJdsbh = (TextView) view.findViewById(R.id.tv_jdsbh);
		final TextView txtFine = (TextView) view.findViewById(R.id.tv_fine);
		final TextView txtstatue = (TextView) view.findViewById(R.id.tv_statue);

		// StringBuilder appends a null String as "null", so a missing "image" key gives the text
		// "null", not a null reference.
		String urlString = new StringBuilder().append((String) listitem.get(position).get("image"))
				.toString();
		imageView.setTag(urlString);
		// "jdsbh" must be present or this throws NullPointerException; only numbers beginning
		// "3205" load a picture.
		if (listitem.get(position).get("jdsbh").startsWith("3205"))
		{
			mImageLoader.displayImageWithName(urlString, imageView, urlString);
		}
		else
		{
			imageView.setImageResource(R.drawable.violation_small_defalut);
		}

		txtTime.setText("时间:" + listitem.get(position).get("wfsj"));
		txtAddress.setText("地点:" + listitem.get(position).get("wfdz"));
		txtFine.setText( "罚款:"+(String) listitem.get(position).get("fkje") +"元");
		txtJdsbh.setText("编号:" + listitem.get(position).get("jdsbh"));
		// Unlike the driving-licence adapter, a missing "jkbj" throws here; "0" shows unpaid and
		// anything else shows paid.
		txtstatue.setText("状态："+(listitem.get(position).get("jkbj").equals("0")?"未交款":"已交款"));
		return view;

	}

}
