package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import util.AppConstants;

/** List rows showing each glow's name glowing in its colour (AppConstants.GLOW_COLORS). */
public class GlowAdapter extends BaseAdapter {
    private final Context context;
    private final String[] glows;

    public GlowAdapter(Context context, String[] glows) {
        this.context = context;
        this.glows = glows;
    }

    @Override
    public int getCount() {
        return glows.length;
    }

    @Override
    public Object getItem(int position) {
        return glows[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = FontAdapter.makeRow(context, convertView);
        row.setText(glows[position]);
        int color = AppConstants.GLOW_COLORS[position];
        row.setShadowLayer(color == 0 ? 0 : 12, 0, 0, color);
        return row;
    }
}
