package com.rennetra.lapple.persimmon.weight.recycle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滑到底部自动加载更多. When the list is scrolled to its end, LoadDataListener.onLoadMore() is called
 * once; the next call waits for loadMoreComplete(false). loadMoreComplete(true) means there is no
 * more data, and the end no longer asks until loadMoreComplete(false).
 */
public class AutoRecyclerView extends RecyclerView {
    private LoadDataListener loadDataListener;
    private boolean isLoadingData = false;
    private boolean isNoMore = false;

    public AutoRecyclerView(Context context) {
        this(context, null);
    }

    public AutoRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向下滑动并且已到底部
                if (dy > 0 && !canScrollVertically(1) && loadDataListener != null && !isLoadingData && !isNoMore) {
                    isLoadingData = true;
                    loadDataListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadDataListener(LoadDataListener loadDataListener) {
        this.loadDataListener = loadDataListener;
    }

    public void setLoadingData(boolean loadingData) {
        isLoadingData = loadingData;
    }

    /** 加载完成; noMore 为 true 时不再加载 */
    public void loadMoreComplete(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
    }

    public interface LoadDataListener {
        void onLoadMore();
    }
}
