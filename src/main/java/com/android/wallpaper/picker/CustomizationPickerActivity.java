package com.android.wallpaper.picker;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.wallpaper.model.NetworkWallpaperInfo;
import com.android.wallpaper.model.WallpaperInfo;
import com.android.wallpaper.module.AppBroadcastReceiver;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.Injector;
import com.android.wallpaper.module.NetworkHelper;
import com.android.wallpaper.module.WallpaperComponents;
import com.zenviren.launcher.R;

import java.util.ArrayList;

import app.imageselector.holder.AppbarFragment;
import app.imageselector.holder.ColorOptionItem;
import app.imageselector.holder.IconStyleFragment;
import app.imageselector.holder.PickerActivityHolder;
import app.imageselector.holder.PickerController;
import app.imageselector.holder.PreviewLauncher;
import app.imageselector.holder.ViewOnlyPreviewIntentFactory;
import section.SectionFunction;
import section.SectionHelper;

/**
 * The style picker: shows IconStyleFragment (icon shape, stroke, backs, masks, decorations,
 * colours and wallpaper sections) and, from its wallpaper section, the wallpaper grid. It opens
 * wallpaper previews for its pages, asks for the photo permission and receives the picked photo,
 * and reloads the wallpaper sources when the network comes or goes.
 */
public class CustomizationPickerActivity extends AppCompatActivity
        implements SectionFunction, SectionHelper, ColorOptionItem {
    /** Request code of the preview opened for a picked photo. */
    public static final int REQUEST_PREVIEW = 1;

    public PickerController pickerController;
    /** Opens view-only previews of wallpapers. */
    public PreviewLauncher b;
    /** 1 while the network is connected, else 0, as last seen. */
    public int networkStatus;

    private NetworkHelper networkHelper;
    private PickerActivityHolder networkListener;
    private AppBroadcastReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customization_picker);
        Injector injector = FileCloser.getInjector();
        pickerController = new PickerController(this, this, injector.getDataLoader(this));
        b = new PreviewLauncher(new ViewOnlyPreviewIntentFactory(), this);

        networkHelper = ((WallpaperComponents) injector).getNetworkTarget(this);
        networkStatus = networkHelper.isNetworkConnected();
        networkListener = new PickerActivityHolder(this);
        ((ArrayList) networkHelper.listeners).add(networkListener);
        networkReceiver = new AppBroadcastReceiver(networkHelper, 0);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(PickerController.FRAGMENT_CONTAINER, new IconStyleFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        ((ArrayList) networkHelper.listeners).remove(networkListener);
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /** Shows fragment in place of the current page; back returns to it. */
    public void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(PickerController.FRAGMENT_CONTAINER, fragment)
                .addToBackStack(null)
                .commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(PickerController.FRAGMENT_CONTAINER);
        if (current instanceof AppbarFragment && ((AppbarFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pickerController.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** A photo picked in the system picker opens in the wallpaper preview. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PickerController.REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        WallpaperInfo info = new NetworkWallpaperInfo(uri);
        ViewOnlyPreviewIntentFactory factory = b.intentFactory;
        factory.useHomeView = false;
        info.showPreview(this, factory, REQUEST_PREVIEW);
    }
}
