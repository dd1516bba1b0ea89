package com.android.wallpaper.module;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.android.customization.model.color.PictureEffectSetting;
import com.android.customization.model.mode.DarkModeSectionController;
import com.android.customization.picker.themedicon.ThemedIconSectionController;
import com.android.wallpaper.model.WallpaperSectionController;

import java.util.ArrayList;

import app.iconmask.BillingClientHolder;
import app.iconmask.IconMaskSectionController;
import com.android.billingclient.api.u_2;
import launcher.iconback.IconBackSaver;

import iconpicker.IconDecoratorSection;
import launcher.iconback.IconBackSection;
import shape.picker.ShapeHost;
import shape.picker.ShapeSection;

import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.ListViewModel;
import app.wallpaper.listener.PickerViewModel;
import app.wallpaper.listener.RecommendSection;
import app.wallpaper.listener.WallpaperInteractor;
import section.SectionFunction;
import section.SectionHelper;

/**
 * The style picker's section factory (WallpaperComponents.getInstallHelper): builds the sections of
 * the picker page, top to bottom: the wallpaper preview card, the recommended wallpapers, the icon
 * shape and stroke, the icon backgrounds, the icon masks, the icon decorations, the themed-icons switch, the
 * colours and the dark theme switch. Each call builds new sections; the page releases the old ones.
 */
public final class PickerSections implements SectionBuilder {

    @Override
    public ArrayList buildSections(FragmentActivity activity, LifecycleOwner lifecycleOwner,
                                   PickerViewModel pickerViewModel, DataViewModel dataViewModel,
                                   ListViewModel listViewModel, SectionFunction sectionFunction,
                                   SectionHelper cardMap, WallpaperInteractor wallpaperInteractor,
                                   Bundle savedInstanceState) {
        ArrayList sections = new ArrayList();
        WallpaperSectionController wallpaperSection = new WallpaperSectionController(activity, lifecycleOwner,
                sectionFunction, pickerViewModel, dataViewModel, wallpaperInteractor, cardMap, savedInstanceState);
        sections.add(wallpaperSection);
        sections.add(new RecommendSection(activity, lifecycleOwner, pickerViewModel, dataViewModel,
                wallpaperInteractor, wallpaperSection));
        sections.add(new ShapeSection(ShapeHost.getInstance(activity), dataViewModel));
        sections.add(new IconBackSection(activity, lifecycleOwner, dataViewModel, listViewModel));
        sections.add(new IconMaskSectionController(activity, IconBackSaver.getInstance(activity),
                maskStore(activity), dataViewModel));
        sections.add(new IconDecoratorSection(activity, lifecycleOwner, dataViewModel, listViewModel));
        sections.add(new ThemedIconSectionController());
        sections.add(new PictureEffectSetting(activity, lifecycleOwner, pickerViewModel.getColorLiveData()));
        sections.add(new DarkModeSectionController(activity, lifecycleOwner.getLifecycle()));
        return sections;
    }

    /** The icon mask section's link to the customization provider: the app context in b, its Uri builder in c. */
    private static synchronized BillingClientHolder maskStore(FragmentActivity activity) {
        if (BillingClientHolder.instance == null) {
            u_2 client = new u_2(0);
            client.b = activity.getApplicationContext();
            client.c = FileCloser.getInjector().getComponent(activity);
            BillingClientHolder.instance = new BillingClientHolder(client);
        }
        return BillingClientHolder.instance;
    }
}
