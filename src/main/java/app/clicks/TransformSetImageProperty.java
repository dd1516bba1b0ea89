/*
 * Lets property animators drive a TransformSetImageView: get returns the view's offset, and set
 * passes a Float to setProgress.
 */
package app.clicks;

import android.util.Property;

import com.welrovan.theme.store.TransformSetImageView;

public final class TransformSetImageProperty extends Property {
    @Override
    public final Object get(Object obj) {
        return ((TransformSetImageView) obj).offset;
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((TransformSetImageView) obj).setProgress((Float) obj2);
    }

    public TransformSetImageProperty(Class valueType, String name) {
        super(valueType, name);
    }
}
