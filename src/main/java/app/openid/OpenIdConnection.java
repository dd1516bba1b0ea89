package app.openid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.core.PrefsManager;
import launcher.remote.BinderProxy;

/**
 * Connection to the HeyTap OpenID service, bound by LauncherUtils.getOpenId. On connect it stores
 * a BinderProxy for the service in the helper's prefMaps field and wakes the caller waiting on the
 * helper's editors lock; on disconnect it clears prefMaps so the next call binds again.
 */
public final class OpenIdConnection implements ServiceConnection {

    public final PrefsManager helper;

    public OpenIdConnection(PrefsManager helper) {
        this.helper = helper;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BinderProxy proxy = new BinderProxy();
        proxy.binder = service;
        this.helper.prefMaps = proxy;
        synchronized (this.helper.editors) {
            this.helper.editors.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.helper.prefMaps = null;
    }
}
