package shape.picker;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

/**
 * The icon shapes the style picker offers, by the name the settings store for them
 * (FileCloser.getShapeByName maps a stored name to its shape). Each geometric shape has its
 * outline as SVG path data in a 100 by 100 box; the drawn shapes (flowers, the numbered shapes,
 * the fruit and objects) have no path here, and the shape grid shows them by their pictures
 * (ic_butterfly, ic_shape1 and so on). DEFAULT is the launcher's own circle.
 */
public enum ShapeType {
    DEFAULT("default", "M50,0 A50,50 0 1 1 50,100 A50,50 0 1 1 50,0 Z"),
    SQUARE("square", "M0,0 H100 V100 H0 Z"),
    HEXAGON("hexagon", "M50.0,0.0 L93.3,25.0 L93.3,75.0 L50.0,100.0 L6.7,75.0 L6.7,25.0 Z"),
    FLOWER_1("flower_1", null),
    FLOWER_2("flower_2", null),
    FLOWER_3("flower_3", null),
    FLOWER_4("flower_4", null),
    FLOWER_5("flower_5", null),
    FLOWER_6("flower_6", null),
    FLOWER_7("flower_7", null),
    FLOWER_8("flower_8", null),
    FLOWER_9("flower_9", null),
    FLOWER_10("flower_10", null),
    FLOWER_11("flower_11", null),
    FLOWER_12("flower_12", null),
    CIRCLE("circle", "M50,0 A50,50 0 1 1 50,100 A50,50 0 1 1 50,0 Z"),
    SQUIRCLE("squircle", "M50,0 C10,0 0,10 0,50 C0,90 10,100 50,100 C90,100 100,90 100,50 C100,10 90,0 50,0 Z"),
    IOS_ROUNDSQ("ios_roundsq", "M22.5,0 H77.5 A22.5,22.5 0 0 1 100,22.5 V77.5 A22.5,22.5 0 0 1 77.5,100 H22.5 A22.5,22.5 0 0 1 0,77.5 V22.5 A22.5,22.5 0 0 1 22.5,0 Z"),
    TEARDROP("teardrop", "M50,0 A50,50 0 0 1 100,50 V100 H50 A50,50 0 0 1 50,0 Z"),
    OCTAGON("octagon", "M96.2,69.1 L69.1,96.2 L30.9,96.2 L3.8,69.1 L3.8,30.9 L30.9,3.8 L69.1,3.8 L96.2,30.9 Z"),
    FRIED_EGG("fried_egg", null),
    SHAPE_1("shape1", null),
    SHAPE_2("shape2", null),
    SHAPE_3("shape3", null),
    SHAPE_4("shape4", null),
    SHAPE_5("shape5", null),
    SHAPE_6("shape6", null),
    SHAPE_7("shape7", null),
    SHAPE_8("shape8", null),
    SHAPE_9("shape9", null),
    SHAPE_10("shape10", null),
    SHAPE_11("shape11", null),
    SHAPE_12("shape12", null),
    SHAPE_13("shape13", null),
    SHAPE_14("shape14", null),
    SHAPE_15("shape15", null),
    BUTTERFLY("butterfly", null),
    FIRE("fire", null),
    HIVE("hive", null),
    MILK("milk", null),
    STAR("star", "M50.0,0.0 L62.9,32.2 L97.6,34.5 L70.9,56.8 L79.4,90.5 L50.0,72.0 L20.6,90.5 L29.1,56.8 L2.4,34.5 L37.1,32.2 Z"),
    ROUND_PENTAGON("round_pentagon", "M50.0,0.0 L97.6,34.5 L79.4,90.5 L20.6,90.5 L2.4,34.5 Z"),
    AMBER("amber", null),
    CLOUD("cloud", null),
    HEART("heart", "M50,95 C20,72 0,55 0,30 C0,12 14,0 29,0 C39,0 46,5 50,13 C54,5 61,0 71,0 C86,0 100,12 100,30 C100,55 80,72 50,95 Z"),
    LEMON("lemon", null),
    MANGO("mango", null),
    STAMP("stamp", null),
    SUGAR("sugar", null),
    TOAST("toast", null),
    SQUARE_SMALL_CORNER("square_small_corner", "M8,0 H92 A8,8 0 0 1 100,8 V92 A8,8 0 0 1 92,100 H8 A8,8 0 0 1 0,92 V8 A8,8 0 0 1 8,0 Z"),
    ROUND_RECTANGLE("round_rectangle", "M14,0 H86 A14,14 0 0 1 100,14 V86 A14,14 0 0 1 86,100 H14 A14,14 0 0 1 0,86 V14 A14,14 0 0 1 14,0 Z"),
    ROUND_SQUARE("round_square", "M28,0 H72 A28,28 0 0 1 100,28 V72 A28,28 0 0 1 72,100 H28 A28,28 0 0 1 0,72 V28 A28,28 0 0 1 28,0 Z");

    /** The name stored in the settings, e.g. "squircle". */
    public final String key;
    /** The outline in a 100 by 100 box. */
    public final Outline outline;

    ShapeType(String key, String pathData) {
        this.key = key;
        this.outline = new Outline(pathData);
    }

    /** Whether the shape has an outline path of its own. */
    public boolean hasPath() {
        return outline.path != null;
    }

    /** A shape's outline: its SVG path data and the Path made from it, both null for a drawn shape. */
    public static final class Outline {
        public final String pathData;
        public final Path path;

        Outline(String pathData) {
            this.pathData = pathData;
            this.path = pathData == null ? null : PathParser.createPathFromPathData(pathData);
        }
    }
}
