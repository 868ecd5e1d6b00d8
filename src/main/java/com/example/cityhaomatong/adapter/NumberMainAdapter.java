/*
 * Binds a list of NumberMainModel entries, the element type that NumRestService.getMainList
 * returns, to rows holding a logo and a title. Rows are reused through a ViewHolder stored in the
 * view's tag. Each bind sets the title and loads the logo through CityApps, with R.drawable.icon
 * as the fallback. The list given to the constructor is read directly by getCount, getItem and
 * getView.
 */
package com.example.cityhaomatong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.cityhaomatong.R;
import com.example.cityhaomatong.model.NumberMainModel;
import com.example.mylib.CityApps;

import java.util.List;

public class NumberMainAdapter extends BaseAdapter {

	
    private List<NumberMainModel> mRoadModelList;
    private LayoutInflater mLayoutInflater;
    private Context mcontext;

    public NumberMainAdapter(Context context, List<NumberMainModel> RoadModelList) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mRoadModelList = RoadModelList;
        mcontext=context;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.number_main_list_item, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.number_main_logo);
            holder.titleTextView = (TextView) convertView.findViewById(R.id.number_main_tx);
            // The tag holds the holder, so the else branch can recover the cached views without
            // findViewById.
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        	final NumberMainModel model = mRoadModelList.get(position);
            holder.titleTextView.setText(model.getTitle());
            // The logo URL is handed to CityApps with the context captured in the constructor.
            // R.drawable.icon is passed as the default image.
            CityApps.getApp().displayImage(mcontext,
                    holder.logo,
                    model.getLogo(),R.drawable.icon);
               
        return convertView;
    }

    /**
     * Holds the two child views looked up once for each inflated row.
     */
    static class ViewHolder {
        ImageView logo;
        TextView titleTextView;
    }

	 

}
