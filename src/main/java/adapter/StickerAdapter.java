package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import util.ImageUtils;

/** Grid cells showing the stickers of one category (an assets folder). */
public class StickerAdapter extends BaseAdapter {
    private final Context context;
    private final String category;
    private final ArrayList<String> names;

    public StickerAdapter(Context context, String category, ArrayList<String> names) {
        this.context = context;
        this.category = category;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            cell.setPadding(size / 8, size / 8, size / 8, size / 8);
        }
        cell.setImageBitmap(ImageUtils.loadSticker(context, category, names.get(position)));
        return cell;
    }
}
