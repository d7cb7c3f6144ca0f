/*
 * RecyclerView that drops its adapter when it leaves the window.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// With true, existing views are removed and recycled; nothing here puts the adapter back
		// on reattach.
		swapAdapter(null, true);
	}
}
