/*
 * Robolectric tests of curved text. Each test starts the editor on the generated photo with
 * "Hello" as base text. It then drives the gesture views, lists, picker and panel buttons, and
 * checks rendered pixels, the text Paint, and which gesture views stay attached.
 */
package com.cyderel.curvetext.Activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.cyderel.curvetext.R;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import curve.GestureTextView;
import util.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CurveTextTest {
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        home = EditorTestSupport.startEditor();
        this.<EditText>view(R.id.edt_base).setText("Hello");
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    /**
     * Index 0 is the gesture view present from the start; later ones follow in child order.
     */
    private GestureTextView gesture(int index) {
        return (GestureTextView) this.<ViewGroup>view(R.id.rl_draw_gesture).getChildAt(index);
    }

    private void pick(int id, int position) {
        this.<AdapterView<?>>view(id).performItemClick(null, position, 0);
    }

    /** True if the view took the line. */
    private static boolean swipe(View view, float y) {
        boolean taken = false;
        for (int x = 10; x <= 410; x += 20) {
            // The first point is a down and the last an up, with moves between: x runs from 10 to
            // 410 in steps of 20, giving 21 events along one row.
            int action = x == 10 ? ACTION_DOWN : x == 410 ? ACTION_UP : ACTION_MOVE;
            // The OR keeps the result true once any event of the line is consumed.
            taken |= view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        return taken;
    }

    /** Red text pixels in rows top to bottom. */
    private static int inked(View view, int top, int bottom) {
        Bitmap bitmap = EditorTestSupport.render(view);
        int count = 0;
        for (int y = top; y < bottom; y++) for (int x = 0; x < bitmap.getWidth(); x++) {
            int p = bitmap.getPixel(x, y);
            // A pixel counts when red exceeds blue by more than 60, so the photo's white
            // (difference 0) and blue (difference -255) never count.
            if (Color.red(p) - Color.blue(p) > 60) count++;
        }
        return count;
    }

    @Test
    public void textFollowsDrawnLine() {
        GestureTextView line = gesture(0);
        int height = line.getHeight();
        swipe(line, height - 20);
        assertTrue(inked(line, height - 80, height) > 100);
        assertEquals(0, inked(line, 0, height - 80));
    }

    @Test
    public void controlsStyleActiveText() throws Exception {
        pick(R.id.lv_font, 0);
        this.<ColorPicker>view(R.id.picker).setColor(Color.GREEN);
        pick(R.id.lv_glow, 1);
        this.<SeekBar>view(R.id.sb_size).setProgress(80);
        Paint paint = ReflectionHelpers.getField(gesture(0), "paint");
        // Equal widths for thin and wide letters show that the font at list position 0 gives every
        // letter the same advance.
        assertEquals(paint.measureText("iiii"), paint.measureText("MMMM"), 0.01);
        assertEquals(Color.GREEN, paint.getColor());
        assertEquals(AppConstants.GLOW_COLORS[1], paint.getShadowLayerColor());
        assertEquals(80, paint.getTextSize(), 0);
    }

    @Test
    public void doneKeepsTextAndCloseDropsIt() {
        GestureTextView first = gesture(0);
        swipe(first, 100);
        view(R.id.fl_adjust_home_tab_done).performClick();
        // After done, the first view ignores touches, and a fresh gesture view sits at index 1.
        assertFalse(swipe(first, 200));
        GestureTextView ready = gesture(1);
        swipe(ready, 200);
        assertTrue(view(R.id.rl_edit_change_base).isShown());
        view(R.id.fl_adjust_home_tab_close).performClick();
        assertNotNull(first.getParent());
        // Close drops only the uncommitted view; the one kept by done stays attached.
        assertNull(ready.getParent());
    }

    @Test
    public void textFollowsChosenShape() {
        view(R.id.fl_shape_home).performClick();
        pick(R.id.gv_shape, 0);
        // runTasks drains queued tasks and the main looper before the circle is measured and
        // drawn.
        EditorTestSupport.runTasks();
        View circle = this.<ViewGroup>view(R.id.rl_draw_shape).getChildAt(0);
        int height = circle.getHeight();
        assertTrue(inked(circle, 0, height / 3) > 100);
        // Text on the circle inks the top third and leaves the lower half empty.
        assertEquals(0, inked(circle, height / 2, height));
        assertTrue(view(R.id.layout_adjust_home).isShown());
    }

    @Test
    public void emptyTextIsRefused() {
        this.<EditText>view(R.id.edt_base).setText("");
        swipe(gesture(0), 100);
        assertEquals("Please input text!", ShadowToast.getTextOfLatestToast());
        view(R.id.fl_shape_home).performClick();
        pick(R.id.gv_shape, 0);
        // The shape path refuses with a message that has no exclamation mark, unlike the gesture
        // path.
        assertEquals("Please input text", ShadowToast.getTextOfLatestToast());
    }
}
