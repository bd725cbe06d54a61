package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyderel.curvetext.Activity.HomeActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/** Caches the filter under its action, then shows the photo with all cached filters. */
public class ApplyEffectTask extends LoadImageTask {

    private final GPUImage gpuImage;

    // On the main thread, as the cache is shared.
    public ApplyEffectTask(Context context, HomeActivity home, String action, GPUImageFilter filter,
                           Uri uri, LinkedHashMap<String, GPUImageFilter> cache) {
        super(context, home, uri);
        // An action already in the cache has its filter replaced in place. LinkedHashMap keeps the
        // order in which actions first arrived, and the filters apply in that order.
        cache.put(action, filter);
        gpuImage = new GPUImage(context);
        // Takes a copy of the cached filters here, so later cache changes do not affect this task.
        gpuImage.setFilter(new GPUImageFilterGroup(new ArrayList<>(cache.values())));
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // The photo is decoded by the parent task, then passed through the whole filter group.
        return gpuImage.getBitmapWithFilterApplied(super.doInBackground());
    }
}
