/*
 * A Callable whose result depends on kind. Kind 0 hands back the stored target as a ColorResult,
 * and any other kind counts the colors that a ColorStore's repository returns. The target's type
 * must match the kind, or the cast throws.
 */
package app.wallpaper.listener;

import java.util.List;
import java.util.concurrent.Callable;

import app.store.ColorStore;

public final class ColorCallable implements Callable {
    public final int kind;
    public final Object target;

    public ColorCallable(Object task, int i) {
        this.kind = i;
        this.target = task;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                return (ColorResult) this.target;
            }
            default: {
                ColorStore store = (ColorStore) this.target;
                List colors = store.repository.getColors(true);
                if (colors == null) {
                    // A null list counts as zero colors, so this branch always yields a count.
                    return 0;
                }
                return colors.size();
            }
        }
    }
}
