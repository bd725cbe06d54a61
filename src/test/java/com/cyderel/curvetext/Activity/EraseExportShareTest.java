package com.cyderel.curvetext.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyderel.curvetext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import config.AppPaths;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseExportShareTest {

    private HomeActivity home;

    private void click(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth(), y * view.getHeight(), 0));
    }

    /** A curved text along the bottom, a circle shape text and a sticker, put on as the user does. */
    private void editWithLayers() throws Exception {
        home = EditorTestSupport.startEditor();
        ((EditText) home.findViewById(R.id.edt_base)).setText("Curve text");
        View gesture = ((ViewGroup) home.findViewById(R.id.rl_draw_gesture)).getChildAt(0);
        touch(gesture, MotionEvent.ACTION_DOWN, 0.1f, 0.95f);
        touch(gesture, MotionEvent.ACTION_MOVE, 0.5f, 0.93f);
        touch(gesture, MotionEvent.ACTION_UP, 0.9f, 0.95f);
        click(R.id.fl_adjust_home_tab_done);
        click(R.id.fl_shape_home);
        ((GridView) home.findViewById(R.id.gv_shape)).performItemClick(null, 0, 0);
        click(R.id.fl_adjust_home_tab_done);
        click(R.id.fl_sticker_home);
        home.selectCategory(0);
        ((GridView) home.findViewById(R.id.gv_sticker)).performItemClick(null, 0, 0);
        click(R.id.fl_sticker_home_done);
    }

    private void erase(int row) {
        click(R.id.fl_erase);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (row >= 0) dialog.getListView().performItemClick(null, row, row);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private int count(int id) {
        return ((ViewGroup) home.findViewById(id)).getChildCount();
    }

    @Test
    public void erasingStickersLeavesTexts() throws Exception {
        editWithLayers();
        erase(2);
        assertEquals("" + count(R.id.rl_draw_gesture) + count(R.id.rl_draw_shape) + count(R.id.rl_sticker), "110");
    }

    @Test
    public void erasingWithNothingTickedKeepsAll() throws Exception {
        editWithLayers();
        erase(-1);
        assertEquals("" + count(R.id.rl_draw_gesture) + count(R.id.rl_draw_shape) + count(R.id.rl_sticker), "111");
    }

    @Test
    public void exportIsRefusedWhileStickerPanelIsOpen() throws Exception {
        home = EditorTestSupport.startEditor();
        click(R.id.fl_sticker_home);
        click(R.id.vi_done_in_home);
        assertEquals("Please complete the current events", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    private boolean red(int pixel) {
        return (pixel >> 16 & 0xFF) > 150 && (pixel >> 8 & 0xFF) < 140 && (pixel & 0xFF) < 140;
    }

    private int reds(Bitmap bitmap, float top, float bottom) {
        int n = 0;
        for (int y = (int) (top * bitmap.getHeight()); y < bottom * bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) if (red(bitmap.getPixel(x, y))) n++;
        return n;
    }

    @Test
    public void exportSavesPhotoWithLayersAndOpensShare() throws Exception {
        editWithLayers();
        click(R.id.vi_done_in_home);
        EditorTestSupport.runTasks();
        File[] files = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), AppPaths.FOLDER).listFiles();
        assertEquals(1, files.length);
        Bitmap jpeg = BitmapFactory.decodeFile(files[0].getPath());
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        assertEquals(0xFFFFFFFF, jpeg.getPixel(w / 20, h / 2) | 0x0F0F0F);
        assertEquals(0xFF0000FF, jpeg.getPixel(w * 19 / 20, h / 2) & 0xFFF0F0F0 | 0x0F);
        assertTrue(red(jpeg.getPixel(w / 2, h / 2)));
        assertTrue(reds(jpeg, 0, 0.2f) > 20 && reds(jpeg, 0.75f, 1) > 20);
        System.out.println("EXPORT " + files[0] + " " + w + "x" + h);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }
}
