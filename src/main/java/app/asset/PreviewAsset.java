package app.asset;

import asset.AssetDecoder;

/**
 * The image that represents a wallpaper or a picker option in a preview or a grid tile: what
 * WallpaperInfo.j and PickerOption.getPreview hand out. Decoding, the shared executor and
 * delivery are those of {@link AssetDecoder}.
 */
public abstract class PreviewAsset extends AssetDecoder {
}
