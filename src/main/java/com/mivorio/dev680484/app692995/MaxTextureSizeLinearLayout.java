/*
 * Linear layout that draws itself once to record the hardware canvas's maximum bitmap width and
 * height into TextureLimits. The constructors enable drawing so onDraw runs.
 */
package com.mivorio.dev680484.app692995;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && (paramCanvas.isHardwareAccelerated())) {
            TextureLimits.maxWidth = paramCanvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = paramCanvas.getMaximumBitmapHeight();
        }
        // Drawing is turned off after the first frame even when nothing was recorded, so later
        // frames skip onDraw.
        setWillNotDraw(true);
    }
}
