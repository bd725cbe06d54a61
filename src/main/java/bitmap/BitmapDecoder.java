package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapDecoder {

    /** Decodes the picture at the largest size within maxWidth x maxHeight (never enlarged). */
    public static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the picture's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // The scale is capped at 1 so smaller pictures are never enlarged.
        float scale = Math.min(1f, Math.min((float) maxWidth / options.outWidth,
                (float) maxHeight / options.outHeight));
        // For example, 4000x3000 into 1000x1000 gives a scale of 0.25, an output of 1000x750 and a
        // sample size of 4.
        int width = Math.round(options.outWidth * scale);
        int height = Math.round(options.outHeight * scale);
        // Sampled down while not below the target size, then scaled to it.
        options.inSampleSize = Integer.highestOneBit((int) (1 / scale));
        options.inJustDecodeBounds = false;
        return Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(data, 0, data.length, options),
                width, height, true);
    }
}
