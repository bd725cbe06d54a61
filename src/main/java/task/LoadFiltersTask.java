/*
 * Decodes the photo through LoadImageTask and cuts a 160 by 160 centre thumbnail from it. In the
 * background it then renders each filter's tone curve on the thumbnail as that item's preview. On
 * the main thread it passes the filled list to HomeActivity.setFilterList instead of showing the
 * photo.
 */
package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;

import com.cyderel.curvetext.Activity.HomeActivity;

import java.io.IOException;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import model.FilterItem;

/** Makes each filter's preview of the photo, then lists the filters. */
public class LoadFiltersTask extends LoadImageTask {

    private final List<FilterItem> items;

    public LoadFiltersTask(Context context, HomeActivity home, Uri uri, List<FilterItem> items) {
        super(context, home, uri);
        this.items = items;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // extractThumbnail scales and centre-crops the photo to exactly 160x160, so every preview
        // is rendered from the same small image.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(super.doInBackground(), 160, 160);
        GPUImage gpuImage = new GPUImage(context);
        try {
            for (FilterItem item : items) {
                GPUImageToneCurveFilter filter = new GPUImageToneCurveFilter();
                filter.setFromCurveFileInputStream(
                        context.getAssets().open("filters/" + item.getId() + ".acv"));
                gpuImage.setFilter(filter);
                item.setPreview(gpuImage.getBitmapWithFilterApplied(thumb));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumb;
    }

    @Override
    protected void onPostExecute(Bitmap thumb) {
        home.setFilterList(items);
    }
}
