/*
 * Binds a list of VideoNewsModel items to ListView rows showing image, title, digest, duration and
 * date. The list is held by reference, so the owner changes it in place and calls
 * notifyDataSetChanged rather than handing in a new list. Rows are recycled through a ViewHolder
 * stored in each view's tag.
 */
package com.jalrolia.yqtv.news.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.util.HttpConnUtil;
import com.example.util.ImageLoader;

import java.util.ArrayList;

/**
 * 使用ListView列表显示具体新闻
 *
 */
public class VideoNewsAdapter extends BaseAdapter {
    private final ArrayList<VideoNewsModel> mModels;
    private final LayoutInflater mInflater;
    private final ImageLoader mImageLoader;
    private final Context mContext;

    public VideoNewsAdapter(Context context, ArrayList<VideoNewsModel> mModels) {
        this.mContext = context;
        this.mModels = mModels;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = new ImageLoader(mContext);
    }

    public int getCount() {
        return mModels.size();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the model; the search activity indexes the shared list
        // by position instead.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views are looked up once; a recycled convertView
        // gets its holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.video_news_list_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.video_news_list_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.video_news_list_item_title);
            holder.content = (TextView) convertView.findViewById(R.id.video_news_list_item_content);
            holder.length = (TextView) convertView.findViewById(R.id.video_news_list_item_length);
            holder.time = (TextView) convertView.findViewById(R.id.video_news_list_item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VideoNewsModel model = mModels.get(position);
        // Clearing the tag and drawable first stops a recycled row from keeping the previous
        // item's picture when this item has no image or the device is offline.
        holder.img.setTag("");
        holder.img.setImageDrawable(null);
        if (!(model.getImgSrc().equals("")) && !model.getImgSrc().equals("")) {
            if (HttpConnUtil.checkNetworkConnectionState(mContext)) {
                String url = model.getImgSrc();
                // The tag is set to the URL handed to the loader; rows that request no image keep
                // an empty tag.
                holder.img.setTag(url);
                mImageLoader.displayImage(url, holder.img);
            }
        }

        holder.title.setText(model.getTitle());
        holder.content.setText(model.getContent());
        holder.time.setText(model.getDate());
        holder.length.setText(model.getDuration());
        return convertView;
    }

    /**
     * Holds the row's child views so getView skips findViewById on recycled rows.
     */
    static class ViewHolder {
        ImageView img;
        TextView title;
        TextView content;
        TextView length;
        TextView time;
    }
}
