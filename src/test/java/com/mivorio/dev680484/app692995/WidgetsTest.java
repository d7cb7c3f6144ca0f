/*
 * Measures the app's custom widgets under Robolectric, using hand-built views inside a plain
 * Activity. It covers AspectRatioImageView's sizing from its fit mode and an ancestor's width,
 * ColumnGridLayoutManager's span count in landscape, and DetachingRecyclerView dropping its
 * adapter when detached. The views take their attributes from a built attribute set and are
 * measured with exact specs. The results therefore show what each widget chooses, not what a
 * parent imposes.
 */
package com.mivorio.dev680484.app692995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Built for each test instance; it gives the views a context and, in the list tests, a window
     * to attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A 200x100 photo in a view with the given fit and a widthRatio of 0.5 towards the ancestor pager. */
    private AspectRatioImageView photo(String fit) {
        // parentId names the ancestor whose width caps the photo; only the capped case below puts
        // the view inside a view with that id.
        AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitMode, fit)
                .addAttribute(R.attr.parentId, "@id/pager")
                .addAttribute(R.attr.widthRatio, "0.5")
                .build());
        view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static void assertMeasures(View view, int width, int height, int expectedWidth, int expectedHeight) {
        // Both specs are EXACTLY, so any measured size that differs from them is the view's own
        // choice.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        assertEquals(expectedWidth, view.getMeasuredWidth());
        assertEquals(expectedHeight, view.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewFitsWidthHeightBothAndTheAncestorsShare() {
        // The bitmap is 2:1. With a width fit, 300 wide gives 150 tall; with a height fit, 300
        // tall gives 600 wide; with both, a 300x300 space allows 300x150, since the width is the
        // tighter side.
        assertMeasures(photo("width"), 300, 1000, 300, 150);
        assertMeasures(photo("height"), 1000, 300, 600, 300);
        assertMeasures(photo("width|height"), 300, 300, 300, 150);

        // Ancestor 400 px wide, widthRatio 0.5, padding 20: at most 180 px for the photo.
        FrameLayout pager = new FrameLayout(activity);
        pager.setId(R.id.pager);
        AspectRatioImageView capped = photo("width|height");
        capped.setPadding(10, 10, 10, 10);
        pager.addView(capped);
        // The pager is never measured or laid out; the 400 px that the cap starts from is set only
        // here.
        pager.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
        // 180 px of content width gives 90 px of height, and 10 px of padding on each side brings
        // this to 200x110, although the spec offers 400x400.
        assertMeasures(capped, 400, 400, 200, 110);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void gridInLandscapeTakesTheColumnCountWhoseWidthIsNearestTheBase() {
        // Screen 720 px on its narrower side, base 2 and a list 1100 px wide: 3 columns.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(1100, 500));
        activity.setContentView(root);
        // idle runs the pending layout pass before the span count is read.
        TestFiles.idle();
        // At xhdpi the 360 dp side is 720 px, so with base 2 a column would be 360 px wide; 1100/3
        // ≈ 367 px is nearer that than 550 (2 columns) or 275 (4).
        assertEquals(3, manager.getSpanCount());

        // Attached again, the list searches from the base once more.
        root.removeView(list);
        root.addView(list);
        TestFiles.idle();
        // Attaching again must give 3 once more, not a count built on the previous result.
        assertEquals(3, manager.getSpanCount());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapter() {
        DetachingRecyclerView list = new DetachingRecyclerView(activity);
        list.setLayoutManager(new ColumnGridLayoutManager(activity, 2));
        list.setAdapter(new Gallery111288.PhotoAdapter(activity, 10, null));
        activity.setContentView(list);
        assertNotNull(list.getAdapter());
        // Replacing the content view detaches the list, after which it must hold no adapter.
        activity.setContentView(new View(activity));
        assertNull(list.getAdapter());
    }
}
