/*
 * Reads and writes named SharedPreferences files, and reuses its five Object fields for unrelated
 * jobs depending on which constructor built it. The getInstance singleton (type 3) keeps HashMaps
 * keyed by file name: loaded preferences in prefMaps, cached editors in editors and write marks in
 * listener. It also keeps the application context and a handler on prefs_thread, and the getters
 * and puts rely on that layout. getOpenId treats the fields as a remote interface, package name
 * and fingerprint cache, while type 1's toString treats them as int and float arrays; any other
 * layout makes the casts throw ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import app.openid.OpenIdConnection;
import app.os.WorkerHandler;
import com.android.billingclient.api.i0_2;
import com.android.billingclient.api.u_2;
import launcher.remote.BinderProxy;
import launcher.remote.RemoteInterface;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Set;

public final class PrefsManager {

    /**
     * Filled in by the first getInstance call and then returned to every caller. getInstance is
     * synchronized, because the main thread and the application's startup task both make the first
     * call at once.
     */
    public static PrefsManager instance;

    /**
     * Picks the field layout: 0 from the provider constructor, 2 from the no-arg constructor, 3
     * from getInstance, and 1 enables rect printing in toString.
     */
    public final int type;
    public Object prefMaps;
    public Object context;
    public Object handler;
    public Object editors;
    public Object listener;

    public PrefsManager(u_2 localProvider, u_2 fileProvider, u_2 dynamicProvider, u_2 ringtoneProvider, u_2 defaultProvider) {
        this.type = 0;
        this.prefMaps = localProvider;
        this.context = fileProvider;
        this.handler = dynamicProvider;
        this.editors = ringtoneProvider;
        this.listener = defaultProvider;
    }

    /**
     * Example: a package named com.example.app gives com.example.app_preferences, the name
     * PreferenceManager uses for default preferences.
     */
    public static String getPrefsName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    /**
     * Only stages the value without committing; a null value or any other type is skipped with no
     * error.
     */
    public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
            return;
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
    }

    /**
     * The context argument matters only on the first call; later calls return the stored manager
     * whatever they pass. The thread is started before getLooper, which returns null for a thread
     * that was never started.
     */
    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            Context applicationContext = context.getApplicationContext();
            PrefsManager prefsManager = new PrefsManager(3);
            HandlerThread handlerThread = new HandlerThread("prefs_thread");
            prefsManager.prefMaps = new HashMap();
            prefsManager.editors = new HashMap();
            prefsManager.listener = new HashMap();
            prefsManager.context = applicationContext.getApplicationContext();
            handlerThread.start();
            prefsManager.handler = new WorkerHandler(handlerThread.getLooper(), 1);
            instance = prefsManager;
        }
        return instance;
    }

    // Asks the OpenID service for the OUID of this package and its signing certificate's SHA-1.
    public String getOpenId(Context context) throws RemoteException {
        Signature[] signatures = null;
        // The package name is cached in the context field and is filled from the passed context
        // only while it is empty.
        if (TextUtils.isEmpty((String) this.context)) {
            this.context = context.getPackageName();
        }
        // The fingerprint is computed once and cached in handler; if no signatures are found or
        // SHA1 is unavailable it stays null, so the next call tries again.
        if (TextUtils.isEmpty((String) this.handler)) {
            String packageName = (String) this.context;
            try {
                signatures = context.getPackageManager().getPackageInfo(packageName, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String fingerprint = null;
            if (signatures != null && signatures.length > 0) {
                byte[] signatureBytes = signatures[0].toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                    if (messageDigest != null) {
                        byte[] digest = messageDigest.digest(signatureBytes);
                        StringBuilder sb = new StringBuilder();
                        for (byte value : digest) {
                            // value & 255 | 256 lies in 256–511, whose hex is always three digits;
                            // dropping the first leaves two lowercase digits with a leading zero,
                            // e.g. byte 0x0A gives 266, "10a", then "0a".
                            sb.append(Integer.toHexString(value & 255 | 256).substring(1, 3));
                        }
                        fingerprint = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            this.handler = fingerprint;
        }
        RemoteInterface remoteInterface = (RemoteInterface) this.prefMaps;
        String packageName = (String) this.context;
        String fingerprint = (String) this.handler;
        BinderProxy binderProxy = (BinderProxy) remoteInterface;
        // Both parcels are recycled in finally, even when transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.heytap.openid.IOpenID");
            data.writeString(packageName);
            data.writeString(fingerprint);
            data.writeString("OUID");
            // Flag 0 makes this a blocking call, so reply is filled before transact returns.
            binderProxy.binder.transact(1, data, reply, 0);
            // Rethrows an exception sent back by the remote side; a null or empty reply string is
            // returned as "".
            reply.readException();
            String result = reply.readString();
            return TextUtils.isEmpty(result) ? "" : result;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Commits the cached editor synchronously off the main thread; on the main thread it only
     * posts an i0_2 task holding the editor to the prefs_thread handler, so nothing is written
     * before this returns.
     */
    public void applyEditor(String name) {
        SharedPreferences.Editor editor = getEditor(name);
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            editor.commit();
        } else {
            ((WorkerHandler) this.handler).post(new i0_2(editor, 11));
        }
    }

    /**
     * Loads the file with mode 0 (private) on first use and caches it in prefMaps, so later reads
     * skip getSharedPreferences; getString does the same.
     */
    public boolean getBoolean(String name, String key, boolean defaultValue) {
        HashMap map = (HashMap) this.prefMaps;
        SharedPreferences sharedPreferences = (SharedPreferences) map.get(name);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.context).getSharedPreferences(name, 0);
            map.put(name, sharedPreferences);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    /**
     * One editor per file name is created and kept, so every put and remove for that name stages
     * onto the same editor and one commit writes them all.
     */
    public SharedPreferences.Editor getEditor(String name) {
        HashMap editorMap = (HashMap) this.editors;
        SharedPreferences.Editor editor = (SharedPreferences.Editor) editorMap.get(name);
        if (editor == null) {
            HashMap prefMap = (HashMap) this.prefMaps;
            SharedPreferences sharedPreferences = (SharedPreferences) prefMap.get(name);
            if (sharedPreferences == null) {
                sharedPreferences = ((Context) this.context).getSharedPreferences(name, 0);
                prefMap.put(name, sharedPreferences);
            }
            editor = sharedPreferences.edit();
            editorMap.put(name, editor);
        }
        return editor;
    }

    /**
     * Always reads the file launcher_extra_pre_name; the default comes first and the key second.
     */
    public int getInt(int defaultValue, String key) {
        HashMap prefMap = (HashMap) this.prefMaps;
        SharedPreferences sharedPreferences = (SharedPreferences) prefMap.get("launcher_extra_pre_name");
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.context).getSharedPreferences("launcher_extra_pre_name", 0);
            prefMap.put("launcher_extra_pre_name", sharedPreferences);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }

    // Scales the normalized rect by width and height into pixel values.
    public int[] computeRects() {
        int[] rect = (int[]) this.prefMaps;
        float[] bounds = (float[]) this.handler;
        float left = bounds[0];
        float[] scale = (float[]) this.editors;
        // Indexes 0 and 2 scale by scale[0], 1 and 3 by scale[1], rounding to nearest: bounds[0] =
        // 0.25 with scale[0] = 1080 gives 270. The array in prefMaps is overwritten in place and
        // returned.
        rect[0] = Math.round(left * scale[0]);
        ((int[]) this.prefMaps)[1] = Math.round(bounds[1] * scale[1]);
        ((int[]) this.prefMaps)[2] = Math.round(bounds[2] * scale[0]);
        ((int[]) this.prefMaps)[3] = Math.round(bounds[3] * scale[1]);
        return (int[]) this.prefMaps;
    }

    /**
     * The resource string is looked up on every call and serves only as the default for a missing
     * key.
     */
    public String getStringRes(int res, String name, String key) {
        return getString(name, key, ((Context) this.context).getResources().getString(res));
    }

    public String getString(String name, String key, String value) {
        HashMap prefMap = (HashMap) this.prefMaps;
        SharedPreferences sharedPreferences = (SharedPreferences) prefMap.get(name);
        if (sharedPreferences == null) {
            sharedPreferences = ((Context) this.context).getSharedPreferences(name, 0);
            prefMap.put(name, sharedPreferences);
        }
        return sharedPreferences.getString(key, value);
    }

    public void putAndCommit(SharedPreferences.Editor editor, String key, Object value) {
        if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        // Off the main thread an exception from commit is dropped, so a failed write gives no
        // signal; on the main thread the editor is posted to prefs_thread as in applyEditor.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            try {
                editor.commit();
            } catch (Exception ignored) {
            }
        } else {
            ((WorkerHandler) this.handler).post(new i0_2(editor, 11));
        }
    }

    /**
     * All five typed puts mark the file name with 0 in the listener map, then stage and commit
     * through the cached editor.
     */
    public void putBoolean(String name, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listener).put(name, 0);
        putAndCommit(editor, key, Boolean.valueOf(value));
    }

    public void putFloat(String name, String key, float value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listener).put(name, 0);
        putAndCommit(editor, key, Float.valueOf(value));
    }

    /**
     * Parameter order differs from the other puts: value comes first here, while putLong takes it
     * second.
     */
    public void putInt(int value, String name, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listener).put(name, 0);
        putAndCommit(editor, key, Integer.valueOf(value));
    }

    public void putLong(String name, long value, String key) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listener).put(name, 0);
        putAndCommit(editor, key, Long.valueOf(value));
    }

    public void putString(String name, String key, String value) {
        SharedPreferences.Editor editor = getEditor(name);
        ((HashMap) this.listener).put(name, 0);
        putAndCommit(editor, key, value);
    }

    /**
     * Only stages the removal; it is written with the next commit on that file's editor, for
     * example from applyEditor or a put.
     */
    public void remove(String name, String key) {
        getEditor(name).remove(key);
    }

    @Override
    public String toString() {
        // Type 1 recomputes the rect into prefMaps and prints it followed by the four uv floats
        // from context; other types use Object.toString.
        switch (this.type) {
            case 1:
                StringBuilder sb = new StringBuilder("\r\n(x, y, w, h) = (");
                int[] rect = computeRects();
                this.prefMaps = rect;
                sb.append(rect[0]);
                sb.append(", ");
                sb.append(((int[]) this.prefMaps)[1]);
                sb.append(", ");
                sb.append(((int[]) this.prefMaps)[2]);
                sb.append(", ");
                sb.append(((int[]) this.prefMaps)[3]);
                sb.append(")\r\n(u0, v0, u1, v1) = (");
                float[] uv = (float[]) this.context;
                sb.append(uv[0]);
                sb.append(", ");
                sb.append(uv[1]);
                sb.append(", ");
                sb.append(uv[2]);
                sb.append(", ");
                return android.support.v4.media.FloatAndStringSteps.l(sb, uv[3], ")\r\n");
            default:
                return super.toString();
        }
    }

    public PrefsManager(int type) {
        this.type = type;
    }

    /**
     * Type 2 layout: the first three fields start null, editors holds a plain Object and listener
     * an OpenIdConnection built with this manager.
     */
    public PrefsManager() {
        this.type = 2;
        this.prefMaps = null;
        this.context = null;
        this.handler = null;
        this.editors = new Object();
        this.listener = new OpenIdConnection(this);
    }
}
