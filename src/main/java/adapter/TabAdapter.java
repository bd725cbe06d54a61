/*
 * Supplies the sticker category tabs of a RecyclerView. Each item is an icon over a label, taken
 * from the two arrays at the same position. setLocked only stores the flag, so tabs show the new
 * dimming only once they are bound again, for example after notifyDataSetChanged. The item count
 * follows labels, so iconIds needs at least as many entries.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The sticker categories, icon over label. While locked, the paid ones (all but the first) are dimmed. */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {
    private final Context context;
    private final int[] iconIds;
    private final String[] labels;
    /**
     * While true, every tab after the first is drawn at 40% opacity.
     */
    private boolean locked;

    public TabAdapter(Context context, int[] iconIds, String[] labels) {
        this.context = context;
        this.iconIds = iconIds;
        this.labels = labels;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        // The order of the children matters: TabHolder reads child 0 as the icon and child 1 as
        // the label.
        row.addView(new ImageView(context));
        row.addView(new TextView(context));
        return new TabHolder(row);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, int position) {
        holder.icon.setImageResource(iconIds[position]);
        holder.label.setText(labels[position]);
        holder.itemView.setAlpha(locked && position > 0 ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        TabHolder(LinearLayout row) {
            super(row);
            icon = (ImageView) row.getChildAt(0);
            label = (TextView) row.getChildAt(1);
        }
    }
}
