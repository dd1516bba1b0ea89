package app.imageselector.holder;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenviren.launcher.R;

/**
 * Base of the picker's pages (style page, wallpaper grid): a fragment whose layout holds a
 * toolbar with the page title, an optional up arrow and an optional menu.
 */
public abstract class AppbarFragment extends Fragment {

    /** The page's toolbar, found by setUpToolbar; null before that or when the layout has none. */
    public Toolbar toolbar;

    /** Called by the host on back; true when the page handled it itself. */
    public boolean onBackPressed() {
        return false;
    }

    /** The title shown in the toolbar; null leaves the toolbar's own title. */
    public CharSequence getTitle() {
        return null;
    }

    /** Colour resource of the status bar while this page shows. */
    public int getStatusBarColor() {
        return android.R.color.transparent;
    }

    /** Id of the toolbar inside this page's layout. */
    public int getLayoutResId() {
        return R.id.toolbar;
    }

    /**
     * Finds the toolbar in rootView and shows the title; with upArrow the navigation icon goes
     * back like the system back key.
     */
    public void setUpToolbar(View rootView, boolean upArrow) {
        View view = rootView.findViewById(getLayoutResId());
        if (!(view instanceof Toolbar)) {
            return;
        }
        toolbar = (Toolbar) view;
        CharSequence title = getTitle();
        if (title != null) {
            setTitle(title);
        }
        if (upArrow) {
            toolbar.setNavigationIcon(R.drawable.baseline_arrow_back_24);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }
                }
            });
        }
    }

    /** Inflates menuRes into the toolbar; item clicks go to onMenuItemClick. */
    public void setUpToolbarMenu(int menuRes) {
        if (toolbar == null) {
            return;
        }
        toolbar.inflateMenu(menuRes);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return AppbarFragment.this.onMenuItemClick(item);
            }
        });
    }

    /** A toolbar menu item was clicked; true when handled. */
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    /** Shows title in the toolbar and as the activity's title. */
    public void setTitle(CharSequence title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }
}
