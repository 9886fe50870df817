// Stand-in for the PullAndLoad ListView widget (com.costum.android.widget): adds a footer and calls
// the load-more listener when the list is scrolled to its last row.
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

public class PullAndLoadListView extends PullToRefreshListView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private TextView footer;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;

    public PullAndLoadListView(Context context) {
        super(context);
        init(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A plain text row stands in for the library's footer, which shows a progress spinner
        // while more rows load.
        footer = new TextView(context);
        footer.setText("Loading\u2026");
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                boolean hasRows = getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0;
                if (!loadingMore && hasRows && firstVisible + visibleCount >= totalCount) {
                    onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void onLoadMore() {
        loadingMore = true;
        footer.setVisibility(View.VISIBLE);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(View.GONE);
    }
}
