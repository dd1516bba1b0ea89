package app.colorpicker;

/**
 * Receives the value a colour or gradient picker settles on (an Int colour or a GradientSpec,
 * depending on the picker). The return value is unused (Kotlin Unit).
 */
public interface ColorSelectedCallback {
    Object invoke(Object value);
}
