/*
 * Shared contract for the four table-backed channel caches, so ZhengwuChangeChannelActivity can
 * load and save any channel list through one type.
 */
package com.jalrolia.yqtv.zhengwu;

import android.content.Context;

import com.jalrolia.yqtv.news.model.ChannelImpl;

import java.util.List;

public abstract class ZhengwuChannelCache {

	Context context;
	
	public ZhengwuChannelCache(Context context){
		this.context = context;
	}

	public abstract void insterSkin(List<ChannelImpl> list);
	
	public abstract int isCache();
	
	public abstract List<ChannelImpl> queryAll();
	
	public abstract void delContonData();
	
}
