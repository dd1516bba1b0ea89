package com.renmeria.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;

/**
 * Transparent GLES 2 surface laid over a DIY wallpaper preview; the caller sets a
 * render.StickerRenderer that plays the animated stickers on it.
 */
public class StickerGLView extends GLSurfaceView {

    public StickerGLView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }
}
