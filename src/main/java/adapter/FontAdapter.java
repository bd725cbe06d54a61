/*
 * Supplies the rows of a font list. Each row shows a font file's name without its ".ttf" ending,
 * drawn in that font. The typefaces are loaded once in the constructor, in the same order as the
 * names, so getView only looks them up by position. makeRow builds the shared row view, which
 * GlowAdapter and ShapeAdapter also use.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyderel.curvetext.R;

import util.ImageUtils;

/** List rows showing each font's name in its own face. */
public class FontAdapter extends ArrayAdapter<String> {
    /**
     * Runs parallel to the adapter's items: entry i is the face loaded from fonts[i].
     */
    private final Typeface[] typefaces;

    public FontAdapter(Context context, String[] fonts) {
        // Resource id 0 is never inflated, because getView builds each row in code.
        super(context, 0, fonts);
        typefaces = new Typeface[fonts.length];
        for (int i = 0; i < fonts.length; i++) typefaces[i] = ImageUtils.getTypeface(context, fonts[i]);
    }

    /** A row of white text that shows the accent colour while its list item is checked. */
    static TextView makeRow(Context context, View convertView) {
        // A recycled row already has its padding, colours and background, so only the text and
        // face are left for the caller to set.
        if (convertView != null) return (TextView) convertView;
        // Converts 12 dp to pixels; at density 2.0 this gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setPadding(padding, padding, padding, padding);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(context.getColor(R.color.text));
        row.setTextSize(18);
        StateListDrawable background = new StateListDrawable();
        // The accent shows only while the row is activated, which a list in choice mode sets on
        // its checked rows. Otherwise the background is empty.
        background.addState(new int[]{android.R.attr.state_activated},
                new ColorDrawable(context.getColor(R.color.accent)));
        row.setBackground(background);
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = makeRow(getContext(), convertView);
        // For example, "Serif-Bold.ttf" shows as "Serif-Bold".
        row.setText(getItem(position).replace(".ttf", ""));
        row.setTypeface(typefaces[position]);
        return row;
    }
}
