/*
 * Renders one row per stop of a bus line in a ListView, reading from the caller's list, which the
 * constructor keeps by reference. getView inflates the row layout only when no recycled view is
 * passed in. It caches the three child views in a holder stored as the view's tag, then rebinds
 * that holder from the model at the position. A stop whose in-time is the empty string or the text
 * "null" gets one marker drawable and a hidden time view; any other value shows the time after a
 * fixed prefix, with a second marker.
 */
package com.jalrolia.yqtv.bus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.bus.model.BusLineDetailModel;

import java.util.ArrayList;

public class BusLineDetailAdapter extends BaseAdapter {

	/**
	 * Held by reference, so edits made elsewhere reach the rows only when the ListView asks the
	 * adapter again.
	 */
	private ArrayList<BusLineDetailModel> busLineDetailList;
	private LayoutInflater inflater;
	
	public BusLineDetailAdapter(ArrayList<BusLineDetailModel> list,Context context) {
		busLineDetailList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	}
	
	@Override
	public int getCount() {
		return busLineDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return busLineDetailList.get(position); 
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		BusLineDetailViewHolder viewHolder;

        if (view == null) {   
            // Inflated without a parent, and the holder is made once per new row so later calls
            // skip findViewById.
            view = inflater.inflate(R.layout.bus_line_detail, null);    
            viewHolder=new BusLineDetailViewHolder();
            
            viewHolder.busPoint=(ImageView) view.findViewById(R.id.bus_line_detail_content_img);
            viewHolder.stationName=(TextView) view.findViewById(R.id.bus_line_detail_content_station_name);
            viewHolder.inTime=(TextView)view.findViewById(R.id.bus_line_detail_content_intime);
            
            view.setTag(viewHolder);   
        } else {   
            viewHolder=(BusLineDetailViewHolder)view.getTag();    
        }   
        
        BusLineDetailModel busLineDetailModel= (BusLineDetailModel)getItem(position); 
        viewHolder.stationName.setText(busLineDetailModel.getSName());
        // In-time is compared as a string, so a missing time may be either "" or the literal
        // "null"; a null return from getInTime would throw here.
        if(busLineDetailModel.getInTime().equals("")||busLineDetailModel.getInTime().equals("null")){
			viewHolder.busPoint.setBackgroundResource(R.drawable.bus_ico_buspoint_on_line);
			// Visibility is set in both branches because a recycled row keeps whatever state the
			// previous item left on it.
			viewHolder.inTime.setVisibility(View.GONE);
		}else{
			viewHolder.inTime.setVisibility(View.VISIBLE);
			viewHolder.inTime.setText("\u8fdb\u7ad9\u65f6\u95f4  "+busLineDetailModel.getInTime());
			viewHolder.busPoint.setBackgroundResource(R.drawable.bus_ico_buspoint_on_new);
		}
		return view;
	}
	class BusLineDetailViewHolder{
		private ImageView busPoint;
		private TextView stationName;
		private TextView inTime;
	}
}
