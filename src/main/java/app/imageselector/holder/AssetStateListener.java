package app.imageselector.holder;

/**
 * Hears how a shown asset fares: its loading progress and whether its screen holds the focus.
 * StickerAssetLoader passes both on to the listener it holds.
 */
public interface AssetStateListener {
    void onProgress(int progress);

    void onFocusChanged(boolean isFocused);
}
