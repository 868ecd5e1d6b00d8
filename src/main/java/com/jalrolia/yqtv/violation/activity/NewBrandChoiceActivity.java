/*
 * Shows car brands as an alphabetical list with letter header rows and a touchable letter index,
 * and opens BrandChoiceSingleActivity for a tapped brand. onCreate shows a non-cancelable progress
 * dialog and starts a worker thread that reads brands from the local cache. The handler, created
 * with the activity, dismisses the dialog and then shows a toast or calls makeTexts. makeTexts
 * builds the parallel arrays texts, IDs and imStrings, plus the header positions in letter_line.
 * The adapter and the scroll, click and index touch listeners all read these arrays, and the
 * listeners are attached only after the data arrives.
 */
package com.jalrolia.yqtv.violation.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.example.mylib.base.AbstractActivity;
import com.example.mylib.base.AppUtils;
import com.example.mylib.base.Constant;
import com.jalrolia.yqtv.violation.cache.ReadLocalDB;
import com.jalrolia.yqtv.violation.entity.CarTypeSelectInfor;
import com.jalrolia.yqtv.violation.util.LetterTextview;

import java.util.List;

public class NewBrandChoiceActivity extends AbstractActivity implements View.OnClickListener {

	MyAdapter myAdapter;
	Context context=null;
	ListView listView;
	LetterTextview lettertextview;
	TextView textView;
	String[] letters;
	String[] texts;
	String[] IDs;
	String[] imStrings;
	/**
	 * Display height minus 60, split among the 21 entries of allletters to give letter_size, the
	 * height of one index cell.
	 */
	int height;
	String[] allletters = new String[]{ "A", "B", "C", "D", "F", "G", "H", "J", "K", "L", "M", "N", "O",
			"Q", "R", "S", "T", "W", "X", "Y", "Z"};
	
	/**
	 * True while the list scrolls; onScroll shows the floating letter only then.
	 */
	Boolean isMove=false;
	float letter_size;
	/**
	 * Header row position for each group, index-aligned with letters. Unused slots stay 0.
	 */
	int[] letter_line;
	/**
	 * Running row index for makeTexts. It starts at 0 and is never reset.
	 */
	int count=0;
	List<CarTypeSelectInfor> regionalInfobyLetterImpls;
	private ProgressDialog progressDialog;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed for both outcomes before the message is acted on.
			if (progressDialog != null)
				progressDialog.dismiss();
			switch (msg.what) {
			case 1:
				Toast.makeText(NewBrandChoiceActivity.this, "未获取到数据,请稍候再试...", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				makeTexts();
				break;
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_car_type_list);
		context = this;
		Constant.activityList01.add(this);
		initView();
		initData();
	}
	private void initView() {
		listView = (ListView) findViewById(R.id.list_view);
		Button btnBAck = (Button) findViewById(R.id.btn_back);
		btnBAck.setOnClickListener(this);
		
		 height = getWindowManager().getDefaultDisplay().getHeight()-60;
		 // height is an int, so the division truncates before widening to float: 1220 / 21 gives
		 // 58.0.
		 letter_size = height/allletters.length;
		lettertextview = (LetterTextview) findViewById(R.id.lettertextview);
		lettertextview.setGaodu(height);
		textView=(TextView) findViewById(R.id.textview);
		textView.setVisibility(View.INVISIBLE);
		
		progressDialog=ProgressDialog.show(context, "", "获取数据中,请稍候...");
		progressDialog.setCancelable(false);
	}
	
	private void makeTexts() {
		 RelativeLayout lettersRelativeLayout = (RelativeLayout) findViewById(R.id.listimagelayout);
		 lettersRelativeLayout.setVisibility(View.VISIBLE);
			letters=new String[26];
			letter_line=new int[26];
			// The first loop collects each run of equal initials into letters. Brands must
			// therefore arrive grouped by initial, at least one must exist, and up to 26 runs fit.
			// Initials A, A, B give letters [A, B] and c = 2.
			letters[0]=regionalInfobyLetterImpls.get(0).getInitial();
			int c=1;
			for (int i=0;i<regionalInfobyLetterImpls.size();i++) {
				if(!regionalInfobyLetterImpls.get(i).getInitial().replaceAll(" ", "").equals(letters[c-1]))
					{
					letters[c]=regionalInfobyLetterImpls.get(i).getInitial();
					c++;
					}
			}

			// Each array holds one row per brand plus one header row per group; for A, A, B that
			// is 3 + 2 = 5.
			texts=new String[regionalInfobyLetterImpls.size()+c];
			IDs= new String[regionalInfobyLetterImpls.size()+c];
			imStrings = new String[regionalInfobyLetterImpls.size()+c];
			int j=0;
			for (int i=0;i<regionalInfobyLetterImpls.size();i++) {
				// At a group's first brand a header row is written, and i-- revisits that brand on
				// the next pass. For A, A, B this gives texts [A, a1, a2, B, b1] and letter_line
				// [0, 3]. IDs and imStrings stay null on header rows.
				if(regionalInfobyLetterImpls.get(i).getInitial().replaceAll(" ", "").equals(letters[j]))
				{
					
					texts[count]=letters[j];
					letter_line[j]=count;
					i--;
					j++;
				}else {
					
					texts[count] = regionalInfobyLetterImpls.get(i).getBrand();
					IDs[count] = regionalInfobyLetterImpls.get(i).getId();
					imStrings[count] = regionalInfobyLetterImpls.get(i).getImage();
					
				}
				count++;
				
			}
			
			myAdapter = new MyAdapter(context,texts);
			listView.setAdapter(myAdapter);
			
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					if(isMove) {
						textView.setVisibility(View.VISIBLE);
						// Scans groups from last to first and shows the first whose header is at
						// or above the top visible row. Slots holding 0 are skipped, and group 0
						// is the fallback. With letter_line [0, 3], a top row of 4 shows B and a
						// top row of 2 shows A.
						for (int i = letter_line.length-1; i >= 0; i--) {
							if(i>0 && letter_line[i]!=0)
							{
								if (firstVisibleItem >= letter_line[i]) {
									textView.setText(letters[i]);
									return;
								}
							}
							else {
								if(i==0)
								{
									textView.setText(letters[i]);
								}
							}
						}
					}
					
				}
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Any state change marks scrolling; idle clears the flag and hides the
					// floating letter.
					isMove=true;
					if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					{
						isMove=false;
						textView.setVisibility(View.INVISIBLE);
						textView.setText("");
					}
				}
			});
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Taps on header rows return early; only brand rows carry an ID.
					for(int i=0;i<letter_line.length;i++)
						if(letter_line[i]==position)
							return;
					Intent intent = new Intent(context, BrandChoiceSingleActivity.class);
					
					intent.putExtra("carid", IDs[position] + "");  //品牌条件列表的ID，用于查询
					
					intent.putExtra("carname", texts[position] + "");  //品牌条件 ； 奥迪，奔驰
					startActivity(intent);
				}
			});
			
			addImageListener();
	}
	
	private void addImageListener() {
		lettertextview.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float y = event.getY();
				// Turns the touch height into an allletters index clamped to 0..20. With
				// letter_size 58, y = 130 gives 2, which is "C". A letter that has no brands
				// matches nothing in letters, so the list stays where it is.
				int number = (int) (y / letter_size);
				if (number >= allletters.length)
					number = allletters.length - 1;
				if (number <= 0)
					number = 0;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					for (int i = 0; i < letters.length; i++) {
						if (allletters[number].equals(letters[i])) {
							textView.setVisibility(View.VISIBLE);
							textView.setText(letters[i]);
							listView.setSelection(letter_line[i]);
							lettertextview.setBackgroundResource(R.drawable.morecity_letter_true);
							break;
						}
					}

					break;

				case MotionEvent.ACTION_MOVE:
					for (int i = 0; i < letters.length; i++) {
						if (allletters[number].equals(letters[i])) {
							textView.setVisibility(View.VISIBLE);
							textView.setText(letters[i]);
							listView.setSelection(letter_line[i]);
							lettertextview
									.setBackgroundResource(R.drawable.morecity_letter_true);
							break;
						}
					}

					break;
				case MotionEvent.ACTION_UP:
					for (int i = 0; i < letters.length; i++) {
						if (allletters[number].equals(letters[i])) {
							listView.setSelection(letter_line[i]);
							break;
						}
					}

					// On release the floating letter hides and the index background resets,
					// whether or not a match was found.
					textView.setVisibility(View.INVISIBLE);
					textView.setText("");
					lettertextview
							.setBackgroundResource(R.drawable.morecity_letter_false);

					break;
				}
				return true;
			}
		});
	}
	
	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the UI thread. The list is stored in the field before message 2 is
				// posted, and makeTexts reads it on the UI thread.
				ReadLocalDB RDB = new ReadLocalDB(context);
				if (RDB.isCached()) {
					regionalInfobyLetterImpls = RDB.getAllCarType();
					if(handler != null)
					handler.sendEmptyMessage(2);
				} else {
					if(handler != null)
					handler.sendEmptyMessage(1);
				}
			}
		}).start();
	}
	
	
	
	@Override
	public void finish() {
		super.finish();
		// The worker checks handler for null before posting, so clearing it here stops later posts
		// to a finished screen.
		handler = null;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

		/**
		 * Rows are inflated anew on each call; the recycled view is never reused. The length of
		 * texts is the row count.
		 */
		class MyAdapter extends BaseAdapter {
		Context context;
		String[] texts;
		public MyAdapter(Context context,String[] texts) {
			this.context=context;
			this.texts=texts;
		}
		
		@Override
		public int getCount() {
			return texts.length;
		}
	
		@Override
		public Object getItem(int position) {
				return null;
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View newView, ViewGroup parent) {
				View view=null;
					// A position listed in letter_line gets the group header layout with its
					// letter; any other position gets a brand row.
					for(int i=0;i<letter_line.length;i++)
					{
						if(position==letter_line[i])
						{
							view=LayoutInflater.from(context).inflate(R.layout.ui_morecity_listview_group,null);
							TextView textView=(TextView) view.findViewById(R.id.textview_group);
							textView.setText(letters[i]);
							return view;
						}
					}
					
					view=LayoutInflater.from(context).inflate(R.layout.new_car_type_list_item,null);
					TextView textView=(TextView) view.findViewById(R.id.alpha);
					ImageView image_view = (ImageView) view.findViewById(R.id.image_view_car);
					
					textView.setText(texts[position]+"");
					
					String carimg = imStrings[position] + "";
					// The image string is used as a drawable resource name, looked up in the
					// package named here.
					if(!AppUtils.isBlank(carimg)) {
						int mm = context.getResources().getIdentifier((String)carimg, "drawable",
								"com.wxlz.lanzhoutv");
						Drawable imgdrw = context.getResources().getDrawable(mm);
						image_view.setImageDrawable(imgdrw);
					}

					return view;
		}

	}

		@Override
		protected void onResume() {
			MobclickAgent.onResume(this);
			super.onResume();
		}
		
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
		}
}
