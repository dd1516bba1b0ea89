/*
 * Builds the dark-mode section of the picker and forwards its switch to the system UI mode.
 * createView inflates the view and hooks its switch to onModeSwitched. The constructor registers
 * the controller on the given Lifecycle, so start and stop events queue work on a shared
 * background executor. release ends those callbacks.
 */
package com.android.customization.model.mode;

import app.dispatch.DispatchRunnable2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.app.UiModeManager;
import android.os.PowerManager;
import android.view.LayoutInflater;

import androidx.activity.TargetModeRunnable;
import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.customization.picker.mode.DarkModeSectionView;
import com.android.wallpaper.picker.SectionView;

import app.clicks.ThemeBroadcastReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.wallpaper.listener.WallpaperSection;

/**
 * Provides the dark mode controls for display within {@link
 * com.android.customization.picker.mode.DarkModeSectionView}.
 */
public class DarkModeSectionController implements WallpaperSection, LifecycleObserver {

    /**
     * Static and single-threaded, so tasks from every controller run one at a time in the order
     * submitted, keeping start and stop work ordered.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DarkModeSectionView sectionView;
    public Context context;
    public final PowerManager powerManager;

    public final Lifecycle lifecycle;

    public final ThemeBroadcastReceiver modeListener = new ThemeBroadcastReceiver(this, 3);

    public DarkModeSectionController(FragmentActivity activity, Lifecycle lifecycle) {
        context = activity;
        this.lifecycle = lifecycle;
        powerManager = context.getSystemService(PowerManager.class);

        // Registering here is what makes onStart and onStop fire; release undoes it.
        lifecycle.addObserver(this);
    }

    @Override
    public final boolean isAvailable(Context context) {
        // A null context counts as unavailable rather than failing the permission check.
        if (context == null) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context,
                "android.permission.MODIFY_DAY_NIGHT_MODE")
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public final SectionView createView(Context context) {
        sectionView = (DarkModeSectionView) LayoutInflater.from(context).inflate(
                2131624122, null);

        // The method reference receives a context and the chosen dark-mode value from the view.
        sectionView.modeSwitchListener = this::onModeSwitched;
        // Uses the PowerManager of the passed context, not the field; in power save mode the
        // section is shown disabled.
        PowerManager powerManager = context.getSystemService(PowerManager.class);
        sectionView.setEnabled(!powerManager.isPowerSaveMode());

        return sectionView;
    }

    /**
     * Switches the system's dark theme on or off as the section's switch says. Needs
     * MODIFY_DAY_NIGHT_MODE, which isAvailable checked before the section was shown.
     */
    public final void onModeSwitched(Context context, boolean darkMode) {
        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
        uiModeManager.setNightMode(darkMode ? UiModeManager.MODE_NIGHT_YES : UiModeManager.MODE_NIGHT_NO);
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Runs off the main thread, on the shared executor.
        executor.submit(new DispatchRunnable2(this, 16));
    }

    @MainThread
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        executor.submit(new TargetModeRunnable(this, 17));
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void release() {
        // After this no lifecycle events reach the controller and the context reference is
        // dropped; powerManager and sectionView stay set.
        lifecycle.removeObserver(this);
        context = null;
    }
}
