package export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a view as a JPEG file under the folder in the app's Pictures folder. execute(View...)
 * draws the view on the calling (main) thread; the JPEG is written in the background.
 */
public class ExportTask extends AsyncTask<Bitmap, Void, Uri> {

    public interface ExportCallback {
        void onSaved(Uri uri);
    }

    private final Context context;
    private final String folder;
    private final String fileName;
    private final ExportCallback callback;

    public ExportTask(Context context, String folder, String fileName, ExportCallback callback) {
        this.context = context;
        this.folder = folder;
        this.fileName = fileName;
        this.callback = callback;
    }

    /** Draws views[0] here, on the main thread, then writes it in the background. */
    public void execute(View... views) {
        // Only the first view is drawn. Any others are ignored.
        View view = views[0];
        // Children just made visible (imv_export) have had no layout pass yet
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // Lays the view out at its current bounds, so the export has the on-screen size.
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        // A view with a width or height of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // This hands the bitmap to AsyncTask.execute. A task runs only once, so every export needs
        // a new ExportTask.
        execute(bitmap);
    }

    @Override
    protected Uri doInBackground(Bitmap... bitmaps) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        // The result is not checked. mkdirs also returns false when the folder already exists.
        dir.mkdirs();
        // An export with the same file name overwrites the earlier file.
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written at quality 100. JPEG keeps no transparency.
            bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // A write failure is rethrown on the background thread, so onSaved is never called for
            // it.
            throw new RuntimeException(e);
        }
        // The bitmap is recycled once written and is not used after this.
        bitmaps[0].recycle();
        return Uri.fromFile(file);
    }

    @Override
    protected void onPostExecute(Uri uri) {
        // Runs on the main thread.
        callback.onSaved(uri);
    }
}
