package com.zenviren.launcher;

import app.dispatch.TaggedCallback;
import iconpicker.IconDecoratorSection;
import launcher.iconback.IconBackSection;

/**
 * Runs on a section's view after its choice was stored (TaggedCallback.onSuccess): enables the
 * section's view when the customization provider is available, disables it otherwise. Kind 1 is
 * the icon-decorator section, kind 2 the icon-back section.
 */
public final class PostDisplayRunnable implements Runnable {
    public final TaggedCallback callback;
    public final boolean available;
    public final int kind;

    public PostDisplayRunnable(TaggedCallback callback, boolean available, int kind) {
        this.callback = callback;
        this.available = available;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((IconDecoratorSection) callback.target).sectionView.setEnabled(available);
                return;
            default:
                ((IconBackSection) callback.target).sectionView.setEnabled(available);
                return;
        }
    }
}
