package com.zenviren.launcher.util;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * What the device offers for unlocking by fingerprint: a sensor, and fingerprints enrolled.
 */
public final class FingerprintCore {
    private final FingerprintManager fingerprintManager;

    public FingerprintCore(Context context) {
        fingerprintManager = context.getSystemService(FingerprintManager.class);
    }

    /** Whether the device has a fingerprint sensor. */
    public boolean isSupport() {
        try {
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Whether at least one fingerprint is enrolled. */
    public boolean isHasEnrolledFingerprints() {
        try {
            return fingerprintManager != null && fingerprintManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
