package app.math;

import java.util.ArrayList;

/**
 * The home screen as the live-effect layer sees it: asked on every frame of a looping frame
 * animation for the screen positions of the icons that the animation plays over. points receives
 * the positions; idle says whether the animation is between plays.
 */
public interface ColorOptionBase {
    void onRequestIconLocation(ArrayList points, boolean idle);
}
