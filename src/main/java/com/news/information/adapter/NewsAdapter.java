/*
 * Builds news-list rows and picks a layout for each item from its picture count, its digest and
 * its type code. getView inflates list_item only for rows that have no recycled view, and caches
 * every child view in a ViewHolder kept as the row's tag. Each bind makes one of the one-picture,
 * two, three-picture or add blocks visible, hides the rest, always hides the nopic block, and
 * loads images through CityApps or ImageUtil. newtypestr turns the type code into a label on
 * whichever type TextView the chosen block uses.
 */
package com.news.information.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mylib.CityApps;
import com.example.util.DensityUtil;
import com.example.util.ImageUtil;
import com.news.information.R;
import com.news.information.bean.NewsListItemModel;

import java.util.LinkedList;

/**
 * 新闻列表项数组适配器
 */
public class NewsAdapter extends BaseAdapter {
	LayoutInflater inflater = null;
	Activity activity;
	private LinkedList<NewsListItemModel> mNewsListItem;

	public NewsAdapter(Activity activity,LinkedList<NewsListItemModel> mNewsListItem){
		
		this.activity=activity;
		this.mNewsListItem = mNewsListItem;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return mNewsListItem == null ? 0 : mNewsListItem.size();
	}

	@Override
	public NewsListItemModel getItem(int position) {
		// Returns null when the list is null or empty; otherwise it returns get(position), which
		// throws for a position outside the list.
		return mNewsListItem != null && mNewsListItem.size() != 0 ? mNewsListItem
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder mHolder;
		View view=convertView;
		// Inflation and all findViewById lookups happen only when there is no recycled row; a
		// reused row takes its holder back from its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.list_item, null);
			mHolder=new ViewHolder();
			mHolder.mItem_layout=(RelativeLayout) view.findViewById(R.id.item_layout);
			
			mHolder.mOne_top_layout=(RelativeLayout) view.findViewById(R.id.one_top_layout);
            mHolder.mOne_item_image_0=(ImageView) view.findViewById(R.id.one_item_image_0);
            
            mHolder.mOne_video_time=(TextView) view.findViewById(R.id.one_video_time);
            mHolder.mOne_title_linear=(LinearLayout) view.findViewById(R.id.one_title_linear);
            
            mHolder.mOne_item_title=(TextView) view.findViewById(R.id.one_item_title);
            mHolder.mOne_item_type=(TextView) view.findViewById(R.id.one_item_type_type);
            mHolder.mOne_item_type2=(TextView) view.findViewById(R.id.one_item_type2);
            
            mHolder.mItem_content=(TextView) view.findViewById(R.id.item_content);
            mHolder.mItem_readnum=(TextView) view.findViewById(R.id.item_readnum);
            
            mHolder.mNopic_top_layout=(LinearLayout) view.findViewById(R.id.nopic_top_layout);
            
            mHolder.mItem_abstract=(TextView) view.findViewById(R.id.item_abstract);
            mHolder.mItem_type2=(TextView) view.findViewById(R.id.item_type2);
            
            mHolder.mAdd_top_layout=(LinearLayout) view.findViewById(R.id.add_top_layout);
	    	mHolder.mAdd_item_image_0=(ImageView) view.findViewById(R.id.add_item_image_0);
            mHolder.mTwo_top_layout=(LinearLayout) view.findViewById(R.id.two_top_layout);
            mHolder.mTwo_item_title=(TextView) view.findViewById(R.id.two_item_title);
            mHolder.mTwo_item_type=(TextView) view.findViewById(R.id.two_item_type);
            mHolder.mTwo_item_image_0=(ImageView) view.findViewById(R.id.two_item_image_0);
            
            mHolder.mThree_top_layout=(LinearLayout) view.findViewById(R.id.three_top_layout);
            mHolder.mThree_item_title=(TextView) view.findViewById(R.id.three_item_title);
            mHolder.mThree_item_type=(TextView) view.findViewById(R.id.three_item_type);
            
            mHolder.mThree_item_image_0=(ImageView) view.findViewById(R.id.three_item_image_0);
            mHolder.mThree_item_image_1=(ImageView) view.findViewById(R.id.three_item_image_1);
            mHolder.mThree_item_image_2=(ImageView) view.findViewById(R.id.three_item_image_2);
            
            mHolder.mItem_divider=view.findViewById(R.id.item_divider);

           view.setTag(mHolder);
			} else {
			mHolder=(ViewHolder) view.getTag();
		}
		
		NewsListItemModel news=getItem(position);
		
		// A null picture list and an empty one both leave picsize at 0, so both pick the same
		// layout.
		int picsize=0;
        if(news.getPics()!=null){
        	picsize=news.getPics().size();
        }
        // The type code is compared as a string below; the labels newtypestr sets are "图集" for
        // "2", "视频" for "3", "专题" for "4" and "直播" for "5".
        String tpye=news.getNews_type();
        
        //没有图片
        if(picsize==0){
        	// Every branch sets the visibility of all five blocks, because a recycled row may
        	// still show the block chosen for another item.
        	mHolder.mOne_top_layout.setVisibility(View.GONE);
        	mHolder.mTwo_top_layout.setVisibility(View.GONE);
        	mHolder.mThree_top_layout.setVisibility(View.GONE);

        	mHolder.mAdd_top_layout.setVisibility(View.VISIBLE);
        	mHolder.mNopic_top_layout.setVisibility(View.GONE);
       	// With no pictures, a non-empty digest is used as an image URL for the add block; a null
       	// or empty digest falls back to the one-picture block.
       	if (news.getDigest()!=null&&!news.getDigest().equals("")) { 	 
       		//动态改变图片尺寸,根据长宽动态获取比例
       		final ImageView finalImageView = mHolder.mAdd_item_image_0;
        	// The view starts at the width DensityUtil.getWidth returns, with half of that as its
        	// height; for example 1080 by 540.
        	mHolder.mAdd_item_image_0.getLayoutParams().width=DensityUtil.getWidth(activity);
        	mHolder.mAdd_item_image_0.getLayoutParams().height=DensityUtil.getWidth(activity)/2;
        	 ImageUtil.getInstance().displayImage(activity,
        	  mHolder.mAdd_item_image_0,news.getDigest(),R.drawable.main_default3,new ImageUtil.ReadyListener() {
        	        @Override
        	        public void onReady(int width, int height) {
        	            // Once ImageUtil reports the image size, the height is rescaled to the
        	            // image's aspect ratio using integer math: a width of 1080 and an 800x600
        	            // image give 1080*600/800 = 810.
        	            finalImageView.getLayoutParams().height = finalImageView.getLayoutParams().width * height / width;
        	        }
        	    });	
             
        	 mHolder.mOne_item_title.setText(news.getTitle());
       	}else{

        	mHolder.mOne_top_layout.setVisibility(View.VISIBLE);
        	mHolder.mTwo_top_layout.setVisibility(View.GONE);
        	mHolder.mThree_top_layout.setVisibility(View.GONE);

        	mHolder.mAdd_top_layout.setVisibility(View.GONE);
        	mHolder.mNopic_top_layout.setVisibility(View.GONE);
        	

        	if (news.getPics()!=null && news.getPics().size()>0) {
        		 CityApps.getApp().displayImage(activity, mHolder.mOne_item_image_0,
         				news.getPics().get(0),R.drawable.news_item_bg);
        		
			}else{
				// The image is hidden on this path; the one- or two-picture branch sets it VISIBLE
				// again when the row is reused.
				mHolder.mOne_item_image_0.setVisibility(View.GONE);
			}
        	
        	//视频type3后面有时长
        	if (tpye.equals("3")) {        		
            	// Video rows show the duration in place of the view count and use the second type
            	// label; the else branch reverses every one of these four settings so that a
            	// recycled video row is reset.
            	mHolder.mOne_video_time.setVisibility(View.VISIBLE);
            	mHolder.mOne_video_time.setText(news.getVideo_time());
            	mHolder.mItem_readnum.setVisibility(View.GONE);
            	mHolder.mOne_item_type.setVisibility(View.GONE);
            	mHolder.mOne_item_type2.setVisibility(View.VISIBLE);
            	// mOne_item_type2 is made VISIBLE first because newtypestr only changes the text
            	// for "3" and leaves visibility alone.
            	newtypestr(mHolder.mOne_item_type2,news.getNews_type());
			}else{
				mHolder.mOne_video_time.setVisibility(View.GONE);
				mHolder.mItem_readnum.setVisibility(View.VISIBLE);
				mHolder.mOne_item_type.setVisibility(View.VISIBLE);
				mHolder.mOne_item_type2.setVisibility(View.GONE);
			}

        	mHolder.mOne_item_title.setText(news.getTitle());
        	mHolder.mItem_content.setText(news.getDigest());
        	mHolder.mItem_readnum.setText(news.getViews()+"浏览");
        	
        	// For "3" this writes the label into mOne_item_type, which stays GONE from the video
        	// branch, so only the second label shows.
        	newtypestr(mHolder.mOne_item_type,news.getNews_type());
       	}
        }else{

        	//判断图片
        	if (picsize==1||picsize==2) {
            		//专题type4以及直播type不需要显示时间
            		if (tpye.equals("4")||tpye.equals("5")) {
                    	// Topic ("4") and live ("5") items with one or two pictures use the two
                    	// block, which shows only the title, the type label and the first picture,
                    	// with no duration or view count.
                    	mHolder.mOne_top_layout.setVisibility(View.GONE);
                    	mHolder.mTwo_top_layout.setVisibility(View.VISIBLE);
                    	mHolder.mThree_top_layout.setVisibility(View.GONE);

                    	mHolder.mAdd_top_layout.setVisibility(View.GONE);
                    	mHolder.mNopic_top_layout.setVisibility(View.GONE);
                    	

                    	// picsize is greater than 0 here, so the list is non-null and get(0) is in
                    	// range; only the first picture is shown.
                    	if (news.getPics()!=null) {
                					CityApps.getApp()
				.displayImage(activity, mHolder.mTwo_item_image_0,news.getPics().get(0),R.drawable.main_default4);
						}
                    	mHolder.mTwo_item_title.setText(news.getTitle());
                    	newtypestr(mHolder.mTwo_item_type, news.getNews_type());
                			}else{
                	
                	mHolder.mOne_top_layout.setVisibility(View.VISIBLE);
                	mHolder.mTwo_top_layout.setVisibility(View.GONE);
                	mHolder.mThree_top_layout.setVisibility(View.GONE);
        	
                	mHolder.mAdd_top_layout.setVisibility(View.GONE);
                	mHolder.mNopic_top_layout.setVisibility(View.GONE);
                	
        	if (news.getPics()!=null) {
        		 // VISIBLE is set again because the no-digest path hides this image, and the row
        		 // may be reused from that path.
        		 mHolder.mOne_item_image_0.setVisibility(View.VISIBLE);
        		 CityApps.getApp().displayImage(activity, mHolder.mOne_item_image_0,
         				news.getPics().get(0),R.drawable.news_item_bg);
			}
        	
        	//视频type3后面有时长
        	if (tpye.equals("3")) {        		
            	// Same video handling as the no-picture branch: duration and second label for "3",
            	// view count and first label for anything else.
            	mHolder.mOne_video_time.setVisibility(View.VISIBLE);
            	mHolder.mOne_video_time.setText(news.getVideo_time());
            	mHolder.mItem_readnum.setVisibility(View.GONE);
            	mHolder.mOne_item_type.setVisibility(View.GONE);
            	mHolder.mOne_item_type2.setVisibility(View.VISIBLE);
            	newtypestr(mHolder.mOne_item_type2,news.getNews_type());
			}else{
				mHolder.mOne_video_time.setVisibility(View.GONE);
				mHolder.mItem_readnum.setVisibility(View.VISIBLE);
				mHolder.mOne_item_type.setVisibility(View.VISIBLE);
				mHolder.mOne_item_type2.setVisibility(View.GONE);
			}

        	mHolder.mOne_item_title.setText(news.getTitle());
        	mHolder.mItem_content.setText(news.getDigest());
        	mHolder.mItem_readnum.setText(news.getViews()+"浏览");
        	
        	newtypestr(mHolder.mOne_item_type,news.getNews_type());
        				}
             }else if(picsize>=3){
            		// Three or more pictures use the three block, which loads indices 0, 1 and 2;
            		// any further pictures are not shown.
            		mHolder.mOne_top_layout.setVisibility(View.GONE);
              	mHolder.mTwo_top_layout.setVisibility(View.GONE);
            	mHolder.mThree_top_layout.setVisibility(View.VISIBLE);
            	mHolder.mAdd_top_layout.setVisibility(View.GONE);
            	mHolder.mNopic_top_layout.setVisibility(View.GONE);
            	  if (news.getPics()!=null) {
                  		CityApps.getApp().displayImage(activity, mHolder.mThree_item_image_0,
                  				news.getPics().get(0),R.drawable.news_item_bg);
                  		CityApps.getApp().displayImage(activity, mHolder.mThree_item_image_1,
                          		news.getPics().get(1),R.drawable.news_item_bg);
                  		CityApps.getApp().displayImage(activity, mHolder.mThree_item_image_2,
                          		news.getPics().get(2),R.drawable.news_item_bg);
			}
            	mHolder.mThree_item_title.setText(news.getTitle());
            	newtypestr(mHolder.mThree_item_type, news.getNews_type());
            }
    		         	
        }
		
		return view;
	}
	
	/**
	 * Sets the label by type code. "1" makes the view INVISIBLE, so it keeps its space. "2", "4"
	 * and "5" make it visible and set their text. "3" only sets the text and keeps whatever
	 * visibility the caller chose. Any other code changes nothing, so a recycled row keeps its
	 * earlier label. Always returns null.
	 */
	private String newtypestr(TextView typetxt, String type){
		if (type.equals("1")) {
			typetxt.setVisibility(View.INVISIBLE);
		} else if (type.equals("2")) {//图集
			typetxt.setVisibility(View.VISIBLE);
			typetxt.setText("图集");
		}else if (type.equals("3")) {//视频
			typetxt.setText("视频");
			} else if (type.equals("4")) {//专题
				typetxt.setVisibility(View.VISIBLE);
			typetxt.setText("专题");
			} else if (type.equals("5")) {//直播
				typetxt.setVisibility(View.VISIBLE);
			typetxt.setText("直播");
			}
		return null;
		
	}

	   /**
	    * Caches each row's child views after the first lookup so that binding a recycled row skips
	    * findViewById; the fields are grouped by block: one-picture, nopic, add, two and three.
	    */
	   static class ViewHolder {           
		              private RelativeLayout mItem_layout;
		              private RelativeLayout mOne_top_layout;
                      private ImageView mOne_item_image_0;
                   
                      private TextView mOne_item_title;
                      private TextView mOne_item_type;
                      private TextView mOne_item_type2;
                      
                      private TextView mItem_content;
                      private TextView mItem_readnum;
                      
                      private TextView mOne_video_time;
                      private LinearLayout mOne_title_linear;
                      
                      private LinearLayout mNopic_top_layout;
                      private TextView mItem_abstract;
                      private TextView mItem_type2;
                      
                      private LinearLayout mAdd_top_layout;
                      private ImageView mAdd_item_image_0;
                      private TextView mAdd_item_title;
                      private TextView mAdd_item_type;
                      
                      private LinearLayout mTwo_top_layout;
                      private TextView mTwo_item_title;
                      private TextView mTwo_item_type;
                      private ImageView mTwo_item_image_0;
                      
            	      private LinearLayout mThree_top_layout;  
            	      private TextView mThree_item_title;
            	      private TextView mThree_item_type;

                      private ImageView mThree_item_image_0;
                      private ImageView mThree_item_image_1;
                      private ImageView mThree_item_image_2;
                      
                      private View mItem_divider;

	 }
	   

}
