/*
 * Holds one filter as read from JSON: its id, name and selected flag. The preview is transient, so
 * Gson skips it; it is set later, once the preview has been rendered.
 */
package model;

import android.graphics.Bitmap;

/** A filter of res/raw/data; its curve is assets/filters/<id>.acv. */
public class FilterItem {

    private int id;
    private String name;
    private boolean selected;
    private transient Bitmap preview;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getPreview() {
        return preview;
    }

    public void setPreview(Bitmap preview) {
        this.preview = preview;
    }
}
