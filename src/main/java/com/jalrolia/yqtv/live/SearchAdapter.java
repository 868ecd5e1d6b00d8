/*
 * Binds a list of LiveModel programmes to recycled list rows that show a channel logo, channel
 * name, programme title, time range and start date. getView inflates live_channel only when no row
 * is recycled, and it caches the row's widgets in a ViewHolder stored as the view's tag. Each bind
 * resets the logo to the default drawable. When the model has an image source, it also tags the
 * logo layout with the schedule id and queues a LiveImageThread on ThreadPoolUtil with the shared
 * callback. The play arrow is shown only when LivesActivity.isPlay accepts the model.
 */
package com.jalrolia.yqtv.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.util.ThreadPoolUtil;

import java.util.ArrayList;

public class SearchAdapter extends BaseAdapter {

    // 显示的节目集合
    private ArrayList<LiveModel> list;
    // 从字符串创建出布局
    private LayoutInflater inflater;

    /**
     * Passed unchanged to every LiveImageThread started from getView.
     */
    private LiveImageThread.ImageCallback callback;

    /**
     * 节目日程的Adapter
     *
     * @param list     显示的节目集合
     * @param context  上下文
     * @param callback 异步任务完成的回调
     */
    public SearchAdapter(ArrayList<LiveModel> list, Context context, LiveImageThread.ImageCallback callback) {
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position rather than the
        // programme when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 从指定的xml中创建出布局
            convertView = inflater.inflate(R.layout.live_channel, null);
            // 取出布局中的控件
            holder = new ViewHolder();
            holder.logoLayout = (RelativeLayout) convertView
                    .findViewById(R.id.live_channel_logo_layout);
            holder.channelName = (TextView) convertView
                    .findViewById(R.id.live_channel_logo_text);
            holder.numberLayout = (RelativeLayout) convertView
                    .findViewById(R.id.live_channel_number_layout);
            holder.number = (TextView) convertView
                    .findViewById(R.id.live_channel_number);
            holder.play = (ImageView) convertView
                    .findViewById(R.id.live_channel_arrow);
            holder.title = (TextView) convertView
                    .findViewById(R.id.live_channel_title);
            holder.time = (TextView) convertView.findViewById(R.id.live_channel_time);
            holder.date = (TextView) convertView.findViewById(R.id.live_channel_date);
            // 将控件存进tag中
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its ViewHolder, so the findViewById lookups are
            // skipped.
            holder = (ViewHolder) convertView.getTag();
        }
        // 获取到本数据
        final LiveModel model = (LiveModel) this.getItem(position);
        // 设置高度
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.FILL_PARENT, (int) (70 * Constant.density));
        // Applied on every bind, so each row is 70 dp tall whatever the inflated layout says; with
        // Constant.density 2.0 the height is 140 px.
        convertView.setLayoutParams(param);
        // 显示频道图片，没有则使用默认图片
        if (model.getSrc() != null && !"".equals(model.getSrc())) {
            // The default drawable is set before the thread starts, so a recycled row does not
            // keep the previous programme's logo while the new image loads.
            holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
            // The tag and the thread both carry the schedule id, so the loaded image and this
            // row's logo layout share a matching key.
            holder.logoLayout.setTag(model.getProgramScheduleId());
            ThreadPoolUtil.start(new LiveImageThread(
                    model.getSrc(), callback, model.getProgramScheduleId()));
        } else {
            holder.logoLayout.setBackgroundResource(R.drawable.live_channel_default);
        }
        holder.channelName.setText(model.getChannelName());

        // 判断是否可以播放
        if (!LivesActivity.isPlay(model)) {
            holder.play.setVisibility(View.GONE);
        } else {
            holder.play.setVisibility(View.VISIBLE);
        }
        // 节目名称
        String title = model.getTitle();
        // 第二名称
        if (model.getTitle2() != null && !"".equals(model.getTitle2())) {
            // With title "News" and title2 "Night" the row reads "News Night"; a null or empty
            // title2 leaves the title as it is.
            title = title + " " + model.getTitle2();
        }
        holder.title.setText(title);
        // Shows the start and end times, each formatted by LivesActivity.getTime and joined as
        // "start - end".
        holder.time.setText(LivesActivity
                .getTime(model.getStartTime())
                + " - "
                + LivesActivity.getTime(model.getEndTime()));
        holder.date.setText(model.getStartDate());
        return convertView;
    }

    class ViewHolder {
        public RelativeLayout logoLayout;
        public TextView channelName;
        public RelativeLayout numberLayout;
        public TextView number;
        public ImageView play;
        public TextView title;
        public TextView time;
        public TextView date;
    }

}
