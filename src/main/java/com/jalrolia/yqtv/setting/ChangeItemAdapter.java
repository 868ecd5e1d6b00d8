/*
 * Supplies Gallery items, one ImageView for each entry of a list of string maps. The constructor
 * fixes the item size from Constant.density and Constant.screenWidth, and setItems swaps in the
 * list. getView builds every item afresh through composeItem. That method looks up the entry's
 * "URL" in the on-disk image loader and falls back to drawable a when there is no URL or no cached
 * image. It always shows the result as a reflected bitmap from SettingImgView.
 */
package com.jalrolia.yqtv.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.example.mylib.base.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChangeItemAdapter extends BaseAdapter 
{

	private Context mContext;
	/**
	 * setItems replaces this by reference. It must not be null, because getCount calls size() on
	 * it.
	 */
	List< Map <String,String>> listitem = new ArrayList<Map<String,String>>();
	private ImageThreadLoader imageLoader;
	private LayoutInflater inflater;

	private int width = 0;
	private int height =0 ;
	
	public ChangeItemAdapter(Context c)
	{
		mContext = c;
		imageLoader = ImageThreadLoader.getOnDiskInstance( c );
		inflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Density 1.5 gives 180x160. Density 2.0 gives 260x280 with screenWidth 720 and 180x160
		// with screenWidth 480. A density of exactly 1.0 gives 60x90.
		if (Constant.density <= 1.0) 
		{
			width = 60;
			height = 90;
		}
		else if (1.0 < Constant.density && Constant.density <= 1.5)
		{
			width = 180;
			height = 160;
		}
		else if(1.5 < Constant.density) 
		{
			if (Constant.screenWidth >= 700) 
			{
				width = 260;
				height = 280;
			}
			else
			{
				width = 180;
				height = 160;
			}
		}
	}

	public void setItems( List<Map <String,String>> list)
	{
		listitem = list;	
	}

	@Override
	public int getCount()
	{
		return listitem.size();
	}

	@Override
	public Object getItem(int position)
	{
        return listitem.get( position );
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // convertView is ignored, so each call allocates a new ImageView and a new bitmap.
		 View i=composeItem(position);
		return i;
	}

	public View composeItem( int position )
	{
		String imageurl = listitem.get( position ).get("URL");
		
		ImageView iv = new ImageView(mContext);
		iv.setImageResource(R.drawable.a);

	        if ((imageurl != null) && (imageurl.length() > 0)) 	// 有url时先取缓存
	        {
	        	// Only a drawable that is already available is used here. The listener passed in
	        	// ignores its callback, so this view is not updated when loading finishes.
	        	Drawable cachedImage = imageLoader.loadImage(imageurl, new ImageLoadStartListener() );
	        	if (cachedImage != null) {
					Bitmap mBitmap = SettingImgView.createReflectedImage(SettingImgView.drawableToBitmap(cachedImage));
					iv.setImageBitmap(mBitmap);
					// Each branch sets Gallery.LayoutParams, so the parent view must accept
					// Gallery layout parameters.
					iv.setLayoutParams(new Gallery.LayoutParams(width, height));
				} else {
					Drawable _Drawable = mContext.getResources().getDrawable(R.drawable.a);
					Bitmap mBitmap = SettingImgView.createReflectedImage(SettingImgView.drawableToBitmap(_Drawable));
					iv.setImageBitmap(mBitmap);
					iv.setLayoutParams(new Gallery.LayoutParams(width, height));
				}
			}
	        else		// 没有url时使用缺省图片
	        {
	        	Drawable _Drawable = mContext.getResources().getDrawable(R.drawable.a);
	    		Bitmap mBitmap = SettingImgView.createReflectedImage(SettingImgView.drawableToBitmap(_Drawable));
	    		iv.setImageBitmap(mBitmap);
	    		iv.setLayoutParams(new Gallery.LayoutParams(width, height));
	        }
        
		return iv;
	}

	private class ImageLoadStartListener implements ImageThreadLoader.ImageLoadedListener {
	
		@Override
		public void imageLoaded( Drawable imageBitmap )
		{
			// do nothing!!
		}
	
	}
}
