/*
 * Supplies glow list rows in the shared row style. Each name gets a shadow in the colour at the
 * same index of AppConstants.GLOW_COLORS.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import util.AppConstants;

/** List rows showing each glow's name glowing in its colour (AppConstants.GLOW_COLORS). */
public class GlowAdapter extends ArrayAdapter<String> {
    public GlowAdapter(Context context, String[] glows) {
        super(context, 0, glows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = FontAdapter.makeRow(getContext(), convertView);
        row.setText(getItem(position));
        int color = AppConstants.GLOW_COLORS[position];
        // Colour 0 ("No glow") gets radius 0, which also removes a shadow left on a recycled row.
        row.setShadowLayer(color == 0 ? 0 : 12, 0, 0, color);
        return row;
    }
}
