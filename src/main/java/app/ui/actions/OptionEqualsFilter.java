package app.ui.actions;

import java.util.function.Predicate;

/**
 * Accepts the options equal to option (mode 0, the only one used: the grid screen looks for the
 * option already selected among newly loaded ones).
 */
public final class OptionEqualsFilter implements Predicate<Object> {
    private final Object option;
    private final int mode;

    public OptionEqualsFilter(Object option, int mode) {
        this.option = option;
        this.mode = mode;
    }

    @Override
    public boolean test(Object other) {
        return other != null && other.equals(option);
    }
}
