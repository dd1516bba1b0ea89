package shapes;

/**
 * How an icon is fitted to the chosen icon shape.
 */
public enum ShapeMode {
    /** The icon's visible art is scaled up to fill the shape and cut to its outline. */
    STANDARD,
    /** The whole icon is kept, shrunk to sit inside the shape on a white backdrop of that shape. */
    ALTERNATE
}
