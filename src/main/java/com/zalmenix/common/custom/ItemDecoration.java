/*
 * Reserves a gap to the right of and below every item and paints it beneath the items.
 * getItemOffsets gives each child the same right and bottom inset. onDraw fills those insets from
 * each child's layout edges with mDivider, unless mOnlyOffsets is set.
 */
package com.zalmenix.common.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Space after each item: `width` to its right and `height` below it, filled with a colour or a
 * divider drawable unless setOnlySetItemOffsetsButNoDraw(true).
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mWidth;
    private final int mHeight;
    private boolean mOnlyOffsets;

    /** width and height in dp. */
    public ItemDecoration(Context context, int color, float width, float height) {
        // Converts dp to pixels with rounding; e.g. 0.5 dp at density 3 gives 1.5, which rounds to
        // 2 px.
        float density = context.getResources().getDisplayMetrics().density;
        mDivider = new ColorDrawable(color);
        mWidth = Math.round(width * density);
        mHeight = Math.round(height * density);
    }

    /** A horizontal divider of the drawable's own height below each item. */
    public ItemDecoration(Context context, int drawableRes) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mWidth = 0;
        // A drawable with no intrinsic height reports -1, which is clamped here to 0; that leaves
        // no gap and draws nothing.
        mHeight = Math.max(0, mDivider.getIntrinsicHeight());
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlyOffsets) {
        mOnlyOffsets = onlyOffsets;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the inset, the last one included, so the list ends with one trailing
        // gap.
        outRect.set(0, 0, mWidth, mHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mOnlyOffsets) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mHeight > 0) {
                // The bottom strip runs past the right edge by mWidth, so it also fills the corner
                // where the two strips meet.
                mDivider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + mWidth, child.getBottom() + mHeight);
                mDivider.draw(c);
            }
            if (mWidth > 0) {
                // The right strip spans only the child's own height; the corner below it is
                // already covered by the bottom strip.
                mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mWidth, child.getBottom());
                mDivider.draw(c);
            }
        }
    }
}
