package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Grid cells showing each shape by its name. */
public class ShapeAdapter extends BaseAdapter {
    private final Context context;
    private final String[] shapes;

    public ShapeAdapter(Context context, String[] shapes) {
        this.context = context;
        this.shapes = shapes;
    }

    @Override
    public int getCount() {
        return shapes.length;
    }

    @Override
    public Object getItem(int position) {
        return shapes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = FontAdapter.makeRow(context, convertView);
        cell.setText(shapes[position]);
        return cell;
    }
}
