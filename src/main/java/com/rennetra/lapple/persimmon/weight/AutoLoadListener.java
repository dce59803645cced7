package com.rennetra.lapple.persimmon.weight;

import android.widget.AbsListView;

/**
 * 列表滚到底部时回调: when a list or grid stops scrolling with its last item shown, the callback
 * runs.
 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
    private AutoLoadCallBack mCallback;

    public AutoLoadListener(AutoLoadCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            mCallback.execute();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface AutoLoadCallBack {
        void execute();
    }
}
