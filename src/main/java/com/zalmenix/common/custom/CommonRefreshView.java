/*
 * Wraps a SmartRefreshLayout around a RecyclerView and an empty-state view, and drives paging
 * through a DataHelper. Pull-to-refresh and initData both request page 1, and load-more requests
 * mPage + 1. The helper's loadData sends the request, processData turns the reply's info into
 * items, and those items go into the helper's own adapter before the helper's success or failure
 * hook runs. mPage is the only paging state: it moves forward only when a later page brings items,
 * so a failed or empty load-more leaves it as it was.
 */
package com.zalmenix.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zalmenix.common.R;
import com.zalmenix.common.adapter.RefreshAdapter;
import com.zalmenix.common.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list: pull to refresh loads page 1, load-more the next page; an empty page ends paging.
 * Set the helper, layout manager and adapter, then call initData().
 */
public class CommonRefreshView extends FrameLayout {

    /** Loads and parses one page; told the outcome after the adapter has it. */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }

    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final View mEmptyView;
    /**
     * Raw type, read once per request, so each callback keeps the helper that was current when
     * loadPage ran.
     */
    private DataHelper mDataHelper;
    /**
     * The last page that loaded with items; a successful page 1 resets it to 1.
     */
    private int mPage = 1;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_refresh, this, true);
        mRefreshLayout = findViewById(R.id.crv_refresh);
        mRecyclerView = findViewById(R.id.crv_recycler);
        mEmptyView = findViewById(R.id.crv_empty);
        // Both listeners go through loadPage, so refresh and load-more share the same success and
        // failure handling.
        mRefreshLayout.setOnRefreshListener(layout -> loadPage(1));
        mRefreshLayout.setOnLoadMoreListener(layout -> loadPage(mPage + 1));
    }

    public DataHelper getDataHelper() {
        return mDataHelper;
    }

    public void setDataHelper(DataHelper dataHelper) {
        mDataHelper = dataHelper;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RefreshAdapter getRecyclerViewAdapter() {
        return (RefreshAdapter) mRecyclerView.getAdapter();
    }

    public void setRecyclerViewAdapter(RefreshAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /** Loads the first page. */
    public void initData() {
        loadPage(1);
    }

    @SuppressWarnings("unchecked")
    private void loadPage(final int page) {
        // Captured so the callback talks to this helper even if setDataHelper swaps it
        // mid-request; with no helper, nothing is requested.
        final DataHelper helper = mDataHelper;
        if (helper == null) {
            return;
        }
        helper.loadData(page, new HttpCallback() {
            // Set only by a reply with code 0. onFinish always follows onSuccess, so a reply with
            // any other code still ends in the failure branch there.
            private boolean mDone;

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    return;
                }
                mDone = true;
                // A null result from processData is treated as an empty page.
                List list = helper.processData(info);
                if (list == null) {
                    list = new ArrayList();
                }
                RefreshAdapter adapter = helper.getAdapter();
                // Page 1 replaces the list; e.g. a refresh that returns 0 items shows the empty
                // view and turns load-more off through setNoMoreData(true).
                if (page == 1) {
                    mPage = 1;
                    adapter.refreshData(list);
                    mEmptyView.setVisibility(list.isEmpty() ? VISIBLE : GONE);
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setNoMoreData(list.isEmpty());
                    helper.onRefreshSuccess(list, list.size());
                } else if (list.isEmpty()) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                    helper.onLoadMoreSuccess(list, 0);
                } else {
                    // Advanced only here, after items arrived: with mPage 3, a failed request for
                    // page 4 leaves mPage at 3, so the next load-more asks for page 4 again.
                    mPage = page;
                    adapter.insertList(list);
                    mRefreshLayout.finishLoadMore(true);
                    helper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onFinish() {
                if (mDone) {
                    return;
                }
                // A failed first page keeps whatever the adapter already holds, and shows the
                // empty view only when there is nothing to show.
                if (page == 1) {
                    mRefreshLayout.finishRefresh(false);
                    RefreshAdapter adapter = helper.getAdapter();
                    mEmptyView.setVisibility(adapter == null || adapter.getItemCount() == 0 ? VISIBLE : GONE);
                    helper.onRefreshFailure();
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    helper.onLoadMoreFailure();
                }
            }
        });
    }
}
