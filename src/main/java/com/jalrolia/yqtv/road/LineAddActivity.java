/*
 * Lets the user create, view and edit a route line drawn as points on a Baidu map, and saves it as
 * a JSON array string in the ROAD_LINE SQLite table. The mode comes from the "intentType" extra.
 * initView fills mPointJSONArray from the passed RoadLineModel and sets the UI for that mode.
 * While mShowSave is true, taps on LineOverlay either pick an existing point or stage a new one.
 * The handler then opens a confirm dialog, and the dialog edits the shared array before the map
 * redraws. The submit button and the back key both leave by starting LineSettingActivity and
 * finishing, so the list activity is always built again.
 */
package com.jalrolia.yqtv.road;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.mobclick.android.MobclickAgent;
import com.jalrolia.yqtv.R;
import com.jalrolia.yqtv.mainPage.TipActivity;
import com.jalrolia.yqtv.road.model.RoadLineModel;
import com.example.mylib.base.Constant;
import com.example.sqlite.DatabaseHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路的增加、查看与修改
 */
public class LineAddActivity extends Activity {
	private LinearLayout mInfoLayout;
	private TextView mInfoTitleTextView;
	private TextView mShowStatusTextView;
	private LinearLayout mEditLayout;
	private EditText mLineTitleEditText;
	/**
	 * Point staged by a tap and waiting for confirmation, or null when none is pending; the
	 * overlay draws it in red as the last vertex.
	 */
	private JSONObject mAddPointJSONObject;

	private Button mSubmitButton;
	private Button mBackButton;
	private TextView mTitleTextView;
	private MapView mMapView;

	/**
	 * Holds one of TYPE_ADD, TYPE_VIEW or TYPE_EDIT from the launching intent. Only TYPE_ADD makes
	 * saveData assign a list_id.
	 */
	private int mIntentType = 0;
	/**
	 * Index into mPointJSONArray set by onTap just before message 0, and read later by the delete
	 * dialog's confirm button.
	 */
	private int mDeleteId;
	private String mTitleString;
	private int mIsShow;
	private MapController mMapController;

	/**
	 * Row _id of the line being edited; 0 means no row yet, so saveData inserts and then stores
	 * the new id here, which makes a second save in the same screen update that row instead.
	 */
	private int mLineId;

	public final static int TYPE_ADD = 0;
	public final static int TYPE_VIEW = 1;
	public final static int TYPE_EDIT = 2;

	/**
	 * True while the screen is in editing state; it gates map taps in LineOverlay.onTap and
	 * decides whether the submit button saves or switches into editing.
	 */
	private boolean mShowSave = false;

	/**
	 * Ordered vertices of the line, each an object with "latitude" and "longitude" in degrees. It
	 * is replaced wholesale on load and on delete, so always read the field rather than keeping a
	 * reference.
	 */
	private JSONArray mPointJSONArray;

	// 0：弹出删除点对话框；1：刷新地图并弹出增加点对话框
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// showDialog builds each id once through onCreateDialog and reuses it, so the
				// dialog buttons must read mDeleteId and mAddPointJSONObject when clicked rather
				// than capture them.
				showDialog(0);
				break;
			case 1:
				mMapView.invalidate();
				showDialog(1);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.road_line_add);
		if (Constant.needRoadAddLineTip) {
			Intent intent = new Intent(this, TipActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
		}
		// findView must run first, because initView uses the views and falls back to the empty
		// array created there if the stored line JSON fails to parse.
		findView();
		initView();
	}

	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void findView() {
		mBackButton = (Button) findViewById(R.id.road_line_add_top_back);
		mTitleTextView = (TextView) findViewById(R.id.road_line_add_top_title);
		mSubmitButton = (Button) findViewById(R.id.road_line_add_top_submit);
		mInfoLayout = (LinearLayout) findViewById(R.id.road_line_add_info_layout);
		mInfoTitleTextView = (TextView) findViewById(R.id.road_line_add_info_title);
		mShowStatusTextView = (TextView) findViewById(R.id.road_line_add_info_is_show);
		mEditLayout = (LinearLayout) findViewById(R.id.road_line_add_edit_bar_layout);
		mLineTitleEditText = (EditText) findViewById(R.id.road_line_add_edit_bar);
		mMapView = (MapView) findViewById(R.id.road_line_add_map);
		mMapController = mMapView.getController();
		mMapView.getOverlays().add(new LineOverlay());
		mPointJSONArray = new JSONArray();
	}

	private static GeoPoint toGeoPoint(JSONObject point) {
		// Converts degrees to the integer microdegrees GeoPoint expects, for example 31.298861
		// becomes 31298861. A missing key gives NaN from optDouble, which casts to 0.
		return new GeoPoint((int) (point.optDouble("latitude") * 1E6), (int) (point.optDouble("longitude") * 1E6));
	}

	/**
	 * 地图上的线路：画出各点及连线；编辑时点在已有的点上删除该点，点在别处增加一点
	 */
	private class LineOverlay extends Overlay {
		@Override
		protected void draw(Canvas canvas, MapView mapView) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStrokeWidth(4);
			Point last = null;
			// Runs one step past the array so that the pending point, when not null, is joined to
			// the last stored vertex; a null pending point is skipped by the check below.
			for (int i = 0; i <= mPointJSONArray.length(); i++) {
				JSONObject point = i < mPointJSONArray.length() ? mPointJSONArray.optJSONObject(i) : mAddPointJSONObject;
				if (point == null) {
					continue;
				}
				Point p = mapView.toPixels(toGeoPoint(point));
				// Identity comparison tells the staged point from stored ones, which are drawn in
				// blue.
				paint.setColor(point == mAddPointJSONObject ? Color.RED : Color.BLUE);
				if (last != null) {
					canvas.drawLine(last.x, last.y, p.x, p.y, paint);
				}
				canvas.drawCircle(p.x, p.y, 8, paint);
				last = p;
			}
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			if (!mShowSave) {
				return false;
			}
			Point tap = mapView.toPixels(pt);
			// A hit is any stored vertex within 16 pixels on both axes of the tap, a square and
			// not a circle; the first match in array order wins.
			for (int i = 0; i < mPointJSONArray.length(); i++) {
				Point p = mapView.toPixels(toGeoPoint(mPointJSONArray.optJSONObject(i)));
				if (Math.abs(p.x - tap.x) <= 16 && Math.abs(p.y - tap.y) <= 16) {
					mDeleteId = i;
					handler.sendEmptyMessage(0);
					return true;
				}
			}
			// No vertex was hit, so the tap location becomes the staged point, converted back from
			// microdegrees to degrees.
			try {
				mAddPointJSONObject = new JSONObject();
				mAddPointJSONObject.put("latitude", pt.getLatitudeE6() / 1E6);
				mAddPointJSONObject.put("longitude", pt.getLongitudeE6() / 1E6);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(1);
			return true;
		}
	}

	private void initView() {
		Intent intent = getIntent();
		mIntentType = intent.getIntExtra("intentType", TYPE_ADD);
		try {
			if (mIntentType != TYPE_ADD) {
				RoadLineModel roadLineModel = (RoadLineModel) intent.getSerializableExtra("line");
				mLineId = roadLineModel.getId();
				mTitleString = roadLineModel.getTitleString();
				mIsShow = roadLineModel.getShowStatus();
				// Parses the stored JSON string; on a parse error the fields above are already set
				// but the array stays empty.
				mPointJSONArray = new JSONArray(roadLineModel.getLineString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (mIntentType) {
		case TYPE_ADD:
			mTitleTextView.setText("增加线路");
			mSubmitButton.setText("保存");
			mLineTitleEditText.setText("线路 ");
			mEditLayout.setVisibility(View.VISIBLE);
			mShowSave = true;
			break;
		case TYPE_EDIT:
			mTitleTextView.setText("线路修改");
			mSubmitButton.setText("保存");
			mEditLayout.setVisibility(View.VISIBLE);
			mLineTitleEditText.setText(mTitleString);
			mShowSave = true;
			break;
		case TYPE_VIEW:
			mTitleTextView.setText("线路详情");
			mSubmitButton.setText("修改");
			mInfoLayout.setVisibility(View.VISIBLE);
			if (mIsShow == 0) {
				mShowStatusTextView.setText("(显示)");
			} else {
				mShowStatusTextView.setText("(隐藏)");
			}
			mInfoTitleTextView.setText(mTitleString);
			mShowSave = false;
			break;
		}

		// Every mode starts at this fixed centre, given in microdegrees, at zoom 12; the camera is
		// not fitted to the line's points.
		mMapController.setCenter(new GeoPoint(31298861, 120585319));
		mMapController.setZoom(12);

		mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LineAddActivity.this, LineSettingActivity.class);
				startActivity(intent);
				finish();
			}
		});

		mSubmitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// In saving state a valid save returns to the list; otherwise the click only
				// switches from view to editing and copies the shown title into the edit box.
				if (mShowSave) {
					if (saveData()) {
						mShowSave = false;
						mSubmitButton.setText("修改");
						mInfoLayout.setVisibility(View.VISIBLE);
						mInfoTitleTextView.setText(mLineTitleEditText.getText());
						if (mIsShow == 0) {
							mShowStatusTextView.setText("(显示)");
						} else {
							mShowStatusTextView.setText("(隐藏)");
						}
						mEditLayout.setVisibility(View.GONE);
						Intent intent = new Intent(LineAddActivity.this, LineSettingActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					mSubmitButton.setText("保存");
					mEditLayout.setVisibility(View.VISIBLE);
					mLineTitleEditText.setText(mInfoTitleTextView.getText());
					mInfoLayout.setVisibility(View.GONE);
					mShowSave = true;
				}
			}
		});
	}

	/**
	 * 返回最大纬度差、经度差、最中间点经纬度<br/>
	 * 返回结果为： <br/>
	 * 0：维度差 <br/>
	 * 1：经度差<br/>
	 * 2：纬度中 <br/>
	 * 3：经度中 <br/>
	 */
	public int[] getMaxSpan() {
		int[] maxSpan = new int[4];
		try {
			double minLatitude, minLongtitude, maxLatitude, maxLongtitude;
			maxLatitude = mPointJSONArray.getJSONObject(0).getDouble("latitude");
			minLatitude = mPointJSONArray.getJSONObject(0).getDouble("latitude");
			maxLongtitude = mPointJSONArray.getJSONObject(0).getDouble("longitude");
			minLongtitude = mPointJSONArray.getJSONObject(0).getDouble("longitude");
			for (int i = 1; i < mPointJSONArray.length(); i++) {
				if (mPointJSONArray.getJSONObject(i).getDouble("latitude") > maxLatitude) {
					maxLatitude = mPointJSONArray.getJSONObject(i).getDouble("latitude");
				}
				if (mPointJSONArray.getJSONObject(i).getDouble("latitude") < minLatitude) {
					minLatitude = mPointJSONArray.getJSONObject(i).getDouble("latitude");
				}
				if (mPointJSONArray.getJSONObject(i).getDouble("longitude") > maxLongtitude) {
					maxLongtitude = mPointJSONArray.getJSONObject(i).getDouble("longitude");
				}
				if (mPointJSONArray.getJSONObject(i).getDouble("longitude") < minLongtitude) {
					minLongtitude = mPointJSONArray.getJSONObject(i).getDouble("longitude");
				}
			}
			maxSpan[0] = (int) ((maxLatitude - minLatitude) * 1E6);
			maxSpan[1] = (int) ((maxLongtitude - minLongtitude) * 1E6);
			maxSpan[2] = (int) ((maxLatitude + minLatitude) / 2 * 1E6);
			maxSpan[3] = (int) ((maxLongtitude + minLongtitude) / 2 * 1E6);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return maxSpan;
	}

	private boolean saveData() {
		boolean saved = false;
		// The title is trimmed only for the checks; the untrimmed text is what gets stored.
		String title = "" + mLineTitleEditText.getText();
		if (title.trim().equals("")) {
			Toast.makeText(LineAddActivity.this, "您还没有填写线路的标题", Toast.LENGTH_SHORT).show();
		} else if (title.trim().length() > 30) {
			Toast.makeText(LineAddActivity.this, "您输入的标题不能超过30个字", Toast.LENGTH_SHORT).show();
		} else if (mPointJSONArray.length() <= 0) {
			Toast.makeText(LineAddActivity.this, "您还没有创建线路", Toast.LENGTH_SHORT).show();
		} else {
			DatabaseHelper db = new DatabaseHelper(this);
			SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
			ContentValues contetnValues = new ContentValues();
			contetnValues.put("title", title);
			contetnValues.put("line", mPointJSONArray.toString());
			// list_id is written only for new lines, so editing keeps the row's existing value.
			if (mIntentType == TYPE_ADD) {
				contetnValues.put("list_id", getInsertNumber());
			}
			if (mLineId == 0) {
				int id = (int) sqLiteDatabase.insert("ROAD_LINE", null, contetnValues);
				mLineId = id;
			} else {
				// The row is matched by _id built into the where clause; title and line are
				// overwritten.
				sqLiteDatabase.update("ROAD_LINE", contetnValues, "_id=" + mLineId, null);
			}
			sqLiteDatabase.close();
			db.close();
			saved = true;
		}
		return saved;
	}

	/**
	 * 获取下一个可用的 list_id（从0开始第一个未被占用的值）
	 */
	private int getInsertNumber() {
		int nextId = 0;
		DatabaseHelper db = new DatabaseHelper(this);
		SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.query("ROAD_LINE", null, null, null, null, null, "list_id asc");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				if (cursor.getInt(cursor.getColumnIndex("list_id")) == nextId) {
					nextId++;
				} else {
					break;
				}
			}
		}
		cursor.close();
		sqLiteDatabase.close();
		db.close();
		return nextId;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 1:
			builder.setTitle("提示");
			builder.setMessage("确定增加该点？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The confirmed point is appended, so it becomes the line's last vertex;
					// clearing the staged point stops the red preview.
					mPointJSONArray.put(mAddPointJSONObject);
					mAddPointJSONObject = null;
					mMapView.invalidate();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					mAddPointJSONObject = null;
					mMapView.invalidate();
				}
			});
			dialog = builder.create();
			break;
		case 0:
			builder.setTitle("提示");
			builder.setMessage("是否要删除该点？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Copies every vertex except the one at mDeleteId into a new array, with
					// tempLength as the next packed index, so later points shift down by one.
					int tempLength = 0;
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < mPointJSONArray.length(); i++) {
						if (i != mDeleteId) {
							try {
								jsonArray.put(tempLength, mPointJSONArray.getJSONObject(i));
								tempLength++;
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
					mPointJSONArray = jsonArray;
					mMapView.invalidate();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back never pops the stack; it opens a fresh list screen so that the list reloads from
		// the database.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(LineAddActivity.this, LineSettingActivity.class);
			startActivity(intent);
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
