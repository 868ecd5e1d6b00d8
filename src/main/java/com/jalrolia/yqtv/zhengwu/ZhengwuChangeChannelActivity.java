/*
 * Lets the user reorder one of four channel lists by dragging cells in a grid, and saves the new
 * order on leaving. The "type" intent extra picks which ZhengwuChannelCache subclass backs the
 * screen; its rows fill a DragAdapter, and on back the adapter's list is written to the cache and
 * the tab screen is started again.
 */
package com.jalrolia.yqtv.zhengwu;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.jalrolia.yqtv.R;
import com.example.mylib.base.BaseActivity;
import com.news.information.activity.DragGridView;
import com.jalrolia.yqtv.news.adapter.DragAdapter;
import com.jalrolia.yqtv.news.model.ChannelImpl;
import com.example.mylib.base.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZhengwuChangeChannelActivity extends BaseActivity{
	private List<ChannelImpl> list = new ArrayList<ChannelImpl>();
	private DragAdapter adapter;
	private DragGridView mDragGridView;
	private ZhengwuChannelCache cache = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setInitSecondLayout(R.layout.news_change_channel_layout);
		setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});
		setTitle("编辑栏目");
		// The accepted values are the same tag strings ZhengwuTabActivity gives its four tabs.
		String type = getIntent().getStringExtra("type");
		if(type!= null){
			if("dynamic".equals(type)){
				cache  = new DynamicChannelCache(this);
			}else if("info".equals(type)){
				cache  = new InfoChannelCache(this);
			}else if("newarea".equals(type)){
				cache  = new NewareaChannelCache(this);
			}else if("countydynamic".equals(type)){
				cache  = new CountyDynamicChannelCache(this);
			}
		}
		list = cache.queryAll();//调用数据库来填充频道实体类

		mDragGridView = (DragGridView) findViewById(R.id.pagedragdropgridview);
		adapter = new DragAdapter(this, list);
		mDragGridView.setAdapter(adapter);
		setIsNeedNotNetPic(true);
		mDragGridView.setOnChangeListener(new DragGridView.OnChanageListener() {
			@Override
			public void onChange(int from, int to) {
				// Moves the dragged item with adjacent swaps, e.g. from 1 to 3 on [A,B,C,D] gives
				// [A,C,D,B]; B is then set at index 3 again and that cell is hidden in the
				// adapter.
				ChannelImpl temp = list.get(from);
				if(from < to){
					for(int i=from;i<to;i++){
						Collections.swap(list, i, i+1);
					}
				}else if(from > to){
					for(int i=from;i>to;i--){
						Collections.swap(list, i, i-1);
					}
				}
				list.set(to, temp);
				adapter.setItemHide(to);
			}
		});
	}

	private void finishActivity() {
		List<ChannelImpl> list01 = new ArrayList<ChannelImpl>();
		list01.addAll(adapter.getLists());
		// With no channels in the adapter nothing is saved, and the screen simply closes.
		if (list01.size() > 0) {
			// 清除旧缓存后写入新的频道顺序
			cache.delContonData();
			// Deleting first matters because inserts always add new rows; without the delete the
			// old and new lists would both be stored.
			cache.insterSkin(list01);
			Constant.killApp01();
			Intent intent = new Intent();
			intent.setClass(this, ZhengwuTabActivity.class);
			startActivity(intent);
		}
		this.finish();
	}

	
	/**
	 * Back runs the same save-and-close path and returns true, so the default back handling does
	 * not also finish the activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
