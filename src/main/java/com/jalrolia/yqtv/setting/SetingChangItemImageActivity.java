/*
 * Lets the user browse downloadable skins in a cover-flow gallery, download one skin's background
 * and icon images, and mark one downloaded skin as in use. onCreate derives a density tag from the
 * screen. initView then fetches on a background thread either the skin list or, once TAG is set by
 * a download tap, the chosen skin's image lists, and hands the result back on the UI thread.
 * loadImage counts the image URLs and requests each one from ImageThreadLoader.
 * ImageLoadStartListener counts the completions and, when all have arrived, stores the lists and
 * the skin's state in local caches. Per-skin states from PifuUesrTagCache decide whether the
 * button downloads, applies or only reports the skin as in use; applying rewrites the other
 * downloaded skins' states and may open MainNewsListAcitvity.
 */
package com.jalrolia.yqtv.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.synero.citymain.activity.MainNewsListAcitvity;
import com.jalrolia.yqtv.mainPage.SkinImpl;
import com.jalrolia.yqtv.mainPage.SkinListImpl;
import com.jalrolia.yqtv.mainPage.SkinProgramIconCache;
import com.jalrolia.yqtv.mainPage.SkinProgramIconImpl;
import com.jalrolia.yqtv.mainPage.SkinProgramListImpl;
import com.jalrolia.yqtv.mainPage.SkinProgrambackgroundCache;
import com.jalrolia.yqtv.mainPage.SkinProgrambackgroundImpl;
import com.example.mylib.base.AppUtils;
import com.jalrolia.yqtv.subway.util.RestService;
import com.jalrolia.yqtv.subway.vote.ImageThreadLoader;
import com.example.mylib.base.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Download state lives in fields shared by the click handlers and the listener: pid and titleName
 * name the skin being downloaded, imagCount holds how many images were requested and imagTag how
 * many have been delivered.
 */
public class SetingChangItemImageActivity extends Activity implements View.OnClickListener {
	
	private Button backBtn = null;
	private Button changeBtn = null;
	private TextView titleTextView = null;
	private SettingCoverFlow cf = null;
	/**
	 * Density tag sent with both requests, "1", "2" or "3", chosen in onCreate.
	 */
	private String  tag = null;
	private String  pid = null;
	/**
	 * Null until the first download tap, then "1" for the rest of this activity, so every later
	 * initView call takes the download path.
	 */
	private String TAG = null ;
	private List<SkinProgrambackgroundImpl> skinProgrambackgList = null;
	private List<SkinProgramIconImpl>  skinProgramIconList = null;
	private ImageThreadLoader imageLoader;
	/**
	 * Count of load callbacks received in the current download.
	 */
	private int imagTag = 0;
	/**
	 * Number of non-empty image URLs requested, or -1 after a failure.
	 */
	private int imagCount = 0;
	private  Dialog dialog;
	private int btnTag = -1;
	/**
	 * Skins from the list fetch; changeStaus walks it to rewrite the other skins' states.
	 */
	private List<SkinImpl>  list = null;
	private String titleName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_setting_change_image_layout);
		Constant.activityList.add(this);
		// 获取显示的相关信息
		DisplayMetrics dm = new DisplayMetrics();
		Display disp = getWindowManager().getDefaultDisplay();
		disp.getMetrics(dm);
		Constant.density = dm.density;
		Constant.density = dm.density;
		Constant.screenWidth = disp.getWidth();
		Constant.screenHeight = disp.getHeight();
		// Example: density 2.0 on a screen 480 pixels wide gives "2", the same as density 1.5; at
		// a width of 700 or more it gives "3".
		if (Constant.density <= 1.0) {
			tag = "1";
		}else if (1.0 < Constant.density && Constant.density <= 1.5) {
			tag = "2";
		} else if (1.5 < Constant.density) {
			if (Constant.screenWidth >= 700) {
				tag = "3";
			}else {
				tag = "2";
			}
		}
		 // Must be set before initView, because loadImage uses it.
		 imageLoader =  ImageThreadLoader.getOnDiskInstance(this);
		// findView must run first, since initView shows and dismisses the dialog it creates.
		findView();
		initView();
	}

	private void findView() {
		// The dialog is not cancelable: it stays open while the skin list loads, and during a download
		// until the load counter reaches the number of requested images.
		dialog = ProgressDialog.show(SetingChangItemImageActivity.this, "", "正在加载，请稍候...");
		dialog.setCancelable(false);
		backBtn = (Button) findViewById(R.id.setting_back);
		backBtn.setOnClickListener(this);
		changeBtn = (Button) findViewById(R.id.change_item_name_btn);
		titleTextView = (TextView) findViewById(R.id.change_item_name);
		cf = (SettingCoverFlow) findViewById(R.id.gallery);
	}
	
	/**
	 * Without TAG the skin list is fetched and shown; after a download tap (TAG "1") the chosen
	 * skin's background and icons are fetched and their images loaded.
	 */
	private void initView() {
		// On the first call the dialog from findView is already showing; later calls come after it
		// was dismissed, so it is shown again.
		if (TAG != null) {
			dialog.show();
		}
		new Thread() {
			public void run() {
				if (TAG == null) {
					SkinListImpl impl = RestService.getSkinList(tag);
					// A null response leaves skins null, which showCoverView treats as nothing to
					// show.
					final List<SkinImpl> skins = impl == null ? null : impl.getProgram();
					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							list = skins;
							showCoverView(list);
						}
					});
				} else {
					final SkinProgramListImpl impl = RestService.getSkinProgram(pid, tag);
					runOnUiThread(new Runnable() {
						public void run() {
							// Missing background or icon lists count as failure here, so loadImage
							// can iterate both lists without null checks.
							if (impl == null || impl.getBackground() == null || impl.getIcon() == null) {
								dialog.dismiss();
								Toast.makeText(SetingChangItemImageActivity.this, "下载失败", 3).show();
							} else {
								loadImage(impl);
							}
						}
					});
				}
			}
		}.start();
	}
	
	private void  loadImage(SkinProgramListImpl impl){
		if (impl!=null) {
			skinProgrambackgList = impl.getBackground();
			skinProgramIconList = impl.getIcon();
			String imageurl = null;
			// Only non-empty URLs count, matching exactly the requests issued below, so the
			// listener's count can reach imagCount. Example: two backgrounds with image4 set plus
			// three icons, one with an empty image, give 4.
			imagCount = 0;
			for (SkinProgrambackgroundImpl bg : skinProgrambackgList) {
				if (bg.getImage4()!=null && bg.getImage4().length()>0) {
					imagCount++;
				}
			}
			for (SkinProgramIconImpl icon : skinProgramIconList) {
				if (icon.getImage()!=null && icon.getImage().length()>0) {
					imagCount++;
				}
			}
			// With nothing requested no callback would arrive and the dialog would stay open, so
			// the download fails at once.
			if (imagCount == 0) {
				dialog.dismiss();
				Toast.makeText(SetingChangItemImageActivity.this, "下载失败", 3).show();
				return;
			}
			if (skinProgrambackgList.size() >0) {
				for (int i = 0; i < skinProgrambackgList.size(); i++) {
					 imageurl = skinProgrambackgList.get(i).getImage4();
					if (imageurl!=null && imageurl.length()>0) {
						 // A non-null return is counted at once by calling imageLoaded directly,
						 // so cached images advance imagTag just as delivered ones do.
						 Drawable cached = imageLoader.loadImage(imageurl, new ImageLoadStartListener());
						 if (cached != null) {
							 new ImageLoadStartListener().imageLoaded(cached);
						 }
					}
				}
			}
			if (skinProgramIconList.size()>0) {
				for (int i = 0; i < skinProgramIconList.size(); i++) {
					 // Icons take their URL from getImage, while backgrounds take theirs from
					 // getImage4.
					 imageurl = skinProgramIconList.get(i).getImage();
					if (imageurl!=null && imageurl.length()>0) {
						 Drawable cached = imageLoader.loadImage(imageurl, new ImageLoadStartListener());
						 if (cached != null) {
							 new ImageLoadStartListener().imageLoaded(cached);
						 }
					}
				}
			}
		}
	}
	
	/**
	 * A null list does nothing; an empty list reports a failed download.
	 */
	private void showCoverView(List<SkinImpl> list) {
				if (list!=null) {
					if (list.size() > 0) {
						final ChangeItemAdapter adapter = new ChangeItemAdapter(SetingChangItemImageActivity.this);
						final List<Map<String,String>> listitem = new ArrayList<Map<String,String>>();
						for (SkinImpl obj : list) {
							Map<String, String> map = new HashMap<String,String>();
							// Concatenating with "" turns a null field into the text "null", so
							// the maps never hold null values.
							map.put("PID", obj.getPid()+"");
							map.put("Name", obj.getName()+"");
							map.put("URL", obj.getImage()+"");
							listitem.add(map);
						}
						adapter.setItems(listitem);
						cf.setSpacing(60);
						cf.setAdapter(adapter);
						cf.setAnimationDuration(1500);
						cf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							public void onItemSelected(
									AdapterView<?> arg0, View arg1,
									final int arg2, long arg3) {
								// arg2 is the selected position, which also indexes listitem
								// because the adapter was given that same list.
								titleName = listitem.get(arg2).get("Name");
								titleTextView.setText(titleName+"");
								PifuUesrTagCache cahce = new PifuUesrTagCache(SetingChangItemImageActivity.this);
								// The stored state picks the button's action: blank means never
								// downloaded, "1" in use, "2" downloaded but not in use, and "3"
								// downloads again.
								final String downTag = cahce.dowTag(listitem.get(arg2).get("PID"));
								if (AppUtils.isBlank(downTag)) {
									changeBtn.setText("下载");
									changeBtn.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											// imagTag is reset before each download so that the
											// completion count starts from zero.
											imagTag = 0;
											TAG = "1";
											pid = listitem.get(arg2).get("PID");
											initView();
										}
									});
								}else if (downTag.equals("1")) {
									changeBtn.setText("使用中");
									changeBtn.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											Toast.makeText(SetingChangItemImageActivity.this, "该皮肤您正在使用中", 3).show();
										}
									});
								}else if (downTag.equals("2")) {
									changeBtn.setText("应用");
										changeBtn.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											changeBtn.setText("使用中");
											PifuUesrTagCache cahce = new PifuUesrTagCache(SetingChangItemImageActivity.this);
											//更新此ID
											cahce.updateData(listitem.get(arg2).get("PID"), "1",titleName);
											//更改其余的为非使用ID
											changeStaus(listitem.get(arg2).get("PID"));
											// Both density branches open MainNewsListAcitvity with
											// the PID and finish. At density 1.0 or below neither
											// runs, so the activity stays open with the button
											// reading 使用中.
											if (1.0 < Constant.density && Constant.density <= 1.5) {
												Intent intent = new Intent();
												Log.e("AAAAAAFFFF-->", "listitem.get(arg2).get---------------->"+listitem.get(arg2).get("PID"));
												intent.putExtra("PID", listitem.get(arg2).get("PID"));
												intent.setClass(SetingChangItemImageActivity.this, MainNewsListAcitvity.class);
												startActivity(intent);
												finish();
											} else if (1.5 < Constant.density) {
												if (Constant.screenWidth >= 700) {
													Intent intent = new Intent();
													intent.putExtra("PID", listitem.get(arg2).get("PID"));
													intent.setClass(SetingChangItemImageActivity.this, MainNewsListAcitvity.class);
													startActivity(intent);
													finish();
												}else {
													Intent intent = new Intent();
													intent.putExtra("PID", listitem.get(arg2).get("PID"));
													intent.setClass(SetingChangItemImageActivity.this, MainNewsListAcitvity.class);
													startActivity(intent);
													finish();
												}
											}
										}
									});
								}else if (downTag.equals("3")) {
									changeBtn.setText("下载");
									changeBtn.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											imagTag = 0;
											TAG = "1";
											pid = listitem.get(arg2).get("PID");
											initView();
											Toast.makeText(SetingChangItemImageActivity.this, "该皮肤您正在使用中", 3).show();
										}
									});
								}
							}
							public void onNothingSelected(
									AdapterView<?> arg0) {
							}
						});
					}else {
						Toast.makeText(SetingChangItemImageActivity.this, "下载失败", 3).show();
					}
					
				}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_back: finish(); break;
		default:
			break;
		}
	}
	
	/**
	 * Works on a worker thread and sets every skin in list that has a stored state to "2", except
	 * pid, which is set to "1". Skins with no stored state are left untouched. Example: with A in
	 * use and B and C downloaded, applying C makes A "2", B "2" and C "1".
	 */
	private void changeStaus(final String pid){
		if (list!=null && list.size() > 0) {
			final PifuUesrTagCache cahce = new PifuUesrTagCache(SetingChangItemImageActivity.this);
			new Thread(){
				public void run() {
					for (int i = 0; i < list.size(); i++) {
						String downTag = list.get(i).getPid();
						String tempName = list.get(i).getName();
						String temp = cahce.dowTag(downTag);
						if (!AppUtils.isBlank(temp)) {
							if (!downTag.equals(pid)) {
								cahce.updateData(downTag,"2",tempName);
							}else {
								cahce.updateData(pid,"1",tempName);
							}
						}
					}
				};
			}.start();
		}
	}
	
	/**
	 * A new instance is created for each requested image, and all instances share the activity's
	 * counters.
	 */
	private class ImageLoadStartListener implements ImageThreadLoader.ImageLoadedListener{
		public void imageFailed() {
			// The first failure ends the download; imagCount -1 keeps later callbacks from saving.
			if (imagCount > 0) {
				imagCount = -1;
				dialog.dismiss();
				Toast.makeText(SetingChangItemImageActivity.this, "下载失败", 3).show();
			}
		}

		public void imageLoaded(Drawable imageBitmap) {
			imagTag++;
			// Counts load callbacks across all images of one download; imagTag is reset to 0
			// before each download starts. Only the callback that reaches the requested image count
			// closes the dialog and saves the skin, so later callbacks do nothing here.
			if (imagTag == imagCount) {
				dialog.dismiss();
				SkinProgrambackgroundCache bgCache = new SkinProgrambackgroundCache(SetingChangItemImageActivity.this);
				SkinProgramIconCache iconCache = new SkinProgramIconCache(SetingChangItemImageActivity.this);
				 // Images are saved under pid, the skin chosen by the last download tap.
				 if (skinProgrambackgList.size() > 0) {
					 bgCache.insterData(skinProgrambackgList, pid);
				}
				if (skinProgramIconList.size()>0 || skinProgrambackgList.size() > 0) {
					if (skinProgramIconList.size()>0) {
						iconCache.insterData(skinProgramIconList, pid);
					}
					PifuUesrTagCache cahce = new PifuUesrTagCache(SetingChangItemImageActivity.this);
					// The new skin is recorded as "2", downloaded but not in use, which is why the
					// button now offers 应用.
					cahce.insterData(pid,"2",titleName);
					changeBtn.setText("应用");
					changeBtn.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Handles a second tap after this handler has already set the text to
							// 使用中.
							if (changeBtn.getText().equals("使用中")) {
								Toast.makeText(SetingChangItemImageActivity.this, "该皮肤您正在使用中", 3).show();
							}else {
								changeBtn.setText("使用中");
								PifuUesrTagCache cahce = new PifuUesrTagCache(SetingChangItemImageActivity.this);
								cahce.updateData(pid, "1",titleName);
								changeStaus(pid);
								// At density 1.0 or below no screen is opened; tag is only set to
								// the value onCreate already chose for that density.
								if (Constant.density <= 1.0) {
									tag = "1";
								}else if (1.0 < Constant.density && Constant.density <= 1.5) {
									Intent intent = new Intent();
									intent.putExtra("PID", pid);
									intent.setClass(SetingChangItemImageActivity.this, MainNewsListAcitvity.class);
									startActivity(intent);
									finish();
								} else if (1.5 < Constant.density) {
									if (Constant.screenWidth >= 700) {
										Intent intent = new Intent();
										intent.putExtra("PID", pid);
										intent.setClass(SetingChangItemImageActivity.this, MainNewsListAcitvity.class);
										startActivity(intent);
										finish();
									}else {
										Intent intent = new Intent();
										intent.putExtra("PID", pid);
										intent.setClass(SetingChangItemImageActivity.this, MainNewsListAcitvity.class);
										startActivity(intent);
										finish();
									}
								}
						}
						}
					});
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		// Reports the session's resume here and its pause in onPause to the analytics agent.
		MobclickAgent.onResume(this);
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removes the entry that onCreate added to the shared activity list.
		Constant.activityList.remove(this);
		super.onDestroy();
	}

}
