/*
 * Shows a banner in the all-apps drawer that offers to make this launcher the default. When
 * inflated, it registers itself as the static instance, raises a startup counter kept in
 * preferences, and shows the close button from the third startup on. It shows the content only
 * while the dismissal preference is still true and the launcher is not default. The settings
 * button starts the default-launcher flow and sets a flag on Launcher. The close button stores the
 * dismissal, hides the content and refreshes the apps list. resetLayout sets paddings by drawer
 * style, and updateUI tints icons and text by drawer background style.
 */
package com.zenviren.launcher.allapps;

import app.analytics.LauncherUtils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.setting.SettingsActivity;

import app.core.PrefsManager;

import app.threading.BitmapUtils;

public class AllAppsSetDefaultDesktopView extends FrameLayout implements View.OnClickListener {
    /**
     * Assigned in onFinishInflate, so it is null before the first inflation and then refers to the
     * most recently inflated banner.
     */
    private static AllAppsSetDefaultDesktopView instance;
    private ImageView ivClose;
    private ImageView ivIcon;
    private ImageView ivSetting;
    private LinearLayout llContent;
    private RelativeLayout rlContent;
    /**
     * Mirrors whether llContent is hidden, so show and hide change visibility only when the state
     * actually flips.
     */
    private boolean isGone;
    private Launcher mLauncher;
    private final Context mContext;
    private int startUpNumbers;
    private TextView tvMsg1;
    private TextView tvMsg2;

    public AllAppsSetDefaultDesktopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsSetDefaultDesktopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public static AllAppsSetDefaultDesktopView getInstance() {
        return instance;
    }

    public final void hideSetDefaultDesktopViews() {
        if (!isGone) {
            // 8 is View.GONE, so the hidden banner takes no layout space.
            llContent.setVisibility(8);
            isGone = true;
        }
    }

    /**
     * Starts from the closed-scrollbar dimensions and switches to the open-scrollbar ones only for
     * the "vertical_section" drawer style. It changes only the right padding of llContent and the
     * left padding of rlContent and keeps the other sides.
     */
    public final void resetLayout() {
        String prefDrawerStyle = BitmapUtils.getPrefDrawerStyle(mLauncher);
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.floating_message_height_close_scrollbar);
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.icon_area_width_close_scorllbar);
        if (TextUtils.equals("vertical_section", prefDrawerStyle)) {
            dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.floating_message_height_open_scrollbar);
            dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.icon_area_width_open_scorllbar);
        }

        LinearLayout linearLayout = llContent;
        linearLayout.setPadding(linearLayout.getPaddingLeft(), llContent.getPaddingTop(), dimensionPixelSize, llContent.getPaddingBottom());

        RelativeLayout relativeLayout = rlContent;
        relativeLayout.setPadding(dimensionPixelOffset, relativeLayout.getPaddingTop(), rlContent.getPaddingRight(), rlContent.getPaddingBottom());
    }

    public final void showSetDefaultDesktopViews() {
        if (isGone) {
            // 0 is View.VISIBLE.
            llContent.setVisibility(0);
            isGone = false;
        }
    }

    public final void updateUI() {
        int color;
        // The "Light" background style gets a fixed color and every other style gets the white
        // resource. The icon, close button and both messages share it, but the settings button is
        // not tinted.
        if (TextUtils.equals("Light", LauncherUtils.getDrawerBgColorStyle(mLauncher))) {
            color = -16777216;
        } else {
            color = getResources().getColor(R.color.white);
        }

        ivIcon.setColorFilter(color);
        ivClose.setColorFilter(color);

        tvMsg1.setTextColor(color);
        tvMsg2.setTextColor(color);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Context mContext = this.mContext;
        if (id == R.id.iv_setting) {
            SettingsActivity.makeDefaultLauncherPre(mContext);
            Launcher.isClickSetDefaultDesktopButton = true;
        } else if (id == R.id.iv_close) {
            // Writes the same key that onFinishInflate reads, so the banner can stay hidden on
            // later inflations.
            PrefsManager.getInstance(mContext).putBoolean(PrefsManager.getPrefsName(mContext), "pref_all_apps_show_set_default_desktop", false);
            hideSetDefaultDesktopViews();
            // Asks the apps list to update once the banner is gone.
            mLauncher.getAppsView().mApps.onAppsUpdated();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        Context mContext = this.mContext;
        mLauncher = Launcher.getLauncher(mContext);
        instance = this;
        // Resetting to false means showSetDefaultDesktopViews does nothing here, so the content
        // keeps its inflated visibility, while hideSetDefaultDesktopViews still hides it.
        isGone = false;
        ivIcon = findViewById(R.id.iv_icon);
        llContent = findViewById(R.id.ll_content);
        rlContent = findViewById(R.id.rl_content);
        ivSetting = findViewById(R.id.iv_setting);
        ivClose = findViewById(R.id.iv_close);
        tvMsg1 = findViewById(R.id.tv_msg1);
        tvMsg2 = findViewById(R.id.tv_msg2);
        ivClose.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        // Counts each inflation, for example a stored 2 becomes 3 and is written back, which makes
        // the close button visible.
        startUpNumbers = PreferenceManager.getDefaultSharedPreferences(mContext).getInt("pref_number_of_software_startup", 0) + 1;
        PrefsManager.putValue(PrefsManager.getInstance(mContext).getEditor(PrefsManager.getPrefsName(mContext)), "pref_number_of_software_startup", startUpNumbers);

        // The close button only appears from the third start on.
        if (startUpNumbers >= 3) {
            ivClose.setVisibility(0);
        } else {
            ivClose.setVisibility(8);
        }

        int orientation = mContext.getResources().getConfiguration().orientation;
        // Shown only when the preference is true, which is the default, and the launcher is not
        // already the default.
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_all_apps_show_set_default_desktop", true) && !SettingsActivity.isDefaultLauncher(mContext, false)) {
            showSetDefaultDesktopViews();
        } else {
            hideSetDefaultDesktopViews();
        }

        // Runs after every child view is found, because both methods use these views.
        resetLayout();
        updateUI();
    }
}
