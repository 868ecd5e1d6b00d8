/*
 * Shows one mailbox message and lets the user reply to it. onCreate wires the send button and
 * starts a background thread that posts GetMessageById. That thread and the send thread report
 * results to the handler as message codes: 4 closes the loading dialog, 1 renders the response, 2
 * reports a sent reply and 44 shows a network error. Rendering stores relateId, type,
 * relatedOrder, baseId and noticeId in fields, and the send thread reads them to pick its request:
 * SaveComent when relateId was set, SaveNoticeFromUser otherwise.
 */
package com.jalrolia.yqtv.personInfo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.Constant;
import com.example.util.HttpConnUtil;
import com.news.information.utils.StaticMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信箱消息详情
 */
public class PersonInfoEmailDetailActivity extends BaseActivity {
	/**
	 * Raw body of the GetMessageById response, written by the loading thread before it posts code
	 * 1 and parsed by the handler.
	 */
	private String backEmailContext;//信箱
	private ProgressDialog progressDialog;//等待
	private EditText replyText;//输入框
	/**
	 * Set only when the response's list2 is an object; while it is null, a reply goes out as
	 * SaveNoticeFromUser instead of SaveComent.
	 */
	private String relateId;//关联ID
	/**
	 * Starts as the intent extra, or 0 when absent. It is replaced by the noticeId of the first
	 * list2 entry of type 1, so later replies target that notice.
	 */
	private long noticeId;//noticeId
	/**
	 * Filled from list.noticeId when the message is rendered and stays 0 until then.
	 */
	private int baseId;//baseID
	private String type;//类型
	private String sendEmail;//发送的
	private String relatedOrder;//relatedOrder
	private Button send;//发送按钮
	private TextView title;//标题
	private LinearLayout listEmail;//邮箱
	private LinearLayout linearLayout;//线性布局
	private LinearLayout own;//线性边框
	private TextView who;//谁
	private TextView content;//内容
	private TextView myContent;//自己的内容
	private TextView myTitle;//自己的标题
	private final String TAG="PersonInfoEmailDetailActivity";//标签为
	/**
	 * 重写onCreate方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.person_info_email_detail);
		setTitle("我的信箱");
		title=(TextView) findViewById(R.id.person_email_title);
		listEmail=(LinearLayout) findViewById(R.id.person_info_email_linear);
		replyText=(EditText) findViewById(R.id.person_info_email_edit);
		replyText.clearFocus();//清除焦点
		send=(Button) findViewById(R.id.person_info_email_submit);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed, so input of only spaces counts as empty and nothing is sent.
				final String reply=replyText.getText().toString().trim();
				if(reply.equals("")){
					StaticMethod.showToastShort(PersonInfoEmailDetailActivity.this, "发送内容不能为空！");
				}else{
					new Thread() {
						public void run() {
							Map<String, Object> map = new HashMap<String, Object>();
							// The request kind follows whatever the handler has parsed by the time
							// of the click: a comment thread when relateId is set, a plain notice
							// otherwise, using the noticeId and baseId held at that moment.
							if(relateId!=null){
								map.put("method", "SaveComent");
								map.put("relateId", relateId);
								map.put("type", type);
								map.put("comment", reply);
								map.put("userId", Constant.userId);
								map.put("relatedOrder", relatedOrder);
							}else{
								map.put("method", "SaveNoticeFromUser");
								map.put("noticeId", noticeId);
								map.put("baseId", baseId);
								map.put("userId", Constant.userId);
								map.put("content", reply);
							}
							
							map.put("appVersion", Constant.appVersion);
							// Runs on the worker thread; the handler is told only the outcome
							// code, not the body.
							sendEmail = HttpConnUtil.postHttpContent(Constant.URL,
									map);
							// A non-empty response counts as sent only when the errorCode in
							// the body is 0.
							if (!sendEmail.equals("") && isErrorCodeZero(sendEmail)) {
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							} else {
								Message message = new Message();
								message.what = 44;
								handler.sendMessage(message);
							}
						}
					}.start();
					
				}
			}
		});//发表
		noticeId=getIntent().getLongExtra("noticeId", 0L);
		progressDialog=StaticMethod.createProgressDialog(this, "正在加载，请稍候...");
		// The detail request runs off the main thread, and the progress dialog created above stays
		// up until code 4 is handled.
		new Thread(){
			public void run() {
				Map<String, Object> map=new HashMap<String, Object>();
				map.put("method", "GetMessageById");
				map.put("userId", Constant.userId);
				map.put("noticeId", noticeId);
				map.put("appVersion", Constant.appVersion);
				backEmailContext=HttpConnUtil.postHttpContent(Constant.URL, map);
				Log.i(TAG, backEmailContext);
				// Code 4 is posted first on every outcome, so the dialog closes before either the
				// content (1) or the error toast (44) is handled.
				Message message=new Message();
				message.what=4;
				handler.sendMessage(message);
				// An empty body maps to code 44.
				if(!backEmailContext.equals("")){
					Message msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);					
				}else{
					Message msg=new Message();
					msg.what=44;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}
	//处理器
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1://成功返回内容
					try {
						JSONObject jsonObj = new JSONObject(backEmailContext);
						// Any errorCode other than "0", and any JSONException below, ends in the
						// same network error toast.
						if (jsonObj.getString("errorCode").equals("0")) {
							JSONObject list=jsonObj.getJSONObject("list");
							baseId=list.getInt("noticeId");
							title.setText(list.getString("title"));
							linearLayout=(LinearLayout) getLayoutInflater().inflate(R.layout.person_info_email_list_comment, null);
							own=(LinearLayout) linearLayout.findViewById(R.id.person_info_email_own);
							myContent=(TextView) linearLayout.findViewById(R.id.person_info_email_own_content);
							who=(TextView) linearLayout.findViewById(R.id.person_info_email_main_title);
							myTitle=(TextView) linearLayout.findViewById(R.id.person_info_email_own_title);
							content=(TextView) linearLayout.findViewById(R.id.person_info_email_main_content);
							// list2 arrives in two shapes. It is either an object holding
							// newComment and myComment (a comment thread) or an array of notice
							// entries.
							if((jsonObj.get("list2") instanceof JSONObject)){
								own.setVisibility(View.VISIBLE);
								JSONObject newsComment=jsonObj.getJSONObject("list2").getJSONObject("newComment");
								relateId=newsComment.getString("relateId");
								type=newsComment.getString("type");
								relatedOrder=newsComment.getString("orderid");
								JSONObject myComment=jsonObj.getJSONObject("list2").getJSONObject("myComment");
								who.setText(newsComment.getString("userName"));
								myTitle.setText("我");
								content.setText(newsComment.getString("comment"));
								myContent.setText(myComment.getString("comment"));
								listEmail.addView(linearLayout);
							}else{
								// Skips filling the header when content is the text "null",
								// leaving those two views as inflated.
								if(!list.getString("content").equals("null")){//判断回复内容是否为空
									who.setText(list.getString("title"));
									content.setText(list.getString("content"));
								}
								JSONArray list2=jsonObj.getJSONArray("list2");
								int temp=0;
								// Each pass overwrites myContent and myTitle, so the last entry is
								// the one shown. An entry of type 2 is labelled as the
								// administrator and any other as the user. For entries typed [1,
								// 2], noticeId comes from the first and the text and label from
								// the second.
								for (int i = 0; i < list2.length(); i++) {
									own.setVisibility(View.VISIBLE);
									JSONObject email=list2.getJSONObject(i);
									// temp becomes 100 after the first type 1 entry, so only that
									// entry sets noticeId.
									if (temp==0&&email.getString("type").equals("1")) {
										temp=100;
										noticeId=email.getInt("noticeId");
									}
									myContent.setText(email.getString("content"));
									if(email.getString("type").equals("2")){
										myTitle.setText("管理员");
									}else{
										myTitle.setText("我");
									}
								}
								listEmail.addView(linearLayout);
							}
						} else {
							StaticMethod.showToast(PersonInfoEmailDetailActivity.this, "网络连接错误，请重试");
						}
					} catch (JSONException e) {
						e.printStackTrace();
						StaticMethod.showToast(PersonInfoEmailDetailActivity.this, "网络连接错误，请重试");
					}
					break;
				case 2:
					StaticMethod.showToastShort(PersonInfoEmailDetailActivity.this, "发表成功");
					// The input is cleared only after a confirmed send; on code 44 the text stays
					// for a retry.
					replyText.setText("");
					break;
				case 44:
					StaticMethod.showToast(PersonInfoEmailDetailActivity.this, "网络连接错误，请重试");
					break;
				case 4:
					if(progressDialog.isShowing()){
						progressDialog.dismiss();//关闭等待框
					}
					break;
				}
			};
		};
		@Override
		protected void onResume() {
			MobclickAgent.onResume(this);       //在.class文件中分别调用onResume方法，会话开始
			super.onResume();
		}

		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}

		/**
		 * Returns true only when the body parses as a JSON object whose errorCode reads as "0". A
		 * missing errorCode gives the empty string through optString, and a body that is not JSON
		 * throws; both cases give false.
		 */
		private boolean isErrorCodeZero(String body) {
			try {
				return "0".equals(new JSONObject(body).optString("errorCode"));
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
		
}
