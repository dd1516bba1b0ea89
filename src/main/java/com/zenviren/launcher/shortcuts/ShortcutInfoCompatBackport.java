package com.zenviren.launcher.shortcuts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * One static shortcut read from another app's shortcuts XML (the android.app.shortcuts meta-data
 * of its activity), for systems without the launcher shortcut API. The parser must stand on a
 * &lt;shortcut&gt; start tag; the constructor reads up to its end tag. Of several &lt;intent&gt;
 * children the last is the one launched, as on the platform.
 */
public final class ShortcutInfoCompatBackport {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** The android:shortcutId value, or null when the shortcut declares none. */
    public final String id;
    private final Intent intent;

    /**
     * @param resources the publishing app's resources, which resolve the intent's attributes
     * @throws XmlPullParserException when the shortcut has no &lt;intent&gt;
     */
    public ShortcutInfoCompatBackport(Context context, Resources resources, String packageName,
            ComponentName activity, XmlResourceParser parser)
            throws XmlPullParserException, IOException {
        id = parser.getAttributeValue(ANDROID_NS, "shortcutId");
        Intent lastIntent = null;
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG && parser.getDepth() == depth + 1
                    && "intent".equals(parser.getName())) {
                // parseIntent reads through the element's end tag, extras and categories included.
                lastIntent = Intent.parseIntent(resources, parser, Xml.asAttributeSet(parser));
            }
        }
        if (lastIntent == null) {
            throw new XmlPullParserException("Shortcut " + id + " has no intent");
        }
        intent = lastIntent;
    }

    /** The intent that opens the shortcut from the launcher, in a task of its own. */
    public Intent makeIntent() {
        return new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** A copy of intent without its package, so it resolves by its component or action alone. */
    public static Intent stripPackage(Intent intent) {
        Intent stripped = new Intent(intent);
        stripped.setPackage(null);
        return stripped;
    }
}
