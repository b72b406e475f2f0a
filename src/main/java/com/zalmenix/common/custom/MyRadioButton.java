/*
 * A text view whose checked look is its selected state. doChecked(true) sets it and
 * doChecked(false) clears it, and since the view keeps no checked flag of its own, isSelected() is
 * how to read it back.
 */
package com.zalmenix.common.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text chip with a checked look: doChecked switches the selected state, which the layout's
 * background and text-colour selectors (state_selected) draw.
 */
public class MyRadioButton extends AppCompatTextView {

    public MyRadioButton(Context context) {
        this(context, null);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doChecked(boolean checked) {
        setSelected(checked);
    }
}
