package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenviren.launcher.R;

/**
 * View binding for one row of the app chooser list (layout_7f0e0159): its root and the app's title.
 */
public final class AppListItemBinding {
    private final View rootView;
    public final TextView title;

    private AppListItemBinding(View rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    public View getRoot() {
        return rootView;
    }

    public static AppListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_7f0e0159, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException when the layout has no title view.
     */
    public static AppListItemBinding bind(View rootView) {
        TextView title = rootView.findViewById(R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.title));
        }
        return new AppListItemBinding(rootView, title);
    }
}
