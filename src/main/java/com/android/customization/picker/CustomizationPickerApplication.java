/*
 * At application start, once the base Application setup has run, installs a new PickerModule as
 * the static FileCloser.injector.
 */
package com.android.customization.picker;

import android.app.Application;

import com.android.wallpaper.module.FileCloser;

import setup.PickerModule;

public class CustomizationPickerApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        FileCloser.injector = new PickerModule();
    }
}
