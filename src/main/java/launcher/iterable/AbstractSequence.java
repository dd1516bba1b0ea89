/*
 * Declares nothing of its own, so it behaves exactly as BitmapUtils does.
 */
package launcher.iterable;

import app.threading.BitmapUtils;

public abstract class AbstractSequence extends BitmapUtils {
}
