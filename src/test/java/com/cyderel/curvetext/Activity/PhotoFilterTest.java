/*
 * Robolectric tests of photo loading and filters. A wide photo is shown scaled down to fit. The
 * filter list marks and caches the tapped filter. Each released slider stores its mapped value in
 * the filter cache.
 */
package com.cyderel.curvetext.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyderel.curvetext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFilterTest {

    @Test
    public void widePhotoIsShownDecodedDownToFit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "wide.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app, HomeActivity.class).setData(Uri.fromFile(file));
        HomeActivity home = EditorTestSupport.startEditor(intent).get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgv_gpuimageview).getVisibility());
        // The 3000 x 1000 photo is shown at 1920 x 640, which keeps its 3:1 ratio.
        assertEquals(1920, shown(home).getWidth());
        assertEquals(640, shown(home).getHeight());
    }

    @Test
    public void tappedFilterIsMarkedAndItsCurveApplied() throws Exception {
        HomeActivity home = EditorTestSupport.startEditor();
        home.findViewById(R.id.fl_filter_home).performClick();
        EditorTestSupport.runTasks();
        RecyclerView list = home.findViewById(R.id.rcv_filter);
        // Four filter rows are laid out, each with a preview bitmap.
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView preview = list.getChildAt(i).findViewById(R.id.imv_filter_preview);
            assertNotNull(((BitmapDrawable) preview.getDrawable()).getBitmap());
        }
        list.getChildAt(2).performClick();
        EditorTestSupport.runTasks();
        list.getChildAt(1).performClick();
        EditorTestSupport.runTasks();
        // After tapping row 2 and then row 1, only row 1 is selected.
        for (int i = 0; i < 4; i++) assertEquals(i == 1, list.getChildAt(i).isSelected());
        // The cache holds a single "filter" entry, so the second tap replaced the first filter.
        assertEquals(Arrays.asList("filter"), new ArrayList<>(cache(home).keySet()));
        // 1.acv (Warm) raises red: 128 in, 150 out.
        PointF[][] curves = ReflectionHelpers.getField(cache(home).get("filter"), "curves");
        assertEquals(4, curves.length);
        assertEquals(150f, curves[1][1].y, 0);
    }

    @Test
    public void releasedSlidersApplyTheirMappedValueOncePerAction() throws Exception {
        HomeActivity home = EditorTestSupport.startEditor();
        // Each case holds a seek bar id, a progress, a cache key and the expected value. Contrast
        // maps 100 to 1.8 and 50 to 1, exposure maps 0 to -0.5, sharpness maps 75 to 1, and blur
        // maps 30 to 0.3.
        Object[][] cases = {{R.id.sb_contrast, 100, "contrast", 1.8f}, {R.id.sb_exposure, 0, "exposure", -0.5f},
                {R.id.sb_sharpness, 75, "sharpen", 1f}, {R.id.sb_blur, 30, "blur", 0.3f}, {R.id.sb_contrast, 50, "contrast", 1f}};
        for (Object[] c : cases) {
            Bitmap before = shown(home);
            SeekBar bar = home.findViewById((int) c[0]);
            bar.setProgress((int) c[1]);
            // Calling onStopTrackingTouch acts as if the user let go of the bar.
            home.onStopTrackingTouch(bar);
            EditorTestSupport.runTasks();
            // Each cached filter keeps its value in a field named like its key.
            assertEquals((float) c[3], (float) ReflectionHelpers.getField(cache(home).get(c[2]), (String) c[2]), 1e-5f);
            // Each applied slider puts a new bitmap object on screen.
            assertNotSame(before, shown(home));
        }
        // Repeating contrast reuses its key, so four keys remain, expected in order of first use.
        assertEquals(Arrays.asList("contrast", "exposure", "sharpen", "blur"), new ArrayList<>(cache(home).keySet()));
    }

    private static Bitmap shown(HomeActivity home) {
        ViewGroup gpuView = home.findViewById(R.id.imgv_gpuimageview);
        // The GPU view's first child is an ImageView whose drawable holds the shown bitmap.
        return ((BitmapDrawable) ((ImageView) gpuView.getChildAt(0)).getDrawable()).getBitmap();
    }

    private static Map<?, ?> cache(HomeActivity home) throws Exception {
        // filterCache is a private field of HomeActivity, read by reflection.
        return ReflectionHelpers.getField(home, "filterCache");
    }
}
