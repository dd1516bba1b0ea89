/*
 * Supplies stream filters chosen by an int kind, each testing one shape of input: picker options,
 * sections, nodes, map entries or launcher items. Its and, or and negate keep Predicate's default
 * behaviour for every kind.
 */
package com.android.wallpaper.module;

import com.android.wallpaper.model.WallpaperSectionController;
import com.zenviren.launcher.ItemInfo;

import group.GroupNode;
import node.Node;
import node.NodeKeys;
import app.wallpaper.listener.PickerOption;
import app.wallpaper.listener.WallpaperListOption;
import app.wallpaper.listener.WallpaperSection;

import java.util.function.Predicate;

import java.util.Map;

public final class WallpaperPredicate implements Predicate {

    private final int kind;

    public WallpaperPredicate(int kind) {
        this.kind = kind;
    }

    public final Predicate and(Predicate other) {
        int kind = this.kind;
        return Predicate.super.and(other);
    }

    /**
     * Every branch returns the same default negation, so the kind makes no difference here.
     */
    public final Predicate negate() {
        switch(this.kind) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            case 3:
                return Predicate.super.negate();
            case 4:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    public final Predicate or(Predicate other) {
        int kind = this.kind;
        return Predicate.super.or(other);
    }


    public final boolean test(Object o) {
        boolean result;
        switch(this.kind) {
            case 0:
                // The value is cast first, so one of the wrong type throws instead of returning
                // false; null passes the cast and tests false.
                result = (PickerOption)o instanceof WallpaperListOption;
                break;
            case 1:
                result = (WallpaperSection)o instanceof WallpaperSectionController;
                break;
            case 2:
                Node node = (Node)o;
                result = node instanceof GroupNode && ((GroupNode)node).isActive();
                break;
            case 3:
                Node other = (Node)o;
                // True for a GroupNode whose items are not empty, since XOR with true negates
                // isEmpty.
                result = other instanceof GroupNode && other.items.isEmpty() ^ true;
                break;
            case 4:
                // True when the entry's key is not in EXCLUDED_KEYS.
                result = NodeKeys.EXCLUDED_KEYS.contains(((Map.Entry)o).getKey()) ^ true;
                break;
            default:
                // Any kind outside 0 to 4 matches only null items.
                result = (ItemInfo)o == null;
        }

        return result;
    }
}
