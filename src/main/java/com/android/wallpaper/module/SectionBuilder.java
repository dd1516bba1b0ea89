/*
 * Declares how the picker's sections are built from an activity, its lifecycle owner, three view
 * models, a section function, a SectionHelper, the wallpaper interactor and the saved state.
 * PickerSections implements it, and WallpaperComponents hands out one cached instance.
 */
package com.android.wallpaper.module;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.wallpaper.listener.DataViewModel;
import app.wallpaper.listener.ListViewModel;
import app.wallpaper.listener.PickerViewModel;
import section.SectionFunction;
import section.SectionHelper;
import app.wallpaper.listener.WallpaperInteractor;

import java.util.ArrayList;

public interface SectionBuilder {

    ArrayList buildSections(
            FragmentActivity activity,
            LifecycleOwner lifecycleOwner,
            PickerViewModel pickerViewModel,
            DataViewModel dataViewModel,
            ListViewModel listViewModel,
            SectionFunction sectionFunction,
            SectionHelper cardMap,
            WallpaperInteractor wallpaperInteractor,
            Bundle savedInstanceState
    );
}
