/*
 * Serves as the base for pages that are plain view holders rather than fragments. Because the
 * constructor runs init() at once, subclass field initializers have not run yet when init
 * executes. Once subscribed, the Activity's lifecycle drives onResume, onPause and finally
 * release. isFirstLoadData lets loadData fetch only once.
 */
package com.zalmenix.main.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A page of the main screen (or of a screen that hosts one). The constructor inflates
 * getLayoutId() into the parent without attaching it and calls init(); the host then adds it,
 * subscribes it to its lifecycle and loads it.
 */
public abstract class AbsMainViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private boolean mFirstLoadData = true;
    private boolean mShowed;
    /**
     * Keeps onDestroy from running twice when release is called both by the host and on
     * ON_DESTROY.
     */
    private boolean mDestroyed;
    /**
     * Non-null only while subscribed, which stops a second subscribe call from adding the observer
     * twice.
     */
    private LifecycleOwner mLifecycleOwner;

    /**
     * Forwards the host's resume, pause and destroy; destroy also unsubscribes.
     */
    private final LifecycleEventObserver mLifecycleObserver = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume();
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                onPause();
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                release();
            }
        }
    };

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        // init runs before the subclass constructor body and its field initializers, so it may use
        // only what it assigns itself.
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public void loadData() {
    }

    /**
     * True on the first call only.
     */
    public boolean isFirstLoadData() {
        // Calling this flips the flag, so a call made merely to check uses up the one true answer.
        // Kotlin's isFirstLoadData property access calls it too.
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    /**
     * Whether this page is the one the host shows now.
     */
    public boolean isShowed() {
        return mShowed;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    public View getContentView() {
        return mContentView;
    }

    protected <T extends View> T findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void addToParent() {
        // Skipped when the view already has a parent, so a second call does not make addView
        // throw.
        if (mParentView != null && mContentView.getParent() == null) {
            mParentView.addView(mContentView);
        }
    }

    public void subscribeActivityLifeCycle() {
        // Only a context that is a LifecycleOwner can drive the callbacks. Otherwise nothing is
        // forwarded and the host must call release itself.
        if (mLifecycleOwner == null && mContext instanceof LifecycleOwner) {
            mLifecycleOwner = (LifecycleOwner) mContext;
            mLifecycleOwner.getLifecycle().addObserver(mLifecycleObserver);
        }
    }

    /**
     * Unsubscribes from the host and runs onDestroy, once however often it is called.
     */
    public void release() {
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mLifecycleObserver);
            mLifecycleOwner = null;
        }
        if (!mDestroyed) {
            mDestroyed = true;
            onDestroy();
        }
    }

    /**
     * Pads the top by the status bar inset the content view receives (0 when the window is not
     * drawn behind the status bar, and under tests).
     */
    protected void setStatusHeight() {
        // Captured once, so each insets pass sets the padding to the original top plus the inset
        // instead of adding to the last result. For example, 8 px of padding and a 24 px inset
        // always give 32 px.
        final int top = mContentView.getPaddingTop();
        ViewCompat.setOnApplyWindowInsetsListener(mContentView, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
    }

    protected void finishAcitivty() {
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
