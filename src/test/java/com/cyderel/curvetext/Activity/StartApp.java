package com.cyderel.curvetext.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyderel.curvetext.R;
import com.cyderel.curvetext.Splash.activity.MainsplshActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, kept out of the test run: Robolectric hosts the app, the launcher's gallery pick is
 * answered with the photo named by -Dphoto, and the editor's screen is written to target/start.png.
 * mvn -q test -Dtest=StartApp -Dphoto=/path/to/photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainsplshActivity launcher = Robolectric.buildActivity(MainsplshActivity.class).setup().get();
        launcher.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Without -Dphoto the property is null and new File throws NullPointerException.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // The launcher answers the result by starting the editor; that same intent starts it here.
        HomeActivity editor = EditorTestSupport.startEditor(shadow.getNextStartedActivity()).get();
        // The decor view is rendered so the whole window is in the picture.
        Bitmap bitmap = EditorTestSupport.render(editor.getWindow().getDecorView());
        // Relative to the working directory; target must already exist or opening the stream
        // fails.
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("The editor's screen is in " + out.getAbsolutePath());
    }
}
