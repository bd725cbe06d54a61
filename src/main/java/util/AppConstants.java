package util;

/** The choices offered by the text panel and the shape grid. */
public class AppConstants {
    /** Font files in assets/fonts; the font list starts on row 1. */
    public static final String[] FONTS = {"Mono.ttf", "Serif-Bold.ttf", "Sans-Light.ttf"};

    /** Glow names; row 0 means no glow. */
    public static final String[] GLOWS = {"No glow", "White", "Gold", "Cyan", "Pink"};

    /** Glow colours in the order of GLOWS; 0 means no glow. */
    public static final int[] GLOW_COLORS = {0, 0xFFFFFFFF, 0xFFFFC107, 0xFF00E5FF, 0xFFFF4081};

    /** Shape names; the index is the ShapeTextView.setShape argument. */
    public static final String[] SHAPES = {"Circle", "Arc", "Wave", "Heart"};
}
