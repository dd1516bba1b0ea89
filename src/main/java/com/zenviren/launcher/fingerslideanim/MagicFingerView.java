/*
 * Builds the finger-trail picker from the item catalogue. onFinishInflate creates one
 * MagicFingerPage per ten items, inflates one cell per item tagged with its index, and wires up
 * the pager and the page indicator. The check-mark list runs parallel to the item list, so one tag
 * indexes both. Clicking a cell applies that item to the launcher's FingerSlideAnimView, shows
 * only that cell's check mark and stores the item's name as the saved choice; the close control
 * hides the whole view.
 */
package com.zenviren.launcher.fingerslideanim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.lib.liveeffect.fingerslideanim.FingerSlideAnimView;
import com.zenviren.launcher.setting.data.SettingData;

import java.util.ArrayList;

import app.core.PrefsManager;

public class MagicFingerView extends FrameLayout implements View.OnClickListener {
    /**
     * False only when the "none" entry at index 0 is selected; it is passed to the animation
     * view's setEnabled on each item click.
     */
    private boolean mEnable;
    private int mPosition;
    private Launcher mLauncher;

    private ArrayList<MagicFingerItem> items;
    private ArrayList<ImageView> imageViews;


    private LinearLayout llClose;
    private MagicFingerPageAdapter adapter;
    private MagicFingerPageIndicator indicator;
    private ViewPager viewPager;

    public MagicFingerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFingerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLauncher = Launcher.getLauncher(context);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_close:
                setVisibility(View.GONE);
                break;
            case R.id.rl_anim:
                // The tag is the item index set in onFinishInflate.
                int tag = (Integer) v.getTag();
                FingerSlideAnimView fingerSlideAnimView = mLauncher.getFingerAnimView();
                fingerSlideAnimView.setResourceIDsWithAnim(items.get(tag), true);
                fingerSlideAnimView.start();
                for (int i = 0; i < imageViews.size(); i++) {
                    if (tag == i) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                    } else {
                        imageViews.get(i).setVisibility(View.GONE);
                    }
                }
                // For index 0, the "none" item was already applied above; here the item from
                // getRandomAnimResource replaces it with the flag false, and the animation view is
                // disabled.
                if (tag == 0) {
                    mEnable = false;
                    fingerSlideAnimView.setResourceIDsWithAnim(MagicFingerItemHelper.getRandomAnimResource(), false);
                    fingerSlideAnimView.start();
                } else {
                    mEnable = true;
                }
                fingerSlideAnimView.setEnabled(mEnable);
                mPosition = tag;
                Context context = getContext();
                String name = items.get(mPosition).getName();
                // Stores the choice by name rather than index, so it matches the same entry
                // whatever order IS_LOVE_LAUNCHER gives the catalogue.
                PrefsManager.getInstance(context).putString(PrefsManager.getPrefsName(context), "pref_magic_finger_position_name", name);
                break;
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        imageViews = new ArrayList<>();
        items = MagicFingerItemHelper.getItems();
        adapter = new MagicFingerPageAdapter();
        MagicFingerPage magicFingerPage = null;
        int i = 0;
        while (i < items.size()) {
            // Starting a new page every ten items matches the 5 by 2 grid each page lays out.
            // Because i starts at 0, a page always exists before the first addView.
            if (i % 10 == 0) {
                magicFingerPage = (MagicFingerPage) LayoutInflater.from(getContext()).inflate(R.layout.view_page_magic_finger, null);
                magicFingerPage.setColumns();
                magicFingerPage.setRows();
                adapter.list.add(magicFingerPage);
            }
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.view_item_magic_finger, null);
            itemView.setTag(i);
            ImageView iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_icon.setImageResource(items.get(i).getImageID());
            ImageView iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            imageViews.add(iv_check);
            itemView.setOnClickListener(this);
            magicFingerPage.addView(itemView);
            i++;
        }
        viewPager = (ViewPager) findViewById(R.id.view_page);
        llClose = (LinearLayout) findViewById(R.id.ll_close);
        indicator = (MagicFingerPageIndicator) findViewById(R.id.indicator);
        llClose.setOnClickListener(this);
        // The adapter must be set before indicator.setViewPager, which throws when the pager has
        // no adapter.
        viewPager.setAdapter(adapter);
        // Restores the saved name; if it matches no entry, the position stays 0, the "none" entry,
        // and the trail starts disabled.
        String magicFingerItemName = SettingData.getPrefMagicFingerPositionName(getContext());
        ArrayList<MagicFingerItem> mItems = MagicFingerItemHelper.getItems();
        int position = 0;
        int j = 0;
        while (j < mItems.size()) {
            if (!TextUtils.equals(mItems.get(j).getName(), magicFingerItemName)) {
                j++;
            } else {
                position = j;
                break;
            }
        }
        mPosition = position;
        mEnable = mPosition != 0;
        for (int j2 = 0; j2 < imageViews.size(); j2++) {
            if (mPosition == j2) {
                imageViews.get(j2).setVisibility(View.VISIBLE);
            } else {
                imageViews.get(j2).setVisibility(View.GONE);
            }
        }
        indicator.setViewPager(viewPager);
    }
}
