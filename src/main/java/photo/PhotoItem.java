package photo;

/**
 * One picture of the DIY wallpaper editor's lists: a downloadable background or a sticker.
 */
public class PhotoItem {
    public String name;
    /** Full image; for a sticker the image or the zip of its frames. */
    public String url;
    /** Thumbnail shown in the list. */
    public String previewUrl;
    /** Sticker category the item is listed under. */
    public String category;
    /** Local copy of the thumbnail; null when there is none. */
    public String localPath;
    /** True once the thumbnail has been shown, so the list's view holds its bitmap. */
    public boolean loaded;
}
