package com.zenviren.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenviren.launcher.R;

/**
 * The app drawer's header in select mode: a title that sends the picked apps to where they go
 * (the desktop, a galaxy page, or a new folder) and a button that sends them as one folder.
 */
public class AllAppsHeaderContainer extends LinearLayout {

    public static final int MODE_CREATE_FOLDER = 0;
    public static final int MODE_SEND_TO_DESKTOP = 1;
    public static final int MODE_SEND_TO_GALAXY_PAGE = 2;

    public final TextView mHeaderTv;
    public final TextView mCreateFolderTv;
    private int mTarget = MODE_SEND_TO_DESKTOP;

    public AllAppsHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mHeaderTv = new TextView(context);
        mHeaderTv.setTextSize(16);
        addView(mHeaderTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        mCreateFolderTv = new TextView(context);
        mCreateFolderTv.setTextSize(16);
        mCreateFolderTv.setText(R.string.all_apps_select_as_folder);
        addView(mCreateFolderTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Where the picked apps go: MODE_CREATE_FOLDER, MODE_SEND_TO_DESKTOP or MODE_SEND_TO_GALAXY_PAGE. */
    public void setTarget(int target) {
        mTarget = target;
    }

    /** Shows the title of the current target. */
    public void setMode() {
        switch (mTarget) {
            case MODE_CREATE_FOLDER:
                mHeaderTv.setText(R.string.all_apps_select_create_folder);
                break;
            case MODE_SEND_TO_GALAXY_PAGE:
                mHeaderTv.setText(R.string.all_apps_select_to_galaxy_page);
                break;
            default:
                mHeaderTv.setText(R.string.all_apps_select_to_desktop);
                break;
        }
    }

    public boolean isCreateFolder() {
        return mTarget == MODE_CREATE_FOLDER;
    }

    public boolean isSendToDesktop() {
        return mTarget == MODE_SEND_TO_DESKTOP;
    }

    public boolean isSendToGalaxyPage() {
        return mTarget == MODE_SEND_TO_GALAXY_PAGE;
    }
}
