/*
 * Draws a vertical picker from an adapter's strings: the selected item in black between two grey
 * lines, with its neighbours in grey. Touch moves add up in scrollOffset; drag turns each half
 * item height of offset into a step of currentItem and calls the listener. Releasing snaps the
 * offset back to zero. setCurrentItem and setAdapter change the item silently, so listeners only
 * hear about drags.
 */
package com.sellatec.security.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sellatec.security.adapter.WheelAdapter;

/**
 * 滚轮：画出当前条目和上下相邻的条目，上下拖动换条目。
 */
public class WheelView extends View {

	/** 可见条目数 */
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private float textSize;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnWheelChangedListener listener;

	/** 拖动中未换条目的位移 */
	private float scrollOffset = 0;
	/**
	 * Y of the previous touch event, the base for each move's delta.
	 */
	private float lastY;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 18 sp in pixels, the size used until setTextSize is called.
		textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		setCurrentItem(currentItem);
		requestLayout();
	}

	/**
	 * 设置当前条目（超出范围时取最近的条目），不通知监听器
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		// With no items the index falls to 0; otherwise it is clamped, so index 40 with 31 items
		// gives 30 and -1 gives 0.
		currentItem = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
		scrollOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 条目文字大小（像素）
	 */
	public void setTextSize(float size) {
		textSize = size;
		requestLayout();
		invalidate();
	}

	/**
	 * 拖动换条目时回调
	 */
	public void setOnWheelChangedListener(OnWheelChangedListener listener) {
		this.listener = listener;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		return (int) (textSize * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		paint.setTextSize(textSize);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Leaves room for the widest item in digit widths plus two spare digits: a 4-character
		// adapter and a 10 px "0" give 60 px before padding.
		int width = (int) (paint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		paint.setTextSize(textSize);
		// 选中区的上下两条线
		paint.setColor(Color.GRAY);
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
		// ascent is negative, so subtracting the mean of ascent and descent centres the text
		// vertically on the row's y.
		float baseline = (paint.descent() + paint.ascent()) / 2f;
		// half = 3 draws seven rows, one beyond each visible edge, so items sliding in during a
		// drag are already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), centerX, centerY + scrollOffset + i * itemHeight - baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0) {
			// Returning false when there is nothing to pick lets the touch go to other views.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			drag();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			invalidate();
			break;
		}
		return true;
	}

	/**
	 * 按拖动位移换条目：向下拖到上一条，向上拖到下一条
	 */
	private void drag() {
		int itemHeight = getItemHeight();
		int old = currentItem;
		// With text size 36 the item height is 72, so an offset beyond 36 moves one item: a 100 px
		// downward drag steps back one item and leaves 28. Both loops stop at the first and last
		// item.
		while (scrollOffset > itemHeight / 2f && currentItem > 0) {
			currentItem--;
			scrollOffset -= itemHeight;
		}
		while (scrollOffset < -itemHeight / 2f && currentItem < getItemsCount() - 1) {
			currentItem++;
			scrollOffset += itemHeight;
		}
		// 到头了不再拖
		scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
		invalidate();
		// The listener is called at most once per move event, with the net change rather than each
		// step.
		if (old != currentItem && listener != null) {
			listener.onChanged(this, old, currentItem);
		}
	}

	/**
	 * 条目改变监听
	 */
	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}
}
