/*
 * Builds each dialog from four hooks a subclass supplies: layout, theme, cancelability and window
 * setup. onAttach stores the context that onCreateDialog later uses, and the inflated root is kept
 * in mRootView for findViewById.
 */
package com.zalmenix.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: a Dialog in getDialogStyle() showing getLayoutId(), cancelable as
 * canCancel() says, its window set up by setWindowAttributes. The views exist by onActivityCreated.
 */
public abstract class AbsDialogFragment extends DialogFragment {

    /** The host activity. */
    protected Context mContext;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        // Inflated with the dialog's themed context so the style reaches the views; with no
        // parent, the layout root's own layout params are dropped.
        mRootView = LayoutInflater.from(dialog.getContext()).inflate(getLayoutId(), null);
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        // DialogFragment applies its own cancelable flag to the dialog, so that flag is set here
        // to match the dialog's.
        setCancelable(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            setWindowAttributes(window);
        }
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    /**
     * Works only after onCreateDialog has set mRootView.
     */
    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
