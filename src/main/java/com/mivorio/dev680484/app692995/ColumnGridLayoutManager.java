/*
 * Grid layout manager that picks its column count from the width of the attached RecyclerView. On
 * attach it keeps a weak reference to the view and computes a count starting from the
 * constructor's count. If the view has no width yet, a one-shot global layout listener repeats the
 * computation after layout. Detaching clears the reference, so the computation then returns the
 * default unchanged.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
	protected int spanCount;
	private final int baseSpanCount;
	protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);

	public ColumnGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
		this.baseSpanCount = spanCount;
	}

	protected final int computeSpanCount(int defSpanCount) {
		RecyclerView recyclerView = recyclerViewRef.get();
		if (recyclerView == null) {
			return defSpanCount;
		}

		if (recyclerView.getWidth() == 0) {
			final ViewTreeObserver treeObserver = recyclerView.getViewTreeObserver();
			// Width 0 means not yet laid out: the default is returned now and the listener
			// recomputes later; each such call adds another listener.
			treeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(recyclerView));
		} else {
			Context context = recyclerView.getContext();
			// With adaptive columns off, the default is returned unchanged.
			if (DisplayHelper.useAdaptiveColumns(context)) {
				int recyclerViewWidth = recyclerView.getWidth();
				int screenWidth = DisplayHelper.getScreenWidth(context);
				// Target width is one column at the default count across the full screen. Screen
				// 1080 and default 2 give 540; for a 2160-wide view, 3 gives diff 180, 4 gives 0,
				// and 5 gives 108, which ends the search at 4.
				int targetItemWidth = screenWidth / defSpanCount;
				int bestDiff = Integer.MAX_VALUE;
				int bestSpanCount = defSpanCount;
				int previousDiff = Integer.MAX_VALUE;
				for (int i = 0; i < 9; i++) {
					int spanCount = defSpanCount + i;
					int avgItemWidth = recyclerViewWidth / spanCount;
					int diff = Math.abs(avgItemWidth - targetItemWidth);
					if (diff < bestDiff) {
						bestDiff = diff;
						bestSpanCount = spanCount;
					} else if (diff > previousDiff) {
						break;
					}
					previousDiff = diff;
				}
				defSpanCount = bestSpanCount;
			}
		}
		return defSpanCount;
	}

	@Override
	public void onAttachedToWindow(RecyclerView recyclerView) {
		super.onAttachedToWindow(recyclerView);
		recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
		setSpanCount(computeSpanCount(baseSpanCount));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(recyclerView, recycler);
		recyclerViewRef = new WeakReference<RecyclerView>(null);
	}

	@Override
	public void setSpanCount(int spanCount) {
		super.setSpanCount(spanCount);
		this.spanCount = spanCount;
	}

	protected final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private RecyclerView recyclerView;

		public GlobalLayoutListener(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public final void onGlobalLayout() {
			// The listener removes itself first so it runs only once; the older method name is
			// needed below API 16.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			// Assumes the view's current layout manager is a GridLayoutManager.
			GridLayoutManager layoutManager = (GridLayoutManager)recyclerView.getLayoutManager();
			// The search starts from the count given at construction, not the last one set.
			layoutManager.setSpanCount(computeSpanCount(baseSpanCount));
		}
	}
}
