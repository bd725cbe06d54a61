// Plain stand-in for GPUImage (needs OpenGL ES, none here): nothing renders.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {

    private GPUImageFilter filter;

    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // Returns the input itself; GPUImage returns a new filtered bitmap.
        return bitmap;
    }
}
