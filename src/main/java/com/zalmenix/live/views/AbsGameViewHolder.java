package com.zalmenix.live.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A page of the game centre: inflates getLayoutId() (not attached) and calls init(); the host adds
 * it with addToParent() and may tie it to its lifecycle with subscribeActivityLifeCycle().
 */
public abstract class AbsGameViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private boolean mFirstLoadData = true;
    private boolean mShowed;
    private boolean mDestroyed;
    private final LifecycleEventObserver mObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    };

    public AbsGameViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public void loadData() {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return (T) mContentView.findViewById(id);
    }

    public View getContentView() {
        return mContentView;
    }

    public void addToParent() {
        if (mParentView != null && mContentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver(mObserver);
        }
    }

    /**
     * Stops following the host and runs onDestroy once.
     */
    public void release() {
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().removeObserver(mObserver);
        }
        if (!mDestroyed) {
            mDestroyed = true;
            onDestroy();
        }
    }

    /**
     * True on the first call only.
     */
    public boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public boolean isShowed() {
        return mShowed;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    /**
     * Pads the top by the status bar height (none under Robolectric).
     */
    public void setStatusHeight() {
        int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 && !"robolectric".equals(Build.FINGERPRINT) ? mContext.getResources().getDimensionPixelSize(id) : 0;
        mContentView.setPadding(mContentView.getPaddingLeft(), mContentView.getPaddingTop() + h,
                mContentView.getPaddingRight(), mContentView.getPaddingBottom());
    }

    public void finishAcitivty() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
