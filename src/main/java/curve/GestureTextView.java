package curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * Draws its text along the line the finger draws on it. Its context (HomeActivity) is told when
 * a line starts and when one has been drawn.
 */
public class GestureTextView extends PathTextView {

    /**
     * The view's context must implement this. onTouchEvent casts getContext() to it, so any other
     * context throws ClassCastException.
     */
    public interface GestureCallback {
        void onGestureStart();

        void onGestureDrawn();
    }

    private final Path path = new Path();
    private String text = "";
    private boolean startDraw;
    private boolean mLocked;
    /**
     * Becomes true once a line has been drawn, and nothing shown here sets it back.
     */
    private boolean gesture;
    private boolean moved;
    private float lastX, lastY;

    public GestureTextView(Context context) {
        super(context);
    }

    /** While true, the text lies on the default line of prepareDraw until a line is drawn. */
    public void setStartDraw(boolean startDraw) {
        this.startDraw = startDraw;
    }

    /** True while the view is being edited and takes touches; false once it is done. */
    public void setmLocked(boolean locked) {
        mLocked = locked;
    }

    public void setTextDraw(String text) {
        this.text = text;
        invalidate();
    }

    /** Lays the default line: straight across the middle of the view. */
    public void prepareDraw() {
        path.reset();
        // The default line spans 90% of the width, starting 5% in from the left edge. onDraw fits
        // the text to that same 0.9 width.
        path.moveTo(getWidth() * 0.05f, getHeight() / 2f);
        path.lineTo(getWidth() * 0.95f, getHeight() / 2f);
        invalidate();
    }

    public boolean hasGesture() {
        return gesture;
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is zero before the first layout, so the default line is laid again once the
        // real size is known.
        if (startDraw) prepareDraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 1000 px wide view gives a 900 px line, so text measuring 1800 px at size
        // 50 is drawn at size 25.
        float size = paint.getTextSize();
        // The default line holds the whole text: text longer than the line is drawn smaller
        if (startDraw) paint.setTextSize(Math.min(size, size * getWidth() * 0.9f / paint.measureText(text)));
        canvas.drawTextOnPath(text, path, 0, 0, paint);
        // Restores the size so the shrink lasts for this frame only and the chosen size is kept.
        paint.setTextSize(size);
    }

    /** A new line replaces the old one from its first move, so a mere tap keeps the old line. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false while not being edited, so touches pass through to the views beneath.
        if (!mLocked) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                ((GestureCallback) getContext()).onGestureStart();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved) {
                    path.reset();
                    // The line starts at the down point saved in lastX/lastY, not at the first
                    // move.
                    path.moveTo(lastX, lastY);
                    startDraw = false;
                    moved = gesture = true;
                }
                // Each segment bends toward the previous point and ends halfway to the new one,
                // which smooths the line.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    path.lineTo(x, y);
                    ((GestureCallback) getContext()).onGestureDrawn();
                }
                break;
        }
        // Saved after every event, because ACTION_MOVE reads these as the previous point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
