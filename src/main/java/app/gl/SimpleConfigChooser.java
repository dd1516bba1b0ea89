package app.gl;

/**
 * Fallback config chooser used when an engine was given none: the requested colour sizes with
 * a depth buffer.
 */
public final class SimpleConfigChooser extends EglConfigChooser {

    public SimpleConfigChooser(int red, int green, int blue, int depth, int version) {
        super(red, green, blue, depth, version);
    }
}
