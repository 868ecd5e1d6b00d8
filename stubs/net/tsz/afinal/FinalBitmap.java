// Stand-in for the afinal library's FinalBitmap: the images are loaded by Glide.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class FinalBitmap {
	private Context mContext;
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		mContext = context;
	}

	/**
	 * Each call builds a new loader around the given context, where afinal's create keeps and
	 * returns one shared instance.
	 */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void configLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configLoadfailImage(int resId) {
		loadfailImage = resId;
	}

	public void display(ImageView imageView, String uri) {
		Glide.with(mContext).load(uri).placeholder(loadingImage).error(loadfailImage)
				.into(imageView);
	}

	public void display(ImageView imageView, String uri, Bitmap loadingBitmap,
			Bitmap laodfailBitmap) {
		Glide.with(mContext).load(uri)
				.placeholder(new BitmapDrawable(mContext.getResources(), loadingBitmap))
				.error(new BitmapDrawable(mContext.getResources(), laodfailBitmap))
				.into(imageView);
	}
}
