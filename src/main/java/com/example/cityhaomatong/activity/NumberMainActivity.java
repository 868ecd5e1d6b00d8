/*
 * Shows the top-level list of number categories, loaded once per onCreate from NumRestService,
 * with refresh and load-more turned off. CommetTask.getData stores the parsed result in model. The
 * first Runnable passed to execute then appends its data to mModels, which the adapter shares, and
 * refreshes the list. Tapping a row opens NumberDetailActivity with the category's id and title as
 * "pid" and "biaoti".
 */
package com.example.cityhaomatong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.cityhaomatong.R;
import com.example.cityhaomatong.adapter.NumberMainAdapter;
import com.example.cityhaomatong.http.NumRestService;
import com.example.cityhaomatong.model.NumberMainModel;
import com.example.http.BaseTask;
import com.example.model.BaseDataModel;
import com.example.mylib.base.BaseActivity;
import com.example.mylib.base.DialogHelper;
import com.example.xlistview.XListView;

import java.util.ArrayList;

public class NumberMainActivity extends BaseActivity {

	private BaseDataModel<ArrayList<NumberMainModel>> model;
	
	private ArrayList<NumberMainModel> mModels;
	
	private NumberMainAdapter mAdapter;
	private XListView mListView; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.number_main_layout);
		setTitle("号码通");
		mListView = (XListView) findViewById(R.id.number_list);
		// Both pull actions are off and no XListView listener is set, so StartTask runs only from
		// onCreate.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mModels = new ArrayList<NumberMainModel>();
		mAdapter = new NumberMainAdapter(this, mModels);
		mListView.setAdapter(mAdapter);
		StartTask();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is skipped; position 1 opens mModels[0].
				if((position-1)>=0){
					Intent intent = new Intent();
					intent.setClass(NumberMainActivity.this, NumberDetailActivity.class);
					intent.putExtra("pid", mModels.get(position-1).getId());
					intent.putExtra("biaoti", mModels.get(position-1).getTitle());
					startActivity(intent);
				}
				
			}
		});
		
	}
	
	private void StartTask(){
		// Unlike the detail screen, a loading message is passed to BaseTask here.
		CommetTask task = new CommetTask("数据加载中，请稍后...",NumberMainActivity.this);
		task.execute(new Runnable() {
			
			@Override
			public void run() {
				// A null model or null data leaves the list unchanged; otherwise the entries are
				// appended to whatever mModels already holds.
				if(model!=null&&model.getData()!=null)
				{
					mModels.addAll(model.getData());
					mAdapter.notifyDataSetChanged();
				}
				
			}
		},new Runnable() {

			@Override
			public void run() {
			}
		});
	}
	
	class CommetTask extends BaseTask{

		public CommetTask(Context context) {
			super(context);
		}

		public CommetTask(String res, Context context) {
			super(res, context);
		}

		@Override
		public String getData() throws Exception {
			// The result is kept in the model field and null is returned; the first Runnable in
			// StartTask reads the field.
			model = NumRestService.getMainList();
			return null;
		}

		@Override
		public void onStateError(String resString) {
			// Shows the string passed to onStateError as a toast.
			DialogHelper.showToast(NumberMainActivity.this, resString);
		}
		
	}
}
