/*
 * Robolectric tests of stickers. One test picks, drags, recolours and keeps a sticker, then adds
 * and discards a second, checking rendered pixels and the sticker layer's children. The other
 * checks that categories 1 and 2 leave the grid empty.
 */
package com.cyderel.curvetext.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {

    /** Pick, drag, recolour and keep a sticker; add a second one and close it. */
    @Test
    public void stickerJob() throws Exception {
        HomeActivity home = EditorTestSupport.startEditor();
        RelativeLayout layer = home.findViewById(R.id.rl_sticker);
        home.onClickTabMenu(home.findViewById(R.id.fl_sticker_home));
        ShadowLooper.idleMainLooper();
        RecyclerView tabs = home.findViewById(R.id.rvCategoriesSticker);
        View tab = tabs.getChildAt(0);
        // A down and an up at one point inside the first tab make a tap that opens its category.
        touch(tabs, MotionEvent.ACTION_DOWN, tab.getX() + 5, tab.getY() + 5);
        touch(tabs, MotionEvent.ACTION_UP, tab.getX() + 5, tab.getY() + 5);
        GridView grid = home.findViewById(R.id.gv_sticker);
        assertEquals(View.VISIBLE, grid.getVisibility());
        grid.performItemClick(null, 0, 0);

        View sticker = layer.getChildAt(0);
        int x = sticker.getWidth() / 2, y = sticker.getHeight() / 2;
        // The red tint keeps the red channel of the circle's 0xE53935 and adds 1 to blue.
        assertEquals(0xFFE50001, EditorTestSupport.render(sticker).getPixel(x, y));
        touch(sticker, MotionEvent.ACTION_DOWN, x, y);
        // The drag moves the sticker 60 px right and 10 px down.
        touch(sticker, MotionEvent.ACTION_MOVE, x + 60, y + 10);
        ((ColorPicker) home.findViewById(R.id.picker_sticker)).setColor(Color.GREEN);
        Bitmap shown = EditorTestSupport.render(sticker);
        assertEquals(Color.GREEN, shown.getPixel(x + 60, y + 10));
        // A point 60 px left of the old centre is transparent after the move.
        assertEquals(0, shown.getPixel(x - 60, y));
        // This point lies 48 px left of and 44 px above the moved centre, where the white edit
        // frame is drawn.
        int frameX = x - 48 + 60, frameY = y - 48 + 14;
        assertEquals(Color.WHITE, shown.getPixel(frameX, frameY));

        home.onClickStickerHomeTab(home.findViewById(R.id.fl_sticker_home_done));
        // After done, the sticker takes no touches, keeps its colour and loses the frame.
        assertFalse(touch(sticker, MotionEvent.ACTION_DOWN, x, y));
        shown = EditorTestSupport.render(sticker);
        assertEquals(Color.GREEN, shown.getPixel(x + 60, y + 10));
        assertEquals(0, shown.getPixel(frameX, frameY));

        home.onClickTabMenu(home.findViewById(R.id.fl_sticker_home));
        grid.performItemClick(null, 2, 2);
        // A second sticker is added; close removes only that one and keeps the first at index 0.
        assertEquals(2, layer.getChildCount());
        home.onClickStickerHomeTab(home.findViewById(R.id.fl_sticker_home_close));
        assertEquals(1, layer.getChildCount());
        assertEquals(sticker, layer.getChildAt(0));
    }

    @Test
    public void paidCategoriesNeedPurchase() throws Exception {
        HomeActivity home = EditorTestSupport.startEditor();
        home.selectCategory(1);
        home.selectCategory(2);
        // Selecting categories 1 and 2 leaves the grid without an adapter.
        assertNull(((GridView) home.findViewById(R.id.gv_sticker)).getAdapter());
    }

    /**
     * Returns whether the view consumed the event.
     */
    private static boolean touch(View view, int action, float x, float y) {
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
