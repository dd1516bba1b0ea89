/*
 * Pairs an icon resource with the value ColorAdapter stores when this option is clicked.
 */
package app.rgblight.listeners;

/**
 * 颜色选项项
 **/
public final class ColorOption {
    public final int imageRes;
    public final int value;

    public ColorOption(int imageRes, int value) {
        this.imageRes = imageRes;
        this.value = value;
    }
}
