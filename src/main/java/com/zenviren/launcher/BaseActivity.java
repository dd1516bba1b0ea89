package com.zenviren.launcher;

import android.app.Activity;

/**
 * Base of the home screen activity: holds the device profile that views of the home screen read
 * for their sizes.
 */
public class BaseActivity extends Activity {
    public DeviceProfile mDeviceProfile;
}
