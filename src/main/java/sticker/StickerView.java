package sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker placed on the photo. While it is edited (not locked) a finger drags it and a frame
 * shows around it; once locked it ignores touches, so the stickers below the active one stay put.
 */
public class StickerView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint();
    private Bitmap bitmap;
    private boolean locked;
    /**
     * A new sticker starts framed. Only finishEdit clears the frame, and nothing shown here turns
     * it back on.
     */
    private boolean editing = true;
    private float offsetX, offsetY, lastX, lastY;

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        // Draws a 2 dp frame line.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Shows the sticker centred. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Offsets are measured from the centre, so zero places the new bitmap centred.
        offsetX = 0;
        offsetY = 0;
        invalidate();
    }

    /** Paints the sticker's shape in the given colour. */
    public void setColor(int color) {
        // SRC_ATOP replaces the colour but keeps the bitmap's alpha, so transparent parts stay
        // clear.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        invalidate();
    }

    /** Removes the edit frame. */
    public void finishEdit() {
        editing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setBitmap is called.
        if (bitmap == null) return;
        // For example, a view 800 wide and a bitmap 200 wide give left = 300 + offsetX.
        float left = (getWidth() - bitmap.getWidth()) / 2f + offsetX;
        float top = (getHeight() - bitmap.getHeight()) / 2f + offsetY;
        canvas.drawBitmap(bitmap, left, top, paint);
        if (editing) {
            canvas.drawRect(left, top, left + bitmap.getWidth(), top + bitmap.getHeight(), framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views beneath.
        if (locked) return false;
        // A down event only records the point, so the sticker moves by the finger's travel and
        // never jumps to it.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += event.getX() - lastX;
            offsetY += event.getY() - lastY;
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        // Returns true on down so that the view receives the moves that follow.
        return true;
    }
}
