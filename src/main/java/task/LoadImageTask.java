/*
 * Opens the Uri through the content resolver and decodes it in the background, then shows the
 * bitmap in HomeActivity on the main thread. Subclasses call this doInBackground to get the
 * decoded photo and change what happens afterwards.
 */
package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.cyderel.curvetext.Activity.HomeActivity;

import java.io.IOException;
import java.io.InputStream;

/** Decodes the photo off the main thread, then shows it. */
public class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {

    protected final Context context;
    protected final HomeActivity home;
    private final Uri uri;

    public LoadImageTask(Context context, HomeActivity home, Uri uri) {
        this.context = context;
        this.home = home;
        this.uri = uri;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // A failed open gives null, as does data that cannot be decoded; in both cases
            // onPostExecute shows nothing.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) home.showImage(bitmap);
    }
}
