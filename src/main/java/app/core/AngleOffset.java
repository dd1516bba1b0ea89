/*
 * Maps a color to an angle: mode 0 returns the fixed offset whatever the color, and any other mode
 * rotates the color's hue by the offset and wraps the result.
 */
package app.core;

import app.color.Cam16Color;

public final class AngleOffset implements FrameFunction, AngleSource {

    public final int mode;
    public final double offset;

    public AngleOffset(double offset, int mode) {
        this.mode = mode;
        this.offset = offset;
    }

    @Override
    public final double evaluate(Cam16Color color) {
        switch (mode) {
            case 0:
                return offset;
            default:
                // Hue shifted by the offset, wrapped into [0, 360)
                double h = color.hue + offset;
                // Example: hue 10 with offset -30 gives -20; -20 % 360 stays -20, so 340 is
                // returned.
                if (h < 0.0d) {
                    double fullTurn = 360;
                    return (h % fullTurn) + fullTurn;
                } else if (h >= 360.0d) {
                    return h % ((double) 360);
                }
                return h;
        }
    }
}
