/*
 * Hosts a ViewPager whose pages are the views passed to addViews. startPlay posts playRunnable on
 * the main thread; each run advances one page with wrap-around and reposts itself after sleepTime.
 * This continues until onDetachedFromWindow clears playing and removes the pending post. A click
 * on a page reports its index to AbOnItemClickListener, and page selections are reported to
 * AbOnChangeListener.
 */
package com.sellatec.security.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 自动轮播的图片新闻区：页面由 addViews 传入，startPlay 后每隔 sleepTime 毫秒翻一页。
 */
public class AbSlidingPlayView extends FrameLayout {

	/** 翻页间隔（毫秒） */
	private int sleepTime = 3000;
	/**
	 * Checked by playRunnable, so a run that was already queued when play stopped does nothing.
	 */
	private boolean playing = false;

	private ViewPager viewPager;
	private final ArrayList<View> pages = new ArrayList<View>();
	private final PlayAdapter adapter = new PlayAdapter();
	/**
	 * Bound to the main looper, so page changes run on the UI thread whichever thread calls
	 * startPlay.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private AbOnItemClickListener onItemClickListener;
	private AbOnChangeListener onChangeListener;

	private final Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			if (!playing) {
				return;
			}
			// With 3 pages and page 2 shown, (2 + 1) % 3 is 0, so play wraps to the first page;
			// with 0 or 1 page the run only reposts.
			int count = pages.size();
			if (count > 1) {
				int current = viewPager.getCurrentItem();
				viewPager.setCurrentItem((current + 1) % count, true);
			}
			// sleepTime is read at each repost, so setSleepTime takes effect from the next step.
			handler.postDelayed(this, sleepTime);
		}
	};

	public AbSlidingPlayView(Context context) {
		super(context);
		init(context);
	}

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (onChangeListener != null) {
					onChangeListener.onChange(position);
				}
			}
		});
		addView(viewPager, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 添加轮播页面
	 */
	public void addViews(ArrayList<View> views) {
		for (int i = 0; i < views.size(); i++) {
			// Taken from the current size before the add, so indexes continue across calls: with 2
			// pages already present, three new views report 2, 3 and 4.
			final int position = pages.size();
			View view = views.get(i);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						onItemClickListener.onClick(position);
					}
				}
			});
			pages.add(view);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 清空轮播页面
	 */
	@Override
	public void removeAllViews() {
		// Overrides FrameLayout's removeAllViews so that only the page list is cleared and the
		// ViewPager stays as the child.
		pages.clear();
		adapter.notifyDataSetChanged();
	}

	/** 只有一种播放方式（1）：到最后一页后回到第一页 */
	public void setPlayType(int playType) {
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}

	/**
	 * 开始轮播
	 */
	public void startPlay() {
		playing = true;
		// Removing any pending post first keeps repeated startPlay calls from running several
		// chains at once.
		handler.removeCallbacks(playRunnable);
		handler.postDelayed(playRunnable, sleepTime);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// 页面关闭后不再翻页
		playing = false;
		handler.removeCallbacks(playRunnable);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnPageChangeListener(AbOnChangeListener listener) {
		onChangeListener = listener;
	}

	private class PlayAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = pages.get(position);
			// A view can have only one parent, so it is detached from any earlier container before
			// being added.
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 页面换过后全部重建
			return POSITION_NONE;
		}
	}

	/**
	 * 点击某一页
	 */
	public interface AbOnItemClickListener {
		public void onClick(int position);
	}

	/**
	 * 翻到某一页
	 */
	public interface AbOnChangeListener {
		public void onChange(int position);
	}
}
