/*
 * Renders driving-licence violation results in two row kinds chosen by the map's "TYPE". Type 1
 * inflates a detail row and fills labelled fields from the violation keys. Type 2 inflates a
 * footer row whose text depends on the string set through setTag. Each call builds a new view into
 * the shared holder field. refresh records a position and invalidates the data set so the list
 * rebuilds every row.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolia.yqtv.R;

import java.util.List;
import java.util.Map;

public class NewSearchResult4DriLicAdapter extends BaseAdapter {

	private List<Map<String, String>> listitem;
	private LayoutInflater inflater;
	/**
	 * Rebuilt at the start of each getView, so it only refers to the most recently built row.
	 */
	private ComponentNewLic holder;
	private Handler handler;
	/**
	 * Holds the position last passed to refresh; -1 until refresh is called.
	 */
	private int refreshId = -1;
	public butOnclickListener onclickListener = null;
	private String Tag = null;
	private Context context;
	public static ComponentNewLic tempView;

	public butOnclickListener getOnclickListener() {
		return onclickListener;
	}

	public void setOnclickListener(butOnclickListener onclickListener) {

		this.onclickListener = onclickListener;

	}

	public void setTag(String tag) {
		Tag = tag;
	}

	/**
	 * Callback for opening an item, given its position and view; stored through
	 * setOnclickListener.
	 */
	public interface butOnclickListener {
		public void openItem(int position, View view);
	}

	public NewSearchResult4DriLicAdapter(Context context,
			List<Map<String, String>> listitem, Handler handler) {

		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		this.listitem = listitem;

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

	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ComponentNewLic();
		String tempType = listitem.get(position).get("TYPE");
		// "TYPE" must parse as an integer, or getView throws NumberFormatException.
		final int type = Integer.valueOf(tempType);

		switch (type) {
		case 1:
			// convertView is ignored and a new detail layout is inflated for every type-1 row.
			convertView = inflater.inflate(R.layout.search_result_lists_for_drilicitem,
					null);
			holder.ivSort = (ImageView) convertView
					.findViewById(R.id.btn_expend);
			holder.layoutItem = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_item_expand);
			holder.txtTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.txtAddress = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.txtAccount = (TextView) convertView
					.findViewById(R.id.txt_account);
			holder.txtPoints = (TextView) convertView
					.findViewById(R.id.tv_points);
			holder.txtFine = (TextView) convertView.findViewById(R.id.tv_fine);
			holder.txtDesidentifier = (TextView) convertView
					.findViewById(R.id.tv_desidentifier);
			holder.txtPublishOrgan = (TextView) convertView
					.findViewById(R.id.tv_publishorgan);
			holder.txtPunishClass = (TextView) convertView
					.findViewById(R.id.tv_punishclass);
			holder.txtAction = (TextView) convertView
					.findViewById(R.id.tv_action);
			holder.rl_drilic=(RelativeLayout) convertView
				    .findViewById(R.id.ll01_drilic);
			holder.txtState = (TextView) convertView
            .findViewById(R.id.tv_state);
			// Values are concatenated after their labels, so a missing key shows the text "null",
			// e.g. "时间：null".
			String time = listitem.get(position).get("wfsj");
			holder.txtTime.setText("时间："
					+ time);

			holder.txtAddress.setText("地点：" + listitem.get(position).get("wfdz"));
			String cph = listitem.get(position).get("hphm");
			holder.txtAccount.setText("车牌：" + cph);

			String kf = listitem.get(position).get("wfjfs");
			holder.txtPoints.setText("扣分：" + kf);

			holder.txtFine.setText("罚款：" + listitem.get(position).get("fkje"));
			holder.txtDesidentifier.setText("决定书编号："
					+ listitem.get(position).get("jdsbh"));
			holder.txtPublishOrgan.setText("发 行 机 关："
					+ listitem.get(position).get("fxjgmc"));
			String cfzl = listitem.get(position).get("cfzl");
			holder.txtPunishClass.setText("处 罚 种 类：" + cfzl);

			holder.txtAction.setText("过 失 行 为："
					+ listitem.get(position).get("wfxw"));
			// "jkbj" equal to "0" shows unpaid; any other value, including a missing key, shows
			// paid.
			String s = "0".equals(listitem.get(position).get("jkbj"))?"(未交款)":"(已交款)";
		       holder.txtState.setText(""+s);

			holder.setContent(position);

			break;
		case 2:
			convertView = inflater.inflate(R.layout.news_news_list_item_more, null);
			TextView txtPage = (TextView) convertView
					.findViewById(R.id.news_news_list_item_more);
			// setTag must have been called before a type-2 row is drawn, since a null Tag throws
			// here. "1" shows a loading message, "2" shows the row's "jdsbh" text, and any other
			// value keeps the layout's text.
			if (Tag.equals("1"))
			{
				txtPage.setText("正在加载……");
			} else if (Tag.equals("2"))
			{
				txtPage.setText(listitem.get(position).get("jdsbh"));
			}
			break;

		}

		// For a TYPE other than 1 or 2, the view passed in is returned as is.
		return convertView;

	}

	public void refresh(int position, View v) {

		refreshId = position;
		// Invalidating, rather than just notifying a change, makes the list drop its current views
		// and rebuild them.
		this.notifyDataSetInvalidated();

	}

	// Colours the last occurrence of content within str
	private SpannableString spanString(String str, String content) {
		SpannableString ss = new SpannableString(str);
		// lastIndexOf means only the final match is coloured, e.g. str "扣分：3" with content "3"
		// colours index 3 to 4. If content is absent, the string comes back unstyled.
		int s = str.lastIndexOf(content);
		if (s >= 0) {
			ForegroundColorSpan span = new ForegroundColorSpan(context
					.getResources().getColor(R.color.grey6));
			// INCLUSIVE_INCLUSIVE means text later inserted at either edge of the span also takes
			// the colour.
			ss.setSpan(span, s, s + content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
		return ss;
	}

}
