package curve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Draws its text along the outline of one of AppConstants.SHAPES (circle, arc, wave, heart),
 * centred in the view. While it is being edited the outline shows as a faint guide.
 */
public class ShapeTextView extends PathTextView {
    private final Paint guide = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";
    private boolean mLocked;
    private int shape;

    public ShapeTextView(Context context) {
        super(context);
        guide.setStyle(Paint.Style.STROKE);
        guide.setColor(Color.GRAY);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /** True while the view is being edited; false once it is done. */
    public void setmLocked(boolean locked) {
        mLocked = locked;
        invalidate();
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    /**
     * Each outline runs clockwise, so the letters stand outside it, and the text is centred on
     * the outline's middle: the top of the circle, arc and heart, the middle of the wave.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // r is 60% of half the smaller side. For example, a 400x300 view gives cx 200, cy 150 and
        // r 90.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.6f;
        path.reset();
        // Any value other than 0, 1 or 2 draws the heart.
        switch (shape) {
            case 0:
                // Starts at 90° (the bottom) and sweeps 360° clockwise, so the path's middle is
                // the top.
                path.addArc(cx - r, cy - r, cx + r, cy + r, 90, 360);
                break;
            case 1:
                // The upper half of an oval 3.2r wide whose top sits at cy - 0.6r. It runs from
                // 180° (left) clockwise over the top.
                path.addArc(cx - 1.6f * r, cy - 0.6f * r, cx + 1.6f * r, cy + 2.6f * r, 180, 180);
                break;
            case 2:
                path.moveTo(cx - 1.6f * r, cy);
                // Runs left to right, rising and then falling, and crosses the centre at its
                // middle.
                path.cubicTo(cx - 0.5f * r, cy - 1.2f * r, cx + 0.5f * r, cy + 1.2f * r, cx + 1.6f * r, cy);
                break;
            default:
                // The heart starts and ends at its bottom point and takes the left lobe first, so
                // the notch at cy - 0.6r is the path's middle.
                path.moveTo(cx, cy + r);
                path.cubicTo(cx - 1.6f * r, cy, cx - 0.8f * r, cy - 1.3f * r, cx, cy - 0.6f * r);
                path.cubicTo(cx + 0.8f * r, cy - 1.3f * r, cx + 1.6f * r, cy, cx, cy + r);
        }
        // The guide is drawn first so the text lies over it.
        if (mLocked) canvas.drawPath(path, guide);
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }
}
