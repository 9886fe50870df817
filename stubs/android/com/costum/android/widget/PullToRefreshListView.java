// Stand-in for the PullToRefresh ListView widget (com.costum.android.widget): a ListView with one
// header row that shows the refresh state; onRefresh() is called directly (no pull gesture).
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final String PULL_TEXT = "Pull to refresh";
    private static final String REFRESHING_TEXT = "Loading\u2026";

    private TextView header;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // A plain text row whose text alone changes, unlike the library's header, which also shows
        // an arrow and a progress spinner.
        header = new TextView(context);
        header.setText(PULL_TEXT);
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void onRefresh() {
        header.setText(REFRESHING_TEXT);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        header.setText(PULL_TEXT);
    }
}
