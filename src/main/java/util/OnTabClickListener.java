/*
 * Callback that gets a tapped item's view and its position.
 */
package util;

import android.view.View;

public interface OnTabClickListener {
    void onItemClick(View v, int position);
}
