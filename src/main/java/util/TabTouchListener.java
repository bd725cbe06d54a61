/*
 * Turns single taps on RecyclerView items into OnTabClickListener calls. The GestureDetector
 * recognises the tap, and onInterceptTouchEvent passes on the item under the touch with its
 * adapter position.
 */
package util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a single tap on a RecyclerView item with the item's adapter position. */
public class TabTouchListener implements RecyclerView.OnItemTouchListener {
    private final OnTabClickListener listener;
    private final GestureDetector detector;

    public TabTouchListener(Context context, OnTabClickListener listener) {
        this.listener = listener;
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes detector.onTouchEvent report true on the up event that ends
                // a tap, which is when the click fires.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && detector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            // Returning true intercepts the touch, so the item views get a cancel instead of the
            // up event.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
