package curve;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import util.AppConstants;
import util.ImageUtils;

/**
 * The text style that the line and shape text views share. A new view starts on font row 1,
 * #CE5F5C and size 50, the defaults that HomeActivity.resetControls shows.
 */
abstract class PathTextView extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    PathTextView(Context context) {
        super(context);
        // Centre alignment places the text on the middle of each path, since drawTextOnPath is
        // called with no offset.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#CE5F5C"));
        // Must stay on the font row that HomeActivity.resetControls shows as the default (row 1).
        paint.setTypeface(ImageUtils.getTypeface(context, AppConstants.FONTS[1]));
        setSize(50);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setFont(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    /** Colour 0 removes the glow. */
    public void setGlowColor(int color) {
        // Colour 0 clears the layer so that no shadow is drawn at all.
        if (color == 0) paint.clearShadowLayer();
        else paint.setShadowLayer(10, 0, 0, color);
        invalidate();
    }

    public void setSize(float size) {
        paint.setTextSize(size);
        invalidate();
    }
}
