package com.mivorio.dev680484.app692995;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void homeOpensThePhotoIndexWhichOpensTheViewer() throws Exception {
        Dashboard home = Robolectric.buildActivity(Dashboard.class).setup().get();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler);
        TextView entry = (TextView) list.getChildAt(0);
        assertEquals("Photos", entry.getText().toString());
        entry.performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery111288.class.getName(), opened.getComponent().getClassName());

        Gallery111288 index = Robolectric.buildActivity(Gallery111288.class, opened).setup().get();
        RecyclerView grid = (RecyclerView) index.findViewById(R.id.recycler);
        ImageView thumbnail = (ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail);
        for (int i = 0; i < 500 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BitmapDrawable drawable = (BitmapDrawable) thumbnail.getDrawable();
        assertNotNull(drawable);
        int pixel = drawable.getBitmap().getPixel(5, 5);
        assertTrue(Color.green(pixel) > 100 && Color.red(pixel) < 50 && Color.blue(pixel) < 50);
        grid.getChildAt(1).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(1, viewer.getIntExtra("index_position", -1));

        Gallery111288_Content content = Robolectric.buildActivity(Gallery111288_Content.class, viewer).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, content.pager.getCurrentItem());
        View page = content.pagerAdapter.fragmentRefs.get(1).get().getView();
        assertEquals("Green", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("A green photo", ((TextView) page.findViewById(R.id.caption)).getText().toString());
    }
}
