/*
 * Sizes an image view so it follows its drawable's aspect ratio, optionally capped by a fraction
 * of a chosen ancestor's size. The constructor reads XML attributes into final fields that select
 * fitting along the width, the height, or both. onMeasure first computes the space left after
 * padding, then shrinks it to the scaled ancestor size, then builds EXACTLY measure specs that
 * ImageView.onMeasure receives.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
	private final boolean fitWidth;
	private final boolean fitHeight;
	private final double widthRatio;
	private final double heightRatio;
	private final int parentId;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);

		// The first attribute is a bit flag: bit 1 turns on width fitting and bit 2 height
		// fitting, so a value of 3 turns on both and the default 0 turns on neither.
		fitWidth = (array.getInt(0, 0) & 0x01) == 0x01;
		fitHeight = (array.getInt(0, 0) & 0x02) == 0x02;
		// -1 means no ancestor cap; if both ratios stay at their 1.0 default, the ancestor search
		// is skipped even when an id is set.
		parentId = array.getResourceId(2, -1);
		widthRatio = array.getFloat(3, 1.0f);
		heightRatio = array.getFloat(1, 1.0f);

		array.recycle();
	}

	@Override
	protected void onMeasure(int width, int height) {
		int widthMode = MeasureSpec.getMode(width);
		int heightMode = MeasureSpec.getMode(height);
		int widthSize = MeasureSpec.getSize(width);
		int heightSize = MeasureSpec.getSize(height);

		final int horizontalPadding = getPaddingLeft() + getPaddingRight();
		final int verticalPadding = getPaddingTop() + getPaddingBottom();
		// Can be negative when padding exceeds the spec size, and is based on size 0 under
		// UNSPECIFIED mode.
		double availableWidth = widthSize - horizontalPadding;
		double availableHeight = heightSize - verticalPadding;

		if (parentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
			ViewParent parent = getParent();
			// Climbs the hierarchy until the ancestor with parentId is found or a parent that is
			// not a View ends the search.
			while (parent != null) {
				if (!(parent instanceof View)) {
					break;
				}

				View parentView = (View)parent;

				if (parentView.getId() == parentId) {
					ViewGroup.LayoutParams lp = parentView.getLayoutParams();
					if (lp != null) {
						// A positive layout size is a fixed dimension; MATCH_PARENT and
						// WRAP_CONTENT are negative, so the last measured size is used instead,
						// which is 0 before the first layout.
						double parentWidth = lp.width > 0 ? lp.width : parentView.getMeasuredWidth();
						double parentHeight = lp.height > 0 ? lp.height : parentView.getMeasuredHeight();

						double parentAvailableWidth = parentWidth * widthRatio - horizontalPadding;
						double parentAvailableHeight = parentHeight * heightRatio - verticalPadding;

						// Only shrinks: parent width 1000, widthRatio 0.5 and padding 20 give 480,
						// so an available width of 600 drops to 480.
						if (parentAvailableWidth > 0 && availableWidth > parentAvailableWidth) {
							availableWidth = parentAvailableWidth;
						}

						if (parentAvailableHeight > 0 && availableHeight > parentAvailableHeight) {
							availableHeight = parentAvailableHeight;
						}
					}
					break;
				}
				parent = parentView.getParent();
			}
		}

		Drawable drawable = this.getDrawable();
		if (drawable != null) {
			if (fitWidth && fitHeight) {
				double intrinsicWidth = drawable.getIntrinsicWidth();
				double intrinsicHeight = drawable.getIntrinsicHeight();

				if (intrinsicWidth > 0 && intrinsicHeight > 0) {
					double scaleWidth = availableWidth / intrinsicWidth;
					double scaleHeight = availableHeight / intrinsicHeight;
					// Fits inside both bounds: 400x300 available with a 200x100 drawable gives
					// scales 2 and 3, so the content is 400x200 plus padding.
					double scale = Math.min(Math.abs(scaleWidth), Math.abs(scaleHeight));
					width = MeasureSpec.makeMeasureSpec((int)(intrinsicWidth * scale + 0.5) + horizontalPadding, MeasureSpec.EXACTLY);
					height = MeasureSpec.makeMeasureSpec((int)(intrinsicHeight * scale + 0.5) + verticalPadding, MeasureSpec.EXACTLY);
					super.onMeasure(width, height);
				} else {
					super.onMeasure(width, height);
				}
			} else if (fitWidth) {
				double intrinsicWidth = drawable.getIntrinsicWidth();
				if (intrinsicWidth > 0) {
					double heightAspect = drawable.getIntrinsicHeight();
					double widthAspect = intrinsicWidth;
					// The width spec passes through unchanged; available width 300 with a 200x100
					// drawable gives height 150 plus padding.
					height = MeasureSpec.makeMeasureSpec((int)(availableWidth * heightAspect / widthAspect + 0.5) + verticalPadding, MeasureSpec.EXACTLY);
					super.onMeasure(width, height);
				} else {
					super.onMeasure(width, height);
				}
			} else if (fitHeight) {
				double intrinsicHeight = drawable.getIntrinsicHeight();
				if (intrinsicHeight > 0) {
					double heightAspect = intrinsicHeight;
					double widthAspect = drawable.getIntrinsicWidth();
					// The height spec passes through unchanged; available height 100 with a
					// 200x100 drawable gives width 200 plus padding.
					width = MeasureSpec.makeMeasureSpec((int)(availableHeight * widthAspect / heightAspect + 0.5) + horizontalPadding, MeasureSpec.EXACTLY);
					super.onMeasure(width, height);
				} else {
					super.onMeasure(width, height);
				}
			} else {
				super.onMeasure(width, height);
			}
		} else {
			super.onMeasure(width, height);
		}
	}
}
