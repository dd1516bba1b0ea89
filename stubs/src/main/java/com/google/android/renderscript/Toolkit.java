/*
 * Stand-in for Google's RenderScript Intrinsics Replacement Toolkit (served only outside the package
 * registries that this build reaches, with native code). Only the member the app calls: a blur done
 * in Java as three passes of a box blur, which approximate the Toolkit's Gaussian blur.
 */
package com.google.android.renderscript;

import android.graphics.Bitmap;

public final class Toolkit {
    public static final Toolkit INSTANCE = new Toolkit();

    private Toolkit() {
    }

    /** A blurred copy of inputBitmap (ARGB_8888); radius is 1 to 25 pixels, as in the Toolkit. */
    public Bitmap blur(Bitmap inputBitmap, int radius) {
        if (radius < 1 || radius > 25) {
            throw new IllegalArgumentException("radius must be in 1..25, was " + radius);
        }
        int width = inputBitmap.getWidth();
        int height = inputBitmap.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        inputBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int boxRadius = Math.max(1, radius / 3);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, boxRadius, true);
            boxBlur(buffer, pixels, width, height, boxRadius, false);
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    /** One box pass along rows (horizontal) or columns, with edges clamped. */
    private static void boxBlur(int[] in, int[] out, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0;
                for (int k = -r; k <= r; k++) {
                    int j = Math.min(length - 1, Math.max(0, i + k));
                    int c = in[horizontal ? line * width + j : j * width + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                }
                out[horizontal ? line * width + i : i * width + line] =
                        (a / window) << 24 | (red / window) << 16 | (green / window) << 8 | (blue / window);
            }
        }
    }
}
