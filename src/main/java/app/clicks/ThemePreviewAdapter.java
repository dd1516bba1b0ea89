/*
 * Supplies grid rows for a list of themes, each showing a name, a preview image, hot/new badges
 * and an applied marker. The preview comes first from getBitmapByPkg, which caches bundled or
 * theme-package drawables per package. If that yields nothing, a new-style theme or one with no
 * image file uses a remote URL through Glide, or else the installed app's icon on a colored
 * background. Only otherwise is the image file on disk decoded, and a placeholder covers any
 * failure. Caches are keyed by theme package name and persist for the adapter's lifetime, while
 * recycle empties the list and drops the context.
 */
package app.clicks;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.theme.store.ThemeTabActivity;

import app.theme.data.ThemeData;
import app.theme.util.BitmapLoader;
import app.drawable.PlaceholderDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemePreviewAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    private final List<ThemeData> mThemeDataList;

    private Context mContext;

    private final PackageManager mPackageManager;

    private final PlaceholderDrawable mDefaultDrawable;

    private Resources mResources;

    /**
     * Drawable names tried in this order when the theme package's string resource does not name
     * its preview.
     */
    public static final String THEME_PREVIEW_NAME[] = new String[]{
            "theme_preview1", "theme_preview", "preview", "preview1","themepreview"
    };

    /**
     * Each package maps to a one-slot array, so the slot can exist before its bitmap decodes. A
     * null slot means no decode has succeeded yet, and the next request retries.
     */
    protected final HashMap<String, Bitmap[]> mBitmaps;
    /**
     * App icons found through the package manager, kept so a successful lookup runs only once per
     * package.
     */
    private final HashMap<String, Bitmap> mLogoBitmaps;
    private final Integer[] PREVIEW_BG_COLOR=new Integer[]{
            0xff74cdff,
            0xffeaf48d,
            0xfffec44b,
            0xffeaa3ff,
    };
    /**
     * Fixes a package's logo background color when it is first shown, so scrolling does not change
     * the color even when the package's position does.
     */
    public final HashMap<String, Integer> mLogoBgColors;
    public ThemePreviewAdapter(Context context, ArrayList<ThemeData> themeDataList) {
        mContext = context;
        mPackageManager = mContext.getPackageManager();
        mDefaultDrawable = new PlaceholderDrawable(mContext, 0);
        
        // mResources is set only under this flag, and getView reads it only under the same flag.
        if(ThemeTabActivity.useCustomItemSize) {
            mResources = mContext.getResources();
        }

        mBitmaps = new HashMap<String, Bitmap[]>();
        mLogoBitmaps=new HashMap<String, Bitmap>();
        mLogoBgColors=new HashMap<String, Integer>();

        mThemeDataList = themeDataList;

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returns 0 when no candidate exists, since getIdentifier yields 0 for a missing resource.
     */
    public static int getPreviewDrawableResId(Context context) {
        Resources r = context.getResources();
        int id = 0;
        // The string resource's value names the drawable to use. The fixed names are tried only if
        // that lookup finds nothing, and the first name found wins.
        int strId = r.getIdentifier("theme_preview1", "string", context.getPackageName());
        if (strId > 0) {
            String previewStr = r.getString(strId);
            id = r.getIdentifier(previewStr, "drawable", context.getPackageName());
        }
        if (id == 0) {
            for (int i = 0; i < THEME_PREVIEW_NAME.length; i++) {
                id = r.getIdentifier(THEME_PREVIEW_NAME[i], "drawable", context.getPackageName());
                if (id > 0) {
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Caches under the package of the item at position rather than under themePath. A later call
     * for the same package therefore returns the first bitmap, even with a different path.
     */
    public final Bitmap loadPreviewBitmap(int position, String themePath) {
        final ThemeData data = mThemeDataList.get(position);
      String pkg= data.themePackageName;
        Bitmap[] bitmaps = mBitmaps.get(pkg);
        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            mBitmaps.put(pkg, bitmaps);
        }
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapLoader.decodeSampledBitmap(360, 640, themePath);
            // A file that fails to decode is deleted, so later calls find no file and return null
            // instead of decoding it again.
            if (bitmaps[0] == null) {
                try {
                    new File(themePath).delete();
                } catch (Exception e) {
                    //do nothing
                }
            }
        }
        return bitmaps[0];
    }

    public final void setPreviewImage(ImageView v,  ThemeData data, int position) {
        PlaceholderDrawable d = mDefaultDrawable;
        try {
            Bitmap bp = loadPreviewBitmap(position, data.imgFilePath);
            if (bp == null) {
                v.setImageDrawable(d);
                BitmapLoader.removeFile(data.imgFilePath);
            } else {
                v.setImageDrawable(new BitmapDrawable(bp));
            }
        } catch (OutOfMemoryError e) {
            // Requests a collection and shows the placeholder rather than letting the memory
            // failure end the row.
            System.gc();
            v.setImageDrawable(d);
        }
    }
    /**
     * Returns the cached preview for pkg, or builds it from a drawable. Known package names and
     * suffixes use drawables bundled in this app, and anything else uses the theme package's own
     * resources. Returns null if the theme list is null, or if decoding leaves the slot empty.
     */
    public Bitmap getBitmapByPkg(String pkg){
        Bitmap[] bitmaps = mBitmaps.get(pkg);
        Context c=mContext;
        if (bitmaps == null) {
            if (mThemeDataList == null) {
                return null;
            }
            try {
                // A package context lets the theme's own resources be read. If the package is not
                // installed, the app's own context is used instead.
                c = mContext.createPackageContext(pkg, android.content.Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e1) {
                c = mContext;
            }
            if (c == null) {
                return null;
            }
            bitmaps = new Bitmap[1];
            mBitmaps.put(pkg, bitmaps);

        }
        // c is replaced only when no slot existed yet. When an empty slot is reused, c is still
        // mContext, so the final branch looks in this app's resources.
        if (bitmaps[0] == null) {
            Resources rs = mContext.getResources();
            int id = 0;
            // Exact package names are checked before the suffix tests. A listed name that also
            // ends in .teardrop or .square therefore gets its own drawable rather than the generic
            // suffix one.
            if (pkg.equals("com.oro.launcher.o.round")) {
                id = rs.getIdentifier("theme_preview_android_o_round", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.o")) {
                id = rs.getIdentifier("theme_preview_android_o", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.o.teardrop")) {
                id = rs.getIdentifier("theme_preview_android_o_teardrop", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.o.s8")) {
                id = rs.getIdentifier("theme_preview_android_s8", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.o.s8_no_unity")) {
                id = rs.getIdentifier("theme_preview_android_s8_no_unity", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.o.ios")) {
                id = rs.getIdentifier("theme_preview_android_ios", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.o.square")) {
                id = rs.getIdentifier("theme_preview_android_square", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".teardrop")) {
                id = rs.getIdentifier("theme_preview_teardrop", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".square")) {
                id = rs.getIdentifier("theme_preview_square", "drawable", mContext.getPackageName());
            } else if (pkg.equals("com.oro.launcher.Native")) {
                id = rs.getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
            } else if (pkg.equals("native")) {
                id = rs.getIdentifier("theme_preview_native", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".androidL")) {
                id = rs.getIdentifier("theme_preview_android_n", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".androidO")) {
                id = rs.getIdentifier("theme_preview_up", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".androidO_native")) {
                id = rs.getIdentifier("theme_preview_circle", "drawable", mContext.getPackageName());
            } else if(pkg.endsWith(".androidO_round")) {
                id = rs.getIdentifier("theme_preview_up_round_icon", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".s8")) {
                id = rs.getIdentifier("theme_preview_s8", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".unity")) {
                id = rs.getIdentifier("theme_preview_s8_unity", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".ios")) {
                id = rs.getIdentifier("theme_preview_ios", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".colortheme")) {
                id = rs.getIdentifier("theme_preview_color", "drawable", mContext.getPackageName());
            } else if (pkg.endsWith(".androidP")) {
                id = rs.getIdentifier("theme_preview_p", "drawable", mContext.getPackageName());
            } else {
                // Unmatched packages use the theme package's resources and its own preview lookup.
                rs = c.getResources();
                id = getPreviewDrawableResId(c);
            }
            bitmaps[0] = BitmapLoader.decodeResource(rs, id, 360, 640);
        }
        return bitmaps[0];
    }
    @Override
    public final int getCount() {
        synchronized (mThemeDataList) {
            return mThemeDataList.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        return mThemeDataList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so an id changes whenever the list order or size changes.
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is supplied. A recycled row keeps the frame
        // size set when it was first inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(2131624546, parent, false);
            if (ThemeTabActivity.useCustomItemSize) {
                FrameLayout frame = (FrameLayout)convertView.findViewById(2131428089);
                ViewGroup.LayoutParams lp = frame.getLayoutParams();
            	
            	lp.width = mResources.getDimensionPixelSize(2131166596);
            	lp.height = mResources.getDimensionPixelSize(2131166594);
            	frame.setLayoutParams(lp);
            }
        }
        final ThemeData data = mThemeDataList.get(position);

        final TextView tv = (TextView) convertView.findViewById(2131429011);
        final ImageView iv = (ImageView) convertView.findViewById(2131428086);
        final ImageView ivUsed = (ImageView) convertView.findViewById(2131427485);

        tv.setText(data.themeName);
        // The entry whose name matches this string shows a fixed icon on a grey rounded
        // background. It returns early after hiding its badges and applied marker and setting
        // its view tag.
        if(TextUtils.equals(data.themeName,mContext.getResources().getString(2132018668))){
            ivUsed.setVisibility(View.GONE);
            iv.setBackgroundDrawable(mContext.getResources().getDrawable(2131232595));
            ((GradientDrawable)iv.getBackground()).setColor(0xffe1e1e1);
            iv.setImageResource(2131231770);
            iv.setScaleType(ImageView.ScaleType.CENTER);
            convertView.findViewById(2131428380).setVisibility(View.GONE);
            convertView.findViewById(2131428033).setVisibility(View.GONE);
            convertView.setTag(data.themePackageName);
            return convertView;
        }
        PlaceholderDrawable d = mDefaultDrawable;
        try {
            // A cached or bundled preview wins. Glide.clear cancels any URL load still pending on
            // this recycled ImageView, so that load cannot later overwrite the bitmap.
            final Bitmap bitmap = getBitmapByPkg(data.themePackageName);
            if (bitmap!=null){
                Glide.with(mContext).clear(iv);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageBitmap(bitmap);
            } else if (!BitmapLoader.fileExists(data.imgFilePath)
                    || data.isNewStyle) { 
                // Reached only when the image file is missing or the theme is new-style. A URL is
                // loaded with the placeholder shown meanwhile; without one, the installed app's
                // icon is used.
                if (data.imgUrl != null) { 
                    Glide.with(mContext)
                        .load(data.imgUrl)
                        .placeholder(d)
                        .priority(Priority.HIGH)
                        .into(iv);
                }else {
                    Bitmap b = mLogoBitmaps.get(data.themePackageName);
                    if (b == null) {
                        PackageManager pm = mPackageManager;
                        if (pm != null){
                            try {
                                PackageItemInfo info = pm.getPackageInfo(data.themePackageName, 0).applicationInfo;
                                if (info != null) {
                                    Drawable dr = info.loadIcon(pm);
                                    if (dr != null) {
                                        // An icon that is not a BitmapDrawable throws
                                        // ClassCastException here. The catch below absorbs it,
                                        // leaving b null so the placeholder is shown.
                                        b = ((BitmapDrawable) dr).getBitmap();
                                    }
                                }
                            } catch (Exception e) {
                                // without the app icon the placeholder is shown below
                            }
                        }
                    }
                    if (b != null) {
                        Integer bgColor=mLogoBgColors.get(data.themePackageName);
                        if (bgColor==null){
                            // Colors are chosen by position modulo 3, e.g. position 4 gives index
                            // 1. The choice is then stored for the package.
                            bgColor=PREVIEW_BG_COLOR[position%3];
                            mLogoBgColors.put(data.themePackageName,bgColor);
                        }
                        // mutate gives this view its own drawable state, so setColor below does
                        // not recolor other views that share the resource.
                        iv.setBackgroundDrawable(mContext.getResources().getDrawable(2131232595).mutate());
                        ((GradientDrawable)iv.getBackground()).setColor(bgColor);
                        iv.setImageBitmap(b);
                        iv.setScaleType(ImageView.ScaleType.CENTER);
                        // Cached so later rows for this package skip the package manager lookup.
                        mLogoBitmaps.put(data.themePackageName,b);
                    }else {
                        iv.setImageDrawable(d);
                    }
                }
            } else {
                // Only an old-style theme whose image file exists is decoded from disk.
                setPreviewImage(iv, data, position);
            }
        } catch (OutOfMemoryError e) {
            // Requests a collection and falls back to the placeholder. Any other exception in the
            // image steps also ends with the placeholder.
            System.gc();
            iv.setImageDrawable(d);
        } catch (Exception e) {
            iv.setImageDrawable(d);
        }

        int newTag = data.newHotType;

        View hot = (View) convertView.findViewById(2131428380);
        View newBg = (View) convertView.findViewById(2131428033);
        // newHotType 1 shows the hot badge and 2 the new badge. Any other value hides both, so a
        // recycled row never keeps a stale badge.
        switch (newTag) {
            case 1:
            	hot.setVisibility(View.VISIBLE);
            	newBg.setVisibility(View.GONE);
                break;
            case 2:
            	hot.setVisibility(View.GONE);
            	newBg.setVisibility(View.VISIBLE);
                break;
            default:
            	hot.setVisibility(View.GONE);
            	newBg.setVisibility(View.GONE);
                break;
        }

        // The tag carries the package name so the row's theme can be identified from its view.
        // Both return paths set it.
        convertView.setTag(data.themePackageName);

        if (data.isApplied) {
            ivUsed.setVisibility(View.VISIBLE);
            ivUsed.setImageResource(2131232860);
        } else {
            ivUsed.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Releases the context and inflater, then resets and removes every theme. The list is the one
     * passed to the constructor, so the caller's list is emptied too. Rows must not be built
     * afterwards, since inflation and resource lookups need the released objects.
     */
    public final void recycle() {
        mContext = null;
        mInflater = null;

        for (ThemeData data : mThemeDataList) {
            data.reset();
        }
        mThemeDataList.clear();
    }
}
