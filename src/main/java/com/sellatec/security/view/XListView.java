/*
 * A ListView with a pull-down header and a tap-to-load footer. Its onTouchEvent grows the header
 * while the list is at the top. On release it either starts a refresh through
 * IXListViewListener.onRefresh or collapses the header; tapping the footer text calls onLoadMore.
 * mRefreshing and mLoading stay set until the owner calls stopRefresh or stopLoadMore, and while
 * set they block repeat refreshes and loads. The header and footer rows are always in the adapter,
 * so its count is the data count plus two.
 */
package com.sellatec.security.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、点击加载更多的列表。
 * 列表头占第 0 行（不可点击），所以适配器的第 i 条在点击回调里是第 i+1 行；
 * 列表尾是“查看更多”，只在 setPullLoadEnable(true) 时显示。
 */
public class XListView extends ListView {

	/** 下拉距离换算成列表头高度的比例 */
	private static final float PULL_RATIO = 1.5f;
	/** 列表头超过这个高度（dp）松手就刷新 */
	private static final int REFRESH_HEIGHT_DP = 50;

	private IXListViewListener mListener;

	private LinearLayout mHeaderView;
	private TextView mHeaderText;
	private int mRefreshHeight;
	private int mHeaderHeight = 0;
	private boolean mEnablePullRefresh = true;
	private boolean mRefreshing = false;

	private LinearLayout mFooterView;
	private TextView mFooterText;
	private boolean mEnablePullLoad = false;
	private boolean mLoading = false;

	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 50 dp in pixels: the header height at which a release starts a refresh.
		mRefreshHeight = (int) (REFRESH_HEIGHT_DP * density);
		int padding = (int) (10 * density);

		// 列表头：高度随下拉变化
		mHeaderView = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setText("下拉刷新");
		mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The header is not selectable, so it never counts as an item click.
		addHeaderView(mHeaderView, null, false);

		// 列表尾：点击加载更多
		mFooterView = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(padding, padding, padding, padding);
		mFooterText.setText("查看更多");
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooterView.addView(mFooterText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// Only the text is hidden; the footer row stays in the list whether loading is enabled or
		// not.
		mFooterText.setVisibility(View.GONE);
		addFooterView(mFooterView, null, false);
	}

	/**
	 * 是否允许下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mRefreshing = false;
			setHeaderHeight(0);
		}
	}

	/**
	 * 是否允许加载更多，不允许时隐藏列表尾
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			// Re-enabling clears a pending load so the footer works again.
			mLoading = false;
			mFooterText.setText("查看更多");
			mFooterText.setVisibility(View.VISIBLE);
		} else {
			mFooterText.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新结束，收起列表头
	 */
	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
	}

	/**
	 * 加载结束，列表尾恢复“查看更多”
	 */
	public void stopLoadMore() {
		mLoading = false;
		mFooterText.setText("查看更多");
	}

	public void setXListViewListener(IXListViewListener l) {
		mListener = l;
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mLoading) {
			return;
		}
		mLoading = true;
		mFooterText.setText("正在加载...");
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		// Negative heights from upward drags are clamped to 0.
		mHeaderHeight = Math.max(0, height);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		lp.height = mHeaderHeight;
		mHeaderText.setLayoutParams(lp);
		// mRefreshing is checked first, so callers set it before calling here to show the
		// refreshing text.
		if (mRefreshing) {
			mHeaderText.setText("正在刷新...");
		} else if (mHeaderHeight >= mRefreshHeight) {
			mHeaderText.setText("松开刷新");
		} else {
			mHeaderText.setText("下拉刷新");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 means no touch since the last release. A move without a down takes its own y as
			// the start, which gives a delta of 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is open, upward moves also land here and shrink it; a closed header
			// only opens on a downward move.
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				// 在顶部下拉：拉长列表头
				setHeaderHeight(mHeaderHeight + (int) (deltaY / PULL_RATIO));
				// Pins the list to the header, and returning true keeps the list itself from
				// scrolling.
				setSelection(0);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手
			mLastY = -1;
			if (mHeaderHeight > 0 && !mRefreshing) {
				// Only a real ACTION_UP past the threshold refreshes; a cancel or a short pull
				// collapses the header.
				if (mEnablePullRefresh && mHeaderHeight >= mRefreshHeight
						&& ev.getAction() == MotionEvent.ACTION_UP) {
					mRefreshing = true;
					// The header stays at refresh height until stopRefresh is called.
					setHeaderHeight(mRefreshHeight);
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}
}
