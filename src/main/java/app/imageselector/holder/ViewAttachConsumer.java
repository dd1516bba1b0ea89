/*
 * For each WallpaperSection it receives, posts a PreviewAttachRunnable to the owner fragment's
 * scrollView. The attach work therefore runs later on that view's queue, using the loading view,
 * preview view and container captured at construction.
 */
package app.imageselector.holder;

import android.view.View;
import android.view.ViewGroup;

import java.util.function.Consumer;

import app.wallpaper.listener.WallpaperSection;

public final class ViewAttachConsumer implements Consumer {

    public final View loadingView;
    public final IconStyleFragment owner;
    public final View previewView;
    public final ViewGroup container;

    public ViewAttachConsumer(IconStyleFragment owner, View loadingView, View previewView, ViewGroup container) {
        this.owner = owner;
        this.loadingView = loadingView;
        this.previewView = previewView;
        this.container = container;
    }

    @Override
    public final void accept(Object obj) {
        WallpaperSection wallpaperSection = (WallpaperSection) obj;
        IconStyleFragment fragment = this.owner;
        // This local named previewView holds loadingView; the previewView field is passed
        // separately as the fourth argument.
        View previewView = loadingView;
        fragment.scrollView.post(new PreviewAttachRunnable(fragment, previewView, wallpaperSection, this.previewView, container));
    }
}
