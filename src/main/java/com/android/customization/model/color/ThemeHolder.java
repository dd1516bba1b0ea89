package com.android.customization.model.color;

import android.view.View;

import java.util.function.Supplier;

/**
 * A colour section as the deferred "enable Apply" action sees it (DeferredAction kind 0): the page
 * that hosts it, which finds its Apply control on first use.
 */
public final class ThemeHolder {
    public final Host host;

    public ThemeHolder(Host host) {
        this.host = host;
    }

    /** The hosting page. */
    public static final class Host {
        /** Finds the page's Apply control. */
        public final Supplier<View> toggle;

        public Host(Supplier<View> toggle) {
            this.toggle = toggle;
        }
    }
}
