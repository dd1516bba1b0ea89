package com.gallery.imageselector;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.dispatch.CallbackAdapter;

/**
 * Picks a video from the device with the system photo picker (videos only); the pick arrives in
 * CallbackAdapter.onActivityResult, and a cancelled pick closes this screen.
 */
public class VideoSelectorActivity extends AppCompatActivity {
    public static final String EXTRA_MAX_SELECT_COUNT = "max_select_count";

    /** The videos chosen in this screen. */
    public static ArrayList selectedVideos = new ArrayList();

    public int maxSelectCount;
    /** Video folders, entry 0 holding all videos. */
    public ArrayList folders;
    /** Set when the user was sent to the app's settings to grant access. */
    public boolean openedAppSettings;

    private ActivityResultLauncher<PickVisualMediaRequest> pickVideoLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxSelectCount = getIntent().getIntExtra(EXTRA_MAX_SELECT_COUNT, 1);
        selectedVideos.clear();
        pickVideoLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new CallbackAdapter(this, 0));
        if (savedInstanceState == null) {
            pickVideoLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the settings screen: offer the picker again.
        if (openedAppSettings) {
            openedAppSettings = false;
            pickVideoLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE)
                    .build());
        }
    }
}
