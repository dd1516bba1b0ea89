package app.ui.actions;

import options.CustomizationOption;

import java.util.function.Predicate;

/**
 * Accepts the option that is applied now, as fragment's options manager reports it.
 */
public final class CurrentOptionFilter implements Predicate<Object> {
    private final GridFragment fragment;

    public CurrentOptionFilter(GridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean test(Object option) {
        return ((CustomizationOption) option).isActive(fragment.optionsManager);
    }
}
