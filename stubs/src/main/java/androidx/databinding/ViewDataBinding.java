// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served by any Maven
// registry). Provides what the app's generated *Binding/*BindingImpl classes and mappers call:
// the constructor, getRoot, setRootTag, requestRebind, executePendingBindings and mapBindings,
// which collects the views of an inflated layout into the array those classes read back.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public abstract class ViewDataBinding {
    private final View mRoot;
    private boolean mRebindPending;
    private final Runnable mRebind = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mRebindPending = false;
            }
            executePendingBindings();
        }
    };

    /** localFieldCount: number of observed fields; nothing is observed here, so it is unused. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    /** Runs the pending binding pass now, if there is one. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Schedules executePendingBindings on the root's UI thread (run once the root is attached). */
    protected void requestRebind() {
        synchronized (this) {
            if (mRebindPending) {
                return;
            }
            mRebindPending = true;
        }
        mRoot.post(mRebind);
    }

    /**
     * Stores this binding on the view under the app's R.id.dataBinding key, looked up by name
     * because this runtime is compiled without the app's R class. Public: mappers in other
     * packages call it.
     */
    public void setRootTag(View view) {
        int key = view.getResources().getIdentifier("dataBinding", "id", view.getContext().getPackageName());
        if (key != 0) {
            view.setTag(key, this);
        }
    }

    /**
     * Four-argument form: the last argument is either a SparseIntArray of view ids or an
     * IncludedLayouts (or null). Taking Object keeps calls that pass a bare null unambiguous.
     */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            Object idsOrIncludes) {
        if (idsOrIncludes instanceof SparseIntArray) {
            return mapBindings(component, root, numBindings, null, (SparseIntArray) idsOrIncludes);
        }
        return mapBindings(component, root, numBindings, (IncludedLayouts) idsOrIncludes, null);
    }

    /**
     * Walks the view tree under root and returns an array of numBindings slots: the root goes to
     * the index ending its "layout/<name>_<index>" tag (0 without such a tag), a view tagged "binding_<index>" to that
     * index, a view whose id is a key of viewsWithIds to the mapped index, and the root of an
     * included layout listed in includes to its index, as the binding DataBindingUtil makes for it.
     */
    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        map(component, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void map(DataBindingComponent component, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tagObject = view.getTag();
        String tag = tagObject instanceof String ? (String) tagObject : "";
        int index = -1;
        if (isRoot) {
            index = tag.startsWith("layout/") ? Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1)) : 0;
        } else if (tag.startsWith("layout/") && includes != null) {
            for (int i = 0; i < includes.layouts.size(); i++) {
                if (tag.startsWith("layout/" + includes.layouts.get(i) + "_")) {
                    bindings[includes.indexes.get(i)] =
                            DataBindingUtil.bind(component, view, includes.layoutIds.get(i));
                    return; // the included layout's own binding maps its views
                }
            }
        } else if (tag.startsWith("binding_")) {
            index = Integer.parseInt(tag.substring("binding_".length()));
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                map(component, group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The &lt;include&gt;d layouts of a layout: name, slot index and layout id of each. */
    public static class IncludedLayouts {
        final List<String> layouts = new ArrayList<>();
        final List<Integer> indexes = new ArrayList<>();
        final List<Integer> layoutIds = new ArrayList<>();

        public IncludedLayouts(int bindingCount) {
        }

        /** index (the parent's slot) is not needed by this runtime's tree walk. */
        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            for (int i = 0; i < layouts.length; i++) {
                this.layouts.add(layouts[i]);
                this.indexes.add(indexes[i]);
                this.layoutIds.add(layoutIds[i]);
            }
        }
    }
}
