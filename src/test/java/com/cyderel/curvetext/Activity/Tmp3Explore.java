package com.cyderel.curvetext.Activity;

import android.graphics.*;
import android.view.*;
import android.widget.*;
import com.cyderel.curvetext.R;
import com.larswerkman.holocolorpicker.ColorPicker;
import curve.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import java.io.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Tmp3Explore {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/h3/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void swipe(View v, float... xy) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2)
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }
    @Test
    public void explore() throws Exception {
        HomeActivity a = EditorTestSupport.startEditor();
        View root = a.getWindow().getDecorView();
        shot(root, "0-start");
        ViewGroup gl = a.findViewById(R.id.rl_draw_gesture);
        GestureTextView g = (GestureTextView) gl.getChildAt(0);
        System.out.println("SIZE root " + root.getWidth() + "x" + root.getHeight() + " gesture " + g.getWidth() + "x" + g.getHeight());
        ((EditText) a.findViewById(R.id.edt_base)).setText("Curvy text on a line");
        swipe(g, 20, 200, 60, 150, 100, 120, 140, 110, 180, 120, 220, 150, 260, 200, 300, 230);
        EditorTestSupport.runTasks();
        ListView fonts = a.findViewById(R.id.lv_font);
        fonts.performItemClick(fonts.getChildAt(0), 0, 0);
        ColorPicker p = a.findViewById(R.id.picker);
        p.setColor(Color.GREEN);
        ListView glows = a.findViewById(R.id.lv_glow);
        glows.performItemClick(null, 2, 2);
        ((SeekBar) a.findViewById(R.id.sb_size)).setProgress(30);
        EditorTestSupport.runTasks();
        shot(root, "1-line");
        a.findViewById(R.id.fl_adjust_home_glow).performClick();
        EditorTestSupport.runTasks();
        shot(root, "1b-glowlist");
        a.findViewById(R.id.fl_adjust_home_tab_done).performClick();
        a.findViewById(R.id.fl_shape_home).performClick();
        EditorTestSupport.runTasks();
        shot(root, "2-shapetab");
        for (int s = 0; s < 4; s++) {
            GridView grid = a.findViewById(R.id.gv_shape);
            grid.performItemClick(null, s, s);
            EditorTestSupport.runTasks();
            shot(root, "3-shape" + s);
            a.findViewById(R.id.fl_adjust_home_tab_close).performClick();
            a.findViewById(R.id.fl_shape_home).performClick();
            EditorTestSupport.runTasks();
        }
    }
}
