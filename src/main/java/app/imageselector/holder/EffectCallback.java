/*
 * Interface through which the icon edit sheet's slider hands its values to whatever is listening.
 */
package app.imageselector.holder;

public interface EffectCallback {
    void applyFraction(float fraction);

    void applyScale(float scale);

    void applyOffset(float offset);
}
