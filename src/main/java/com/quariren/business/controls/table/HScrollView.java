/*
 * HorizontalScrollView that reports each scroll change to every registered listener in the order
 * added, before the framework's own handling. Nothing checks for duplicates, so a listener added
 * twice runs twice, until ClearOnScrollChangedListeners removes all of them.
 */
package com.quariren.business.controls.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可通知滚动位置的横向滚动视图，用于表头、表尾和各行同步滚动
 */
public class HScrollView extends HorizontalScrollView {

    private final List<OnScrollChangedListener> mListeners = new ArrayList<OnScrollChangedListener>();

    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void AddOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Also drops listeners added by other code.
     */
    public void ClearOnScrollChangedListeners() {
        mListeners.clear();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // l and t are the new scroll offsets in pixels, oldl and oldt the previous ones.
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public static interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
