/*
 * Builds the app's small dialogs on the shared dialog style. loadingDialog returns an unshown,
 * non-cancelable spinner with optional text. showSimpleInputDialog and Builder both start from
 * simpleDialog, which inflates one layout holding a title, content text, an input field and two
 * buttons, and wires cancel to dismiss. The input dialog hides the content, shows the field and
 * leaves dismissing to its callback. Builder's confirm dismisses first and then passes an empty
 * string, and callers show the built dialog themselves.
 */
package com.zalmenix.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmenix.common.R;

/**
 * The app's small dialogs: loading, a one-field input, and a confirm dialog (Builder).
 */
public class DialogUitl {

    /** Confirm on an input dialog or a Builder dialog; content is the typed text ("" without a field). */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }

    /** A new, not yet shown, non-cancelable loading dialog. */
    public static Dialog loadingDialog(Context context) {
        // Passes null text, so the layout's own loading text stays.
        return loadingDialog(context, null);
    }

    public static Dialog loadingDialog(Context context, String text) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Null or empty text leaves whatever the layout defines for R.id.text.
        if (!TextUtils.isEmpty(text)) {
            ((TextView) dialog.findViewById(R.id.text)).setText(text);
        }
        return dialog;
    }

    /** Shows a titled input; confirm does not dismiss (the callback decides). */
    public static void showSimpleInputDialog(Context context, String title, SimpleCallback callback) {
        // Cancelable by both back and outside tap, with the title visible.
        Dialog dialog = simpleDialog(context, true, false);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        // The shared layout holds both a message and a field, and this dialog swaps the message
        // for the field.
        dialog.findViewById(R.id.content).setVisibility(View.GONE);
        EditText input = dialog.findViewById(R.id.input);
        input.setVisibility(View.VISIBLE);
        // The listener captures the dialog and the field, so the callback can read the text and
        // dismiss only when it accepts it. With a null callback, confirm does nothing and the
        // dialog stays open.
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (callback != null) {
                // Trimmed, so an entry made only of spaces arrives as an empty string.
                callback.onConfirmClick(dialog, input.getText().toString().trim());
            }
        });
        dialog.show();
    }

    /**
     * One flag drives both back-button and outside-tap dismissal, and cancel only dismisses,
     * without any callback.
     */
    private static Dialog simpleDialog(Context context, boolean cancelable, boolean hideTitle) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_simple);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.findViewById(R.id.title).setVisibility(hideTitle ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /** A message with cancel / confirm; confirm dismisses, then calls back. */
    public static class Builder {
        private final Context mContext;
        private String mContent;
        private String mConfirmString;
        /**
         * Defaults are cancelable, dimmed and title shown, unless a setter changes them.
         */
        private boolean mCancelable = true;
        private boolean mHideTitle;
        private boolean mBackgroundDimEnabled = true;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        /**
         * A null or empty value keeps the layout's own confirm label.
         */
        public Builder setConfrimString(String confirmString) {
            mConfirmString = confirmString;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setIsHideTitle(boolean hideTitle) {
            mHideTitle = hideTitle;
            return this;
        }

        public Builder setBackgroundDimEnabled(boolean backgroundDimEnabled) {
            mBackgroundDimEnabled = backgroundDimEnabled;
            return this;
        }

        public Builder setClickCallback(SimpleCallback clickCallback) {
            mClickCallback = clickCallback;
            return this;
        }

        /**
         * Each call creates a new dialog from the current settings and returns it unshown.
         */
        public Dialog build() {
            Dialog dialog = simpleDialog(mContext, mCancelable, mHideTitle);
            ((TextView) dialog.findViewById(R.id.content)).setText(mContent);
            TextView confirm = dialog.findViewById(R.id.btn_confirm);
            if (!TextUtils.isEmpty(mConfirmString)) {
                confirm.setText(mConfirmString);
            }
            confirm.setOnClickListener(v -> {
                // Dismissed before the callback runs, and the callback always receives "" as
                // content because this dialog has no field.
                dialog.dismiss();
                if (mClickCallback != null) {
                    mClickCallback.onConfirmClick(dialog, "");
                }
            });
            // The null check guards dialogs without a window. Dimming stays on unless
            // setBackgroundDimEnabled(false) was called.
            if (!mBackgroundDimEnabled && dialog.getWindow() != null) {
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            return dialog;
        }
    }
}
