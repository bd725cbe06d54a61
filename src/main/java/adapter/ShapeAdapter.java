/*
 * Supplies grid cells that show each shape name in the row style of FontAdapter.makeRow, using the
 * default face because no face is set.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/** Grid cells showing each shape by its name. */
public class ShapeAdapter extends ArrayAdapter<String> {
    public ShapeAdapter(Context context, String[] shapes) {
        super(context, 0, shapes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = FontAdapter.makeRow(getContext(), convertView);
        cell.setText(getItem(position));
        return cell;
    }
}
