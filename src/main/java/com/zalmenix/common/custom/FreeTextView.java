/*
 * A TextView that always starts out clickable and focusable.
 */
package com.zalmenix.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button: clickable and focusable by default.
 */
public class FreeTextView extends AppCompatTextView {

    public FreeTextView(Context context) {
        this(context, null);
    }

    public FreeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has applied the XML attributes, so these override any clickable or
        // focusable value given in the layout.
        setClickable(true);
        setFocusable(true);
    }
}
