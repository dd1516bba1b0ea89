/*
 * Turns launcher package events into numbered calls to a listener: 1 for added or unsuspended, 2
 * for changed or replaced, 3 for removed, suspended or unavailable. Apart from removal, a package
 * is reported only when it has a service or activity that answers the action given at
 * construction, as checked through the package manager.
 */
package com.android.wallpaper.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.android.customization.model.color.PictureEffectSetting;

public final class PackageChangeCallback extends LauncherApps.Callback {
    public final Context context;
    /**
     * One Intent reused by every check; each call overwrites its package, so it keeps the last
     * package queried.
     */
    public final Intent queryIntent;
    public final PictureEffectSetting listener;

    // Whether the package has a service or activity for the query action
    public final boolean hasMatchingComponent(String packageName) {
        Intent intent = this.queryIntent;
        intent.setPackage(packageName);
        PackageManager packageManager = this.context.getPackageManager();
        // Services are queried first, and activities only when no service matches.
        return !packageManager.queryIntentServices(intent, 0).isEmpty() 
            || !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }

    public PackageChangeCallback(Context context, String action, PictureEffectSetting listener) {
        super();
        this.context = context.getApplicationContext();
        this.queryIntent = new Intent(action);
        this.listener = listener;
    }

    @Override
    public final void onPackageAdded(String text, UserHandle userHandle) {
        if (this.hasMatchingComponent(text)) {
            this.listener.onPackageEvent(1, text);
        }
    }
    
    @Override
    public final void onPackageChanged(String text, UserHandle userHandle) {
        if (this.hasMatchingComponent(text)) {
            this.listener.onPackageEvent(2, text);
        }
    }
    
    @Override
    public final void onPackageRemoved(String text, UserHandle userHandle) {
        // Reported without the component check, since a removed package has no components left to
        // query.
        this.listener.onPackageEvent(3, text);
    }
    
    @Override
    public final void onPackagesAvailable(String[] array, UserHandle userHandle, boolean value) {
        String[] array2 = array;
        int i = 0;
        for (int length = array2.length; i < length; ++i) {
            String text = array2[i];
            if (this.hasMatchingComponent(text)) {
                // The flag is the replacing flag: a package coming back during a replacement is
                // reported as changed (2), otherwise as added (1).
                this.listener.onPackageEvent(value ? 2 : 1, text);
            }
        }
    }
    
    @Override
    public final void onPackagesSuspended(String[] array, UserHandle userHandle) {
        String[] array2 = array;
        for (int i = 0, length = array2.length; i < length; ++i) {
            String text = array2[i];
            if (this.hasMatchingComponent(text)) {
                // Suspended packages are reported as removed (3), while unsuspended ones are
                // reported as added (1).
                this.listener.onPackageEvent(3, text);
            }
        }
    }
    
    @Override
    public final void onPackagesUnavailable(String[] array, UserHandle userHandle, boolean value) {
        String[] array2 = array;
        int i = 0;
        for (int length = array2.length; i < length; ++i) {
            String text = array2[i];
            // Skipped while a package is being replaced; removal is reported only when the package
            // is unavailable without a replacement.
            if (!value && this.hasMatchingComponent(text)) {
                this.listener.onPackageEvent(3, text);
            }
        }
    }
    
    @Override
    public final void onPackagesUnsuspended(String[] array, UserHandle userHandle) {
        String[] array2 = array;
        for (int i = 0, length = array2.length; i < length; ++i) {
            String text = array2[i];
            if (this.hasMatchingComponent(text)) {
                this.listener.onPackageEvent(1, text);
            }
        }
    }
}
