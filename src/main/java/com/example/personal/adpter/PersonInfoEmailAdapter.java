/*
 * Loads the user's notices from the server a page at a time and shows them in a list. The
 * constructor starts a background request for page 1. The worker thread stores the raw reply in
 * backNewsEmail and posts messages to handler, which closes the progress dialog, parses the reply
 * into arrayList and refreshes the list. While more notices remain, a placeholder row drawn as a
 * "more" button is added at the end. Clicking it removes that row and requests the next page.
 */
package com.example.personal.adpter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.example.citypersonal.R;
import com.example.mylib.base.Constant;
import com.news.information.utils.StaticMethod;
import com.example.util.HttpConnUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonInfoEmailAdapter extends BaseAdapter implements View.OnClickListener
{

	private Context context;
	private ArrayList<HashMap<String, String>> arrayList;
	private String backNewsEmail;
	/**
	 * Page that the next "more" click requests; it starts at 1 and is advanced only after a reply
	 * with errorCode "0".
	 */
	private int nextPage=1;
	private int pageNum=20;
	private Button moreButton;
	private ProgressDialog progressDialog;

	/**
	 * Created with no Looper argument, so it binds to the thread that builds the adapter. That
	 * thread needs a Looper, normally the UI thread, for the worker's messages to arrive.
	 */
	private Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// The worker always sends 4 before 1 or 44, so the dialog is closed before the reply
			// is handled.
			case 4:
				
				if(progressDialog.isShowing())
				{
					progressDialog.dismiss();
				}
				break;
			case 1:
				try
				{
					JSONObject json = new JSONObject(backNewsEmail);
					// Only errorCode "0" adds rows; any other code shows the server's errorMessage
					// and leaves the list as it was.
					if ("0".equals(json.getString("errorCode")))
					{
						JSONArray list = json.getJSONArray("list");
						for (int i = 0; i < list.length(); i++)
						{
							JSONObject item = list.getJSONObject(i);
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("noticeId", item.getString("noticeId"));
							map.put("title", item.getString("title"));
							map.put("status", item.getString("status"));
							arrayList.add(map);
						}
						nextPage++;
						// The button row is added after this check, so it is never counted. With
						// totalCount 45 and pageNum 20, list sizes 20 and 40 add the button but 45
						// does not.
						if (arrayList.size() < json.getJSONObject("list2").getInt("totalCount"))
						{
							addMoreButton();
						}
					}
					else
					{
						StaticMethod.showToast(context, json.getString("errorMessage"));
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				// Also runs after a parse error, so rows added before the failing item are still
				// shown.
				notifyDataSetChanged();
				break;
			case 44:

				StaticMethod.showToast(context, "网络连接错误，请重试");
			
				break;

			default:
				break;
			}
		
		};
	};

	public PersonInfoEmailAdapter(Context context)
	{
		this.context=context;
		arrayList=new ArrayList<HashMap<String,String>>();
		getEmail(1);
	}

	@Override
	public int getCount()
	{
		return arrayList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		// The button row has no noticeId, so it reports -1.
		String noticeId = arrayList.get(position).get("noticeId");
		return noticeId == null ? -1 : Long.parseLong(noticeId);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// A title of "button" marks the placeholder row from addMoreButton. The most recently
		// inflated button is kept in moreButton so onClick can relabel it.
		if(arrayList.get(position).get("title").equals("button"))
		{
			view=li.inflate(R.layout.person_info_email_more, null);
			moreButton=(Button) view.findViewById(R.id.person_info_email_more_button);
			moreButton.setOnClickListener(this);
		}
		else
		{
			// Status "0" uses the unread layout; any other status uses the ordinary row layout.
			if(arrayList.get(position).get("status").equals("0"))
			{
				view=li.inflate(R.layout.person_info_email_no_read_adapter, null);
			}
			else
			{
				view=li.inflate(R.layout.person_info_favourite_adapter, null);
			}
			TextView title=(TextView) view.findViewById(R.id.person_info_adapter_title);
			title.setText(arrayList.get(position).get("title").toString().trim());
		}
		
		return view;
	}
	private void getEmail(final int page)
	{
		progressDialog=StaticMethod.createProgressDialog(context, "正在下载邮件列表，请稍候...");
		new Thread()
		{
			@Override
			public void run()
			{
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("method", "GetMyNotice");
				params.put("userId", Constant.userId);
				params.put("isRetrunTotalCount", 1);
				params.put("requiredPage", page);
				params.put("numPerPage", pageNum);
				params.put("appVersion", Constant.appVersion);
				backNewsEmail =HttpConnUtil.postHttpContent(Constant.URL, params);
			
				// The dismiss message is queued before the result message, and handler processes
				// them in that order.
				Message msg = new Message();
				msg.what=4;
				handler.sendMessage(msg);
				// An empty reply is treated as a network failure and reported with message 44.
				if (!backNewsEmail.equals("")) 
				{
					Message msg1 = new Message();
					msg1.what=1;
					handler.sendMessage(msg1);
				} 
				else 
				{
					Message msg1 = new Message();
					msg1.what=44;
					handler.sendMessage(msg1);
				}
			};
		}.start();
	}
	/**
	 * 在列表末尾添加一个“加载更多”按钮项
	 */

	private void addMoreButton() 
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("title", "button");
		arrayList.add(map);
	}
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.person_info_email_more_button:
			// After the first click removes the button row, the last row is a notice again.
			// Further clicks on the same button then do nothing until addMoreButton runs.
			if (arrayList.isEmpty() || arrayList.get(arrayList.size()-1).get("noticeId") != null)
			{
				break;
			}
			arrayList.remove(arrayList.size()-1);
			notifyDataSetChanged();
			if (moreButton != null) 
			{
				moreButton.setText("正在下载邮件，请稍候...");
			}
			getEmail(nextPage);
			break;
		}
		
	}

}
