package com.velvevel.jobseeker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks its listener for more rows when it has none yet or the user scrolls to the
 * last one; it asks again only after loadMoreComplete.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        /**
         * @return true when a load was started
         */
        boolean onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;

    public EndlessListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener == null || loading) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = onLoadMoreListener.onLoadMore();
        }
    }
}
