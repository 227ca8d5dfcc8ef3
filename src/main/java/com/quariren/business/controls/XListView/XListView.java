/*
 * ListView with a pull-to-refresh header and a load-more footer. onTouchEvent resizes the header
 * while the user drags down at the top and, on release past its natural height, enters the
 * refreshing state and calls onRefresh; a shorter pull collapses it. Load more starts from a
 * footer click or when scrolling stops on the last row. The refreshing and loading flags block
 * repeats until the caller ends each cycle with stopRefresh or stopLoadMore.
 */
package com.quariren.business.controls.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.mcknbusiness.R;

/** 下拉刷新、上拉加载更多的 ListView */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private View headerContent, headerArrow, headerProgress, footerContent, footerProgress;
	private TextView headerHint, headerTime, footerHint;
	/**
	 * Natural height of the header content, read before collapsing; a pull beyond it arms the
	 * refresh.
	 */
	private int headerHeight;
	private float lastY = -1;
	private boolean refreshEnable = true, loadEnable, refreshing, loading;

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
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.layout_control_xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerArrow = header.findViewById(R.id.xlistview_header_arrow);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerHeight = headerContent.getLayoutParams().height;
		// Must follow the read above, or headerHeight would be 0.
		setHeaderHeight(0);
		// Not selectable, so the header is no list item to click, though it still counts in
		// getCount.
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.layout_control_xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		OnClickListener click = new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		};
		footer.setOnClickListener(click);
		footerContent.setOnClickListener(click);
		footerContent.setVisibility(View.GONE);
		addFooterView(footer, null, false);

		// 滚动到底部停下时加载更多
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// getCount includes header and footer, so the last position is the footer row.
				if (state == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
			}
		});
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnable = enable;
		// A refresh already running stays flagged until stopRefresh.
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		loadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		if (!enable) {
			stopLoadMore();
		}
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderState(false, false);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loading = false;
		footerProgress.setVisibility(View.INVISIBLE);
		footerHint.setVisibility(View.VISIBLE);
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	private void startLoadMore() {
		// Also stops footer clicks while load more is disabled.
		if (!loadEnable || loading) {
			return;
		}
		loading = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerHint.setVisibility(View.INVISIBLE);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private int headerVisibleHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		headerContent.getLayoutParams().height = Math.max(height, 0);
		headerContent.requestLayout();
	}

	private void setHeaderState(boolean ready, boolean loadingNow) {
		headerArrow.setVisibility(loadingNow ? View.INVISIBLE : View.VISIBLE);
		headerArrow.setRotation(ready ? 180 : 0);
		headerProgress.setVisibility(loadingNow ? View.VISIBLE : View.INVISIBLE);
		headerHint.setText(loadingNow ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header tracks the finger only while the top row is visible, no refresh runs, and
			// it is open or the finger moves down; once open, moving up shrinks it, clamped at 0.
			if (refreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerVisibleHeight() > 0 || dy > 0)) {
				// Drag is divided by 1.8: a 90 px pull adds 50 px.
				setHeaderHeight(headerVisibleHeight() + (int) (dy / 1.8f));
				setHeaderState(headerVisibleHeight() > headerHeight, false);
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Releasing past headerHeight snaps the header back to exactly headerHeight with the
			// spinner; otherwise it collapses, except during a refresh, when it is left alone.
			if (refreshEnable && !refreshing && headerVisibleHeight() > headerHeight) {
				refreshing = true;
				setHeaderState(false, true);
				setHeaderHeight(headerHeight);
				if (listener != null) {
					listener.onRefresh();
				}
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			break;
		}
		// The event always goes on to ListView, so scrolling and clicks still work.
		return super.onTouchEvent(ev);
	}
}
