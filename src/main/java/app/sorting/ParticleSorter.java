package app.sorting;

import java.io.File;
import java.util.Comparator;

import animation.Particle;

/**
 * Comparator of two kinds. Kind 1 orders files newest first (by last-modified time), as the DIY
 * editor does to find the photo just cropped; kind 2 orders live-effect particles from far to
 * near (by depth, offsetZ; the eye sits on the +z side) so that blending draws the nearer ones on
 * top.
 */
public final class ParticleSorter implements Comparator<Object> {
    public final int kind;

    public ParticleSorter(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 1) {
            return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
        }
        return Float.compare(((Particle) a).offsetZ, ((Particle) b).offsetZ);
    }
}
