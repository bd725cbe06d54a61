/*
 * Supplies grid cells that show the sticker images of one assets folder, with the names given by
 * the caller. Each time a cell is bound, its bitmap is decoded again from assets through
 * ImageUtils.loadSticker. No bitmap is kept between binds.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import util.ImageUtils;

/** Grid cells showing the stickers of one category (an assets folder). */
public class StickerAdapter extends ArrayAdapter<String> {
    /**
     * The assets folder that is put before each name when a sticker is loaded.
     */
    private final String category;

    public StickerAdapter(Context context, String category, ArrayList<String> names) {
        super(context, 0, names);
        this.category = category;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            Context context = getContext();
            // Cells are 64 dp tall, and their padding is an eighth of that (8 dp).
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        cell.setImageBitmap(ImageUtils.loadSticker(getContext(), category, getItem(position)));
        return cell;
    }
}
