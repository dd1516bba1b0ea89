package com.zenviren.launcher.badge;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.ShortcutInfo;

import java.util.HashMap;

import app.core.PrefsManager;

/**
 * The unread-mail count on the Gmail icons of the home screen: the inbox's unread conversations of
 * the Google accounts chosen in the Gmail-unread settings, drawn as a red badge at the icon's top
 * right while the setting "pref_more_unread_gmail_count" is on.
 */
public class GmailUnreadBadge {
    private static final String GMAIL_PACKAGE = "com.google.android.gm";
    private static final String GMAIL_PREFS = "gmail_pref_name";

    private final Launcher mLauncher;
    /** The Gmail icons without a badge. */
    private final HashMap<ComponentName, Bitmap> mOriginals = new HashMap<>();

    public GmailUnreadBadge(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Counts the unread mail again and redraws the badge on the Gmail icons. */
    public void updateGmailUnread() {
        boolean enabled = PrefsManager.getInstance(mLauncher)
                .getBoolean(PrefsManager.getPrefsName(mLauncher), "pref_more_unread_gmail_count", false);
        int unread = enabled ? countUnread(mLauncher) : 0;
        for (View icon : mLauncher.getAllIcons()) {
            if (!(icon instanceof BubbleTextView) || !(icon.getTag() instanceof ShortcutInfo)) {
                continue;
            }
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            ComponentName component = info.getTargetComponent();
            if (component == null || !GMAIL_PACKAGE.equals(component.getPackageName()) || info.iconBitmap == null) {
                continue;
            }
            Bitmap original = mOriginals.get(component);
            if (original == null) {
                original = info.iconBitmap;
                mOriginals.put(component, original);
            }
            info.iconBitmap = unread > 0 ? drawBadge(original, unread) : original;
            ((BubbleTextView) icon).applyFromShortcutInfo(info, false);
        }
    }

    /** The inbox's unread conversations of the chosen accounts, read from Gmail's labels provider. */
    private static int countUnread(Context context) {
        SharedPreferences chosen = context.getSharedPreferences(GMAIL_PREFS, Context.MODE_PRIVATE);
        int total = 0;
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (!chosen.getBoolean(account.name, true)) {
                continue;
            }
            Uri labels = Uri.parse("content://" + GMAIL_PACKAGE + "/" + account.name + "/labels");
            try (Cursor c = context.getContentResolver().query(labels, null, null, null, null)) {
                if (c == null) {
                    continue;
                }
                int nameColumn = c.getColumnIndex("canonicalName");
                int unreadColumn = c.getColumnIndex("numUnreadConversations");
                while (c.moveToNext()) {
                    if (nameColumn >= 0 && unreadColumn >= 0 && "^i".equals(c.getString(nameColumn))) {
                        total += c.getInt(unreadColumn);
                    }
                }
            } catch (RuntimeException e) {
                // Gmail is not installed or does not share its labels: nothing to count
            }
        }
        return total;
    }

    private static Bitmap drawBadge(Bitmap icon, int count) {
        Bitmap badged = icon.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(badged);
        float radius = badged.getWidth() * 0.2f;
        float cx = badged.getWidth() - radius;
        float cy = radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius * 1.2f);
        String text = count > 99 ? "99+" : Integer.toString(count);
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2f, paint);
        return badged;
    }
}
