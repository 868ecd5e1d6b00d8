/*
 * Grid of icons reordered by long-press and drag. ACTION_DOWN coordinates are saved first; a long
 * press then snapshots the cell into a bitmap, hides the real cell through DragAdapter and stops
 * the parent intercepting. While dragging, each move shifts the snapshot, swaps the dragged item
 * with any real item under the finger and scrolls the outer scrollview near its edges. Release or
 * cancel ends the drag and shows every cell again. A DragAdapter adapter is required for any drag
 * to start.
 */
package com.example.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;

/**
 * 可拖动排序的图标网格。长按图标拿起，拖到别的图标上两者交换位置，松手放下；拖动过位置后 isChange 为 true。
 * 放在 ScrollView 里时全部行都展开，拖到 scrollview 上下边缘时自动滚动。
 */
public class DragGrid extends GridView {
	/**
	 * Set true on the first swap and never reset here; the host reads it to learn the order
	 * changed.
	 */
	public boolean isChange = false;
	/**
	 * Assigned by the host; left null, edge scrolling is skipped.
	 */
	public ScrollView scrollview;

	private boolean isDrag = false;
	private int dragPosition = AdapterView.INVALID_POSITION;
	private Bitmap dragBitmap;
	private Paint dragPaint = new Paint();
	/**
	 * Finger position at the latest ACTION_DOWN, in grid coordinates, saved before the long press
	 * fires.
	 */
	private int downX, downY;
	/**
	 * Finger position inside the picked cell, kept so the snapshot stays under the same point of
	 * the finger.
	 */
	private int offsetX, offsetY;
	private int dragLeft, dragTop;
	private int scrollEdge, scrollStep;

	public DragGrid(Context context) {
		super(context);
		init();
	}

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the edge band is 96 px and each move event near it scrolls 24 px.
		scrollEdge = (int) (48 * density);
		scrollStep = (int) (12 * density);
		// Alpha 200 of 255 draws the snapshot slightly see-through.
		dragPaint.setAlpha(200);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return startDrag(view, position);
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 在 ScrollView 里显示全部行
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// Shifting by 2 keeps the size inside MeasureSpec's 30 size bits, since the top two hold
		// the mode; AT_MOST with that bound lets the grid measure every row.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Not dragging: normal GridView handling, which also detects the long press that starts a
		// drag.
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Finger at (150, 300) with offset (30, 40) draws the snapshot's corner at (120, 260).
			dragLeft = x - offsetX;
			dragTop = y - offsetY;
			onDrag(x, y);
			// Raw screen Y is used because the scrollview's location is read in screen
			// coordinates.
			scrollIfNeeded(ev.getRawY());
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopDrag();
			break;
		default:
			break;
		}
		// Consuming every event during a drag keeps the GridView from scrolling or clicking under
		// it.
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children so the snapshot sits above every cell.
		super.dispatchDraw(canvas);
		if (isDrag && dragBitmap != null) {
			canvas.drawBitmap(dragBitmap, dragLeft, dragTop, dragPaint);
		}
	}

	private boolean canDrag(int position) {
		if (!(getAdapter() instanceof DragAdapter) || position < 0 || position >= getAdapter().getCount()) {
			return false;
		}
		// Placeholders, items with an empty id, can neither be picked up nor swapped onto.
		return !TextUtils.isEmpty(((DragAdapter) getAdapter()).getItem(position).getId());
	}

	private boolean startDrag(View itemView, int position) {
		// createBitmap throws for zero width or height, so unmeasured cells are refused.
		if (!canDrag(position) || itemView.getWidth() <= 0 || itemView.getHeight() <= 0) {
			return false;
		}
		dragBitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
		// The snapshot is taken before the cell is hidden, while it still draws its content.
		itemView.draw(new Canvas(dragBitmap));
		offsetX = downX - itemView.getLeft();
		offsetY = downY - itemView.getTop();
		dragLeft = itemView.getLeft();
		dragTop = itemView.getTop();
		dragPosition = position;
		isDrag = true;
		((DragAdapter) getAdapter()).setHidePosition(position);
		if (getParent() != null) {
			// Stops a ScrollView parent from taking vertical moves as its own scroll mid-drag.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		invalidate();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	private void onDrag(int x, int y) {
		// pointToPosition gives INVALID_POSITION over gaps between cells, where nothing swaps.
		int position = pointToPosition(x, y);
		if (position != AdapterView.INVALID_POSITION && position != dragPosition && canDrag(position)) {
			((DragAdapter) getAdapter()).exchange(dragPosition, position);
			// Dragging item 0 over item 2 swaps them and dragPosition becomes 2, so the next swap
			// starts from the item's new cell.
			dragPosition = position;
			isChange = true;
		}
	}

	private void scrollIfNeeded(float rawY) {
		if (scrollview == null) {
			return;
		}
		int[] location = new int[2];
		scrollview.getLocationOnScreen(location);
		// With the scrollview top at screen Y 200 and a 96 px band, a finger above 296 scrolls up
		// one step per move event; scrolling stops when the finger stops moving.
		if (rawY < location[1] + scrollEdge) {
			scrollview.scrollBy(0, -scrollStep);
		} else if (rawY > location[1] + scrollview.getHeight() - scrollEdge) {
			scrollview.scrollBy(0, scrollStep);
		}
	}

	private void stopDrag() {
		isDrag = false;
		dragPosition = AdapterView.INVALID_POSITION;
		// Dropping the bitmap reference frees it; the hide position -1 then shows every cell
		// again.
		dragBitmap = null;
		((DragAdapter) getAdapter()).setHidePosition(-1);
		invalidate();
	}
}
