/*
 * Shows a list of image URLs as one zoomable MatrixImageView per item, loading each through
 * ImageLoader with violation_default as the fallback drawable.
 */
package com.jalrolia.yqtv.violation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalrolia.yqtv.R;
import com.example.util.ImageLoader;
import com.news.information.video.wedget.MatrixImageView;

import java.util.ArrayList;

public class NewViolationImageAdapter extends BaseAdapter{
	  private ArrayList<String> imgList;
	  private LayoutInflater mInflater;
	  private Context mcontext;
	  private String mJdsbh;
	  private ImageLoader mImageLoader;
    /**
     * jdsbh is only stored; imgList is kept by reference, so later changes to it show after a
     * data-set refresh.
     */
    public NewViolationImageAdapter(Context context,ArrayList<String> imgList,String jdsbh){
        this.mcontext = context;
        this.imgList = imgList;
        this.mJdsbh = jdsbh;
        mInflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = new ImageLoader(mcontext);
    }

    /** 获取数量 */
	@Override
	public int getCount() {
		return imgList.size();
	}

	/** 获取对象 */
	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	/** 获取id */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh item view is inflated on every call; convertView is ignored.
		View view = mInflater.inflate(R.layout.matrix_gallery_image_item, null);
	    MatrixImageView matrixImageView = (MatrixImageView) view.findViewById(R.id.matrix_image);
	    // The builder only yields the item's own text; a null entry throws here.
	    String urlString = new StringBuilder().append(imgList.get(position).toString()).toString();
	    
	    // The row's tag holds its image view, and the image view's tag holds the URL it is meant
	    // to display.
	    view.setTag(matrixImageView);
	    matrixImageView.setTag(urlString);
	    mImageLoader.displayImageWithDaflaut(mcontext, urlString, matrixImageView, R.drawable.violation_default); 
	    return view;
	}
}
