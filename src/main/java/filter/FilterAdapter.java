/*
 * Supplies the filter strip. Each item shows a filter's preview bitmap and name and is marked
 * selected as its FilterItem says. A tap passes the item to HomeActivity.applyFilter, so the
 * context must be a HomeActivity. The views are found by id on every bind, because the holder
 * keeps no references to them.
 */
package filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyderel.curvetext.Activity.HomeActivity;
import com.cyderel.curvetext.R;

import java.util.List;

import model.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<FilterItem> items;

    public FilterAdapter(Context context, List<FilterItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterItem item = items.get(position);
        View view = holder.itemView;
        ((ImageView) view.findViewById(R.id.imv_filter_preview)).setImageBitmap(item.getPreview());
        ((TextView) view.findViewById(R.id.tv_filter_name)).setText(item.getName());
        view.setSelected(item.isSelected());
        // Each bind replaces the click listener, so a recycled view applies the item that is now
        // bound to it.
        view.setOnClickListener(v -> ((HomeActivity) context).applyFilter(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
