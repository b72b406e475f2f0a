/*
 * Base activity that fixes the startup order for every screen: status bar, content layout from
 * getLayoutId, back button wiring, then the subclass's main hook. Subclasses supply the layout and
 * put their setup in main, where the views already exist. The title bar is optional, and each step
 * skips whatever the layout lacks.
 */
package com.zalmenix.common.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalmenix.common.R;

/**
 * Base of the screens: sets getLayoutId() as the content, wires the title bar (view_title: btn_back,
 * titleView) when the layout includes it, then runs main().
 */
public abstract class AbsActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Runs before setContentView, so an isStatusBarWhite override is called before the layout
        // exists and before main. It must not rely on views or fields that are set up there.
        setStatusBar();
        setContentView(getLayoutId());
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            // Routed through onBackPressed so that subclasses overriding it, such as
            // WebViewActivity, decide what the back button does.
            back.setOnClickListener(v -> onBackPressed());
        }
        main();
    }

    protected abstract int getLayoutId();

    protected void main() {
    }

    /** A white status bar with dark icons (API 23+); false gives a black bar. */
    protected boolean isStatusBarWhite() {
        return true;
    }

    /**
     * setTitle(String) from Java and `title = x` from Kotlin both land here. Written only on an
     * explicit call, so a layout's own title text is not replaced by the activity label.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TextView titleView = findViewById(R.id.titleView);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    private void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean white = isStatusBarWhite();
            // Below API 23 nothing is changed, because light status bar icons are not available
            // there.
            getWindow().setStatusBarColor(white ? Color.WHITE : Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(white ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
        }
    }
}
