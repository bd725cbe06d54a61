/*
 * Robolectric tests of the editor's start on the generated photo, its option panel's height
 * toggle, and the back button.
 */
package com.cyderel.curvetext.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyderel.curvetext.R;
import com.cyderel.curvetext.Splash.activity.MainsplshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import curve.GestureTextView;
import util.ImageUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void opensOnThePhotoWithTheGestureLayerReady() throws Exception {
        HomeActivity editor = EditorTestSupport.startEditor();

        // The photo named by the intent's Uri is decoded into the base image view.
        assertNotNull(editor.baseImageView.getDrawable());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imgv_gpuimageview).getVisibility());
        // The gesture layer starts with a single view whose placeholder text asks the user to draw
        // a line.
        assertEquals(1, editor.gestureLayout.getChildCount());
        GestureTextView gesture = editor.getGestureView(0);
        assertEquals("Draw a line with your finger", ReflectionHelpers.getField(gesture, "text"));
        // A positive width shows the envelope layout has been laid out.
        assertTrue(editor.envelopLayout.getWidth() > 0);
    }

    @Test
    public void handleTogglesThePanelBetweenFullAndSmallHeight() throws Exception {
        HomeActivity editor = EditorTestSupport.startEditor();
        View panel = editor.editChangeBaseLayout;

        // pxToDp turns the layout height back to dp: 220 at full size, 110 after one click, and
        // 220 again after a second.
        assertEquals(220, ImageUtils.pxToDp(editor, panel.getLayoutParams().height));
        editor.showHideOption.performClick();
        // runTasks lets posted work finish before the new height is read.
        EditorTestSupport.runTasks();
        assertEquals(110, ImageUtils.pxToDp(editor, panel.getLayoutParams().height));
        editor.showHideOption.performClick();
        EditorTestSupport.runTasks();
        assertEquals(220, ImageUtils.pxToDp(editor, panel.getLayoutParams().height));
    }

    @Test
    public void backReturnsToTheLauncher() throws Exception {
        HomeActivity editor = EditorTestSupport.startEditor();

        editor.findViewById(R.id.vi_back_in_home).performClick();

        // Back starts the launcher activity and finishes the editor.
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainsplshActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
