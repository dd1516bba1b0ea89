package com.zenviren.launcher.icon;

/**
 * The icon shape the launcher masks icons with. Each constant carries the value stored under
 * "internal_icon_shape" for it (as written by the shape pickers); sNone means icon shapes are
 * turned off and has no stored value.
 */
public enum AdaptiveIconShape {
    sNone(null),
    CIRCLE("circle"),
    SQUARE("square"),
    SQUIRCLE("squircle"),
    ROUNDED_SQUARE("round_square"),
    TEARDROP("teardrop"),
    ICON_SHAPE_OCTAGON("octagon"),
    ICON_SHAPE_1("shape1"),
    ICON_SHAPE_2("shape2"),
    ICON_SHAPE_3("shape3"),
    ICON_SHAPE_4("shape4"),
    ICON_SHAPE_HIVE("hive"),
    ICON_SHAPE_STAR("star"),
    ICON_SHAPE_ROUND_PENTAGON("round_pentagon"),
    ICON_SHAPE_AMBER("amber"),
    ICON_SHAPE_HEART("heart"),
    ICON_SHAPE_LEMON("lemon"),
    ICON_SHAPE_STAMP("stamp"),
    ICON_SHAPE_5("shape5"),
    ICON_SHAPE_6("shape6"),
    ICON_SHAPE_HEXAGON("hexagon"),
    ICON_SHAPE_ROUND_RECTANGLE("round_rectangle"),
    ICON_SHAPE_7("shape7"),
    ICON_SHAPE_8("shape8"),
    ICON_SHAPE_9("shape9"),
    ICON_SHAPE_10("shape10"),
    ICON_SHAPE_11("shape11"),
    ICON_SHAPE_12("shape12"),
    ICON_SHAPE_13("shape13"),
    ICON_SHAPE_14("shape14"),
    ICON_SHAPE_15("shape15");

    /** The stored "internal_icon_shape" value, null for sNone. */
    public final String key;

    AdaptiveIconShape(String key) {
        this.key = key;
    }
}
