package com.cyderel.curvetext.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyderel.curvetext.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    @Test
    public void stickerIsPickedDraggedRecolouredKeptAndNextOneClosed() throws Exception {
        HomeActivity home = EditorTestSupport.startEditor();
        RelativeLayout layer = home.findViewById(R.id.rl_sticker);
        home.onClickTabMenu(home.findViewById(R.id.fl_sticker_home));
        shadowOf(getMainLooper()).idle();
        RecyclerView tabs = home.findViewById(R.id.rvCategoriesSticker);
        View free = tabs.getChildAt(0);
        touch(tabs, MotionEvent.ACTION_DOWN, free.getX() + 5, free.getY() + 5);
        touch(tabs, MotionEvent.ACTION_UP, free.getX() + 5, free.getY() + 5);
        GridView grid = home.findViewById(R.id.gv_sticker);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(null, 0, 0);

        View sticker = layer.getChildAt(0);
        int cx = sticker.getWidth() / 2, cy = sticker.getHeight() / 2;
        touch(sticker, MotionEvent.ACTION_DOWN, cx, cy);
        touch(sticker, MotionEvent.ACTION_MOVE, cx + 60, cy + 10);
        touch(sticker, MotionEvent.ACTION_UP, cx + 60, cy + 10);
        ((ColorPicker) home.findViewById(R.id.picker_sticker)).setColor(Color.GREEN);
        Bitmap shown = render(sticker);
        assertEquals(Color.GREEN, shown.getPixel(cx + 60, cy + 10));
        assertEquals(0, shown.getPixel(cx - 60, cy));
        int frameX = (sticker.getWidth() - 96) / 2 + 60, frameY = (sticker.getHeight() - 96) / 2 + 14;
        assertEquals(Color.WHITE, shown.getPixel(frameX, frameY));

        home.onClickStickerHomeTab(home.findViewById(R.id.fl_sticker_home_done));
        assertFalse(sticker.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, cx, cy)));
        shown = render(sticker);
        assertEquals(Color.GREEN, shown.getPixel(cx + 60, cy + 10));
        assertEquals(0, shown.getPixel(frameX, frameY));

        home.onClickTabMenu(home.findViewById(R.id.fl_sticker_home));
        grid.performItemClick(null, 2, 2);
        assertEquals(2, layer.getChildCount());
        home.onClickStickerHomeTab(home.findViewById(R.id.fl_sticker_home_close));
        assertEquals(1, layer.getChildCount());
        assertEquals(sticker, layer.getChildAt(0));
    }

    @Test
    public void paidCategoriesLoadNothingWithoutPurchase() throws Exception {
        HomeActivity home = EditorTestSupport.startEditor();
        home.selectCategory(1);
        home.selectCategory(2);
        assertNull(((GridView) home.findViewById(R.id.gv_sticker)).getAdapter());
    }

    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(event(action, x, y));
    }

    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
