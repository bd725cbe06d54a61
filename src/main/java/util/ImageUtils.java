/*
 * Gathers the static helpers used across the screens: checking for share targets, file paths of
 * exported images, typefaces from assets/fonts, the soft keyboard, listing and loading stickers
 * from assets, a picture's on-screen bounds in an ImageView, and emptying the cache folder. None
 * of them keeps state; each works only from the Context or view passed in.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class ImageUtils {

    /**
     * True when some app on the device takes a shared image.
     */
    public static boolean canShare(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // An empty result means no activity accepts ACTION_SEND with image/jpeg.
        return !context.getPackageManager().queryIntentActivities(share, 0).isEmpty();
    }

    /**
     * The file path of a saved image, which is kept under a file Uri.
     */
    public static String getPath(Context context, Uri uri) {
        // For a file Uri, such as the one ExportTask returns, the path is the file's absolute
        // path.
        return uri.getPath();
    }

    public static Typeface getTypeface(Context context, String font) {
        // font is a file name inside assets/fonts; for example, "Mono.ttf" opens fonts/Mono.ttf. A
        // missing file makes createFromAsset throw.
        return Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
    }

    public static void showKeyboard(EditText editText, Context context) {
        // Focus comes first, because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The sticker file names of a category, which is a folder in assets, in name order.
     */
    public static ArrayList<String> listStickers(Context context, String category) {
        ArrayList<String> names = new ArrayList<>();
        try {
            String[] files = context.getAssets().list(category);
            // AssetManager.list returns names in no fixed order, so they are sorted here. If
            // listing fails, the returned list stays empty.
            Arrays.sort(files);
            names.addAll(Arrays.asList(files));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return names;
    }

    public static Bitmap loadSticker(Context context, String category, String name) {
        try (InputStream in = context.getAssets().open(category + "/" + name)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoded as mutable, so the returned bitmap can be changed in place.
            options.inMutable = true;
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture's {left, top, width, height} in the view's pixels, as its image matrix shows it.
     */
    public static int[] getImageBounds(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        // With no picture, the whole view counts as the bounds.
        if (drawable == null) return new int[]{0, 0, imageView.getWidth(), imageView.getHeight()};
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);
        // For example, a 1000x500 picture scaled by 0.5 and translated by (40, 120), in a view
        // with padding 8, gives {48, 128, 500, 250}.
        int width = Math.round(drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]);
        int height = Math.round(drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y]);
        int left = imageView.getPaddingLeft() + Math.round(values[Matrix.MTRANS_X]);
        int top = imageView.getPaddingTop() + Math.round(values[Matrix.MTRANS_Y]);
        return new int[]{left, top, width, height};
    }

    public static int pxToDp(Context context, float px) {
        // For example, 48 px at density 3.0 gives 16 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static File getCache(Context context) {
        return context.getCacheDir();
    }

    public static void clearCache(Context context) {
        deleteContents(getCache(context));
    }

    private static void deleteContents(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null for something that is not a folder or on an I/O error, which ends
        // the recursion there.
        if (files == null) return;
        for (File file : files) {
            // Each subfolder is emptied first, because File.delete fails on a folder that still
            // holds files. A failed delete is ignored.
            if (file.isDirectory()) deleteContents(file);
            file.delete();
        }
    }
}
