package com.cyderel.curvetext.Activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the editor on a photo as the launcher does (the photo's Uri as the intent's data), and
 * runs the background tasks it starts.
 */
class EditorTestSupport {

    /**
     * Replaced by every startEditor; runTasks drains the one from the latest start.
     */
    private static PausedExecutorService executor;

    /** A 400 x 300 photo, blue with a white left half, saved as a JPEG in the app's files. */
    static Uri writePhoto() throws IOException {
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 200; x++) for (int y = 0; y < 300; y++) photo.setPixel(x, y, Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // At quality 95 the decoded colours are close but not exact, so pixel checks must
            // allow for error.
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    static ActivityController<HomeActivity> startEditor(Intent intent) {
        executor = new PausedExecutorService();
        // AsyncTasks queue here and run only inside runTasks, never on their own.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        runTasks();
        return controller;
    }

    static HomeActivity startEditor() throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).setData(writePhoto());
        return startEditor(intent).get();
    }

    /** The view as it draws itself. */
    static Bitmap render(View view) {
        // The view must be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Runs the queued background tasks and what they post to the main thread, until none is left. */
    static void runTasks() {
        // A posted step may start another task, so the loop repeats until the executor is empty.
        do {
            executor.runAll();
            shadowOf(getMainLooper()).idle();
        } while (executor.hasQueuedTasks());
    }
}
