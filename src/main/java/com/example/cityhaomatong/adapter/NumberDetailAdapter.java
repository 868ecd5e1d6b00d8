/*
 * Binds a list of NumberModel entries to rows that show a logo, a title, a hotline number and a
 * call button. Inflated rows are reused through a ViewHolder kept in the row's tag. getView fills
 * the holder from the item at the given position and loads the logo through CityApps, falling back
 * to R.drawable.icon. It then attaches a click listener that places a phone call to that item's
 * number. The constructor keeps the list it is given, so getCount and getItem read that same list.
 */
package com.example.cityhaomatong.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cityhaomatong.R;
import com.example.cityhaomatong.model.NumberModel;
import com.example.mylib.CityApps;

import java.util.List;

public class NumberDetailAdapter extends BaseAdapter {

	
    /**
     * Backing list shared with the caller; every position passed to getItem and getView indexes
     * straight into it.
     */
    private List<NumberModel> mRoadModelList;
    private LayoutInflater mLayoutInflater;
    private Context mcontext;

    public NumberDetailAdapter(Context context, List<NumberModel> RoadModelList) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRoadModelList = RoadModelList;
        this.mcontext=context;
    }

    @Override
    public int getCount() {
        return mRoadModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRoadModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
    	final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.number_detail_list_item, null);
            holder.call = (ImageView)convertView.findViewById(R.id.call);
            holder.logo = (ImageView) convertView.findViewById(R.id.number_main_logo);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.number_main_tx);
            holder.tel = (TextView)convertView.findViewById(R.id.number_main_number);
           
            // Storing the holder as the tag lets a recycled convertView skip the four findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        	final NumberModel model = mRoadModelList.get(position);
            holder.titleTextView.setText(model.getTitle());
            // Puts a Chinese hotline label in front of the number from the model.
            holder.tel.setText("热线电话："+model.getTell());
            CityApps.getApp().displayImage(mcontext,
                    holder.logo,
                    model.getLogo(),R.drawable.icon);
            holder.call.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer with the
					// number filled in.
					Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + model.getTell()));
                    // NEW_TASK lets startActivity run from the parent's context even when that
                    // context is not an Activity.
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    parent.getContext().startActivity(it);
				}
			});
            
        return convertView;
    }

    /**
     * Caches the child views of one inflated row so that rebinding it needs no view lookups.
     */
    static class ViewHolder {
        ImageView logo;
        TextView titleTextView,tel;
        ImageView call;
    }

	 

}
