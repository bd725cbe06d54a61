package category;

/** The sticker categories, each with its folder in assets. */
public enum FilterType {
    /**
     * Declaration order gives each category its ordinal. Each folder is a path inside assets.
     */
    FREE("stickers/free"),
    FONTS("stickers/fonts"),
    QUOTES("stickers/quotes");

    private final String folder;

    FilterType(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return folder;
    }
}
