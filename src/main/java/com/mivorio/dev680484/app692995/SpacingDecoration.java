/*
 * Gives each list item equal space on all four sides, converted once from dp to pixels.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Gives every item the same spacing on each side, given in dp.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingDecoration(Context context, float dp) {
        // The cast truncates: 4 dp at density 2.625 is 10.5 px and becomes 10.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their spacing, so the gap between two items is twice the
        // edge gap.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
