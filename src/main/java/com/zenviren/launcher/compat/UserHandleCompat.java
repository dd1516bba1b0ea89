package com.zenviren.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/** A user profile, wrapping the platform's UserHandle. */
public final class UserHandleCompat {
    private final UserHandle user;

    private UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    /** The profile this app runs in. */
    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return user;
    }
}
