/*
 * Filters by kind. Kind 0 keeps map entries with a non-null value. Kind 1 keeps nodes whose
 * IconMarkBean tag is "dec". Every other kind keeps nodes tagged "back". The and, negate and or
 * overrides defer to the interface defaults in all branches, so combining these filters behaves
 * like combining any Predicate.
 */
package com.android.customization.model.color;

import android.text.TextUtils;

import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Predicate;

import java.util.Map;

public final class IconMarkFilter implements Predicate {
    public final int kind;

    public IconMarkFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Predicate and(Predicate predicate) {
        switch (kind) {
            default:
                return Predicate.super.and(predicate);
        }
    }

    @Override
    public Predicate negate() {
        switch (kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    @Override
    public Predicate or(Predicate predicate) {
        switch (kind) {
            default:
                return Predicate.super.or(predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) obj;
                // Only the value is checked; an entry with a null key still passes.
                if (entry.getValue() != null) {
                    return true;
                }
                return false;
            case 1:
                // The node's resources must be an IconMarkBean or the cast throws.
                // TextUtils.equals returns false when only one side is null, so a null tag never
                // matches.
                return TextUtils.equals("dec", ((IconMarkBean) ((NodeBean) obj).getResources()).tag);
            default:
                return TextUtils.equals(((IconMarkBean) ((NodeBean) obj).getResources()).tag, "back");
        }
    }
}
