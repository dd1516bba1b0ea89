/*
 * Supplies the theme grid: one cell per ThemeData plus a trailing cell that leads to more themes.
 * Cell size comes from the screen width and the column-count resource. Each preview comes from an
 * installed theme package's drawables, a local image file, an image URL or a bundled drawable, and
 * Glide loads the last two. Decoded bitmaps sit in a small LruCache keyed by package name. getView
 * also reads the like count and state from ThemePrefs into the shared likeNum and liked fields and
 * gives each row new ThemeItemClickListener and LikeClickListener2 instances.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import app.analytics.LauncherUtils;
import app.dispatch.ActionClickListener;
import app.theme.data.ThemeData;
import app.drawable.PlaceholderDrawable;
import app.theme.util.BitmapLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.welrovan.theme.R;
import com.welrovan.theme.ThemePrefs;
import com.welrovan.theme.store.ThemeTabActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
    /**
     * Drawable names tried in this order when a theme package names no preview of its own; the
     * loop in loadPackagePreview stops at the first one found.
     */
    public static final String[] previewNames = {"theme_preview1", "theme_preview", "preview", "preview1", "themepreview"};
    public final PlaceholderDrawable placeholder;
    /**
     * With no sizeOf override LruCache counts each entry as 1, so at most 10 are kept. Values are
     * one-element Bitmap arrays, so a holder can be cached first and its bitmap filled in later;
     * keys are a package name, or a package name plus '#thumb'.
     */
    public final LruCache bitmapCache;
    public final List themes;
    public final int columnCount;
    /**
     * Selects the Glide priority for URL previews: LOW when true, HIGH when false.
     */
    public boolean lowPriority;
    public Activity activity;
    /**
     * Overwritten by getView for each bound row, so it holds the last row drawn, not any
     * particular theme.
     */
    public Boolean liked;
    public LayoutInflater inflater;
    public final int itemHeight;
    public final int itemWidth;
    /**
     * Overwritten per row just like liked, by getView and by LikeClickListener2.
     */
    public int likeNum;

    public ThemeListAdapter(Activity activity, ArrayList arrayList) {
        this.lowPriority = false;
        this.placeholder = new PlaceholderDrawable(activity, 0);
        this.activity = activity;
        if (ThemeTabActivity.preloadResources) {
            activity.getResources();
        }
        this.bitmapCache = new LruCache(10);
        this.themes = arrayList;
        this.columnCount = this.activity.getResources().getInteger(R.integer.theme_list_view_column);
        // Each column gets an equal share of the width left after (columns + 1) gaps of 14 dp:
        // with screenWidth 1080, density 3 and 3 columns, (1080 - 4 * 14 * 3) / 3 = 304 pixels.
        this.itemWidth = (int) (((LauncherUtils.screenWidth - ((this.columnCount + 1) * 14 * LauncherUtils.density)) / this.columnCount));
        // Fixed 1.78 height-to-width ratio; 304 wide gives 541.12, truncated to 541.
        this.itemHeight = (int) (this.itemWidth * 1.78f);
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
    }

    /**
     * Decodes the local image at filePath scaled to the cell size, reusing the bitmap cached under
     * the package name plus '#thumb'. With a null package name there is no key, so the file is
     * decoded on every call. A file that fails to decode is deleted and null is returned.
     */
    public final Bitmap loadThumbnail(int pos, String filePath) {
        Bitmap bitmap;
        String packageName = ((ThemeData) this.themes.get(pos)).themePackageName;
        String key = packageName != null ? packageName + "#thumb" : null;
        Bitmap[] cached = key != null ? (Bitmap[]) this.bitmapCache.get(key) : null;
        if (cached == null) {
            cached = new Bitmap[1];
            if (key != null) {
                this.bitmapCache.put(key, cached);
            }
        }
        if (cached[0] == null) {
            cached[0] = BitmapLoader.decodeSampledBitmap(this.itemWidth, this.itemHeight, filePath);
            if (cached[0] == null) {
                // The file could not be decoded, drop it
                try {
                    new File(filePath).delete();
                } catch (Exception ignored) {
                }
            }
        }
        bitmap = cached[0];
        return bitmap;
    }

    /**
     * Returns the preview drawable of an installed old-style theme package, decoding only when the
     * cache has no bitmap for that name. On a miss the package's own Context is created; if the
     * package is not installed the activity is used instead, so the lookups run against this app's
     * resources. Null comes back early when themes is null.
     */
    public final Bitmap loadPackagePreview(String packageName) {
        Context context = null;
        Bitmap[] cached = packageName != null ? (Bitmap[]) this.bitmapCache.get(packageName) : null;
        if (cached == null || cached[0] == null) {
            if (this.themes == null) {
                return null;
            }
            try {
                // Flag 2 is Context.CONTEXT_IGNORE_SECURITY; the code-loading flag is not set, and
                // only resources are read from this Context.
                context = this.activity.createPackageContext(packageName, 2);
            } catch (PackageManager.NameNotFoundException e1) {
                context = this.activity;
            }
            if (context == null) {
                return null;
            }
            // A new holder is stored before decoding, so the decoded bitmap reaches the cache
            // through the shared array.
            cached = new Bitmap[1];
            if (packageName != null) {
                this.bitmapCache.put(packageName, cached);
            }
        }
        if (cached[0] == null) {
            Resources resources = context.getResources();
            int id;
            // These built-in launcher styles map to drawables bundled in this app, looked up by
            // this app's package name in the resources of the Context chosen above.
            if (packageName.equals("com.oro.launcher.Native")) {
                id = resources.getIdentifier("theme_preview_native", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o")) {
                id = resources.getIdentifier("theme_preview_android_o", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.round")) {
                id = resources.getIdentifier("theme_preview_android_o_round", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.teardrop")) {
                id = resources.getIdentifier("theme_preview_android_o_teardrop", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.square")) {
                id = resources.getIdentifier("theme_preview_android_square", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.ios")) {
                id = resources.getIdentifier("theme_preview_android_ios", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8")) {
                id = resources.getIdentifier("theme_preview_android_s8", "drawable", this.activity.getPackageName());
            } else if (packageName.equals("com.oro.launcher.o.s8_no_unity")) {
                id = resources.getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.activity.getPackageName());
            }
            // A theme package may name its preview drawable in a string resource, else try the common names
            else {
                Resources themeResources = context.getResources();
                // If the theme defines string theme_preview1 as 'my_shot', drawable my_shot is
                // used; if the string is absent or names no drawable, id is 0 and the previewNames
                // loop runs.
                int strId = themeResources.getIdentifier("theme_preview1", "string", context.getPackageName());
                if (strId > 0) {
                    id = themeResources.getIdentifier(themeResources.getString(strId), "drawable", context.getPackageName());
                } else {
                    id = 0;
                }
                if (id == 0) {
                    for (int i = 0; i < 5; i++) {
                        id = themeResources.getIdentifier(previewNames[i], "drawable", context.getPackageName());
                        if (id > 0) {
                            break;
                        }
                    }
                }
            }
            // id may still be 0 when nothing matched; it is passed to decodeResource unchanged.
            cached[0] = BitmapLoader.decodeResource(resources, id, this.itemWidth, this.itemHeight);
        }
        return cached[0];
    }

    /**
     * Shows the local thumbnail, or the placeholder when decoding yields null, in which case
     * BitmapLoader.removeFile is also called on the path. An OutOfMemoryError is caught here,
     * followed by a GC request and the placeholder.
     */
    public final void setThumbnail(ImageView imageView, ThemeData theme, int pos) {
        PlaceholderDrawable placeholder = this.placeholder;
        try {
            Bitmap bitmap = this.loadThumbnail(pos, theme.imgFilePath);
            if (bitmap == null) {
                imageView.setImageDrawable(placeholder);
                BitmapLoader.removeFile(theme.imgFilePath);
            } else {
                imageView.setImageDrawable(new BitmapDrawable(bitmap));
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            imageView.setImageDrawable(placeholder);
        }
    }

    @Override
    public int getCount() {
        // One extra item at the end for "more themes"
        return this.themes != null ? this.themes.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for position < themes.size(); the trailing cell has no ThemeData and List.get
        // throws for it.
        return (ThemeData) this.themes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_list_item, parent, false);
        }
        LinearLayout clutlter = (LinearLayout) view.findViewById(R.id.layout_theme_clutter);
        TextView textView = (TextView) view.findViewById(R.id.tv_theme_name);
        ImageView likeIconView = (ImageView) view.findViewById(R.id.iv_theme_isLike);
        TextView likeCountView = (TextView) view.findViewById(R.id.tv_theme_like_num);
        LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.ll_like_area);
        ImageView previewView = (ImageView) view.findViewById(R.id.iv_theme_preview);
        ImageView favoriteBadge = (ImageView) view.findViewById(R.id.favorite_badge);
        // Every bound view, new or recycled, is resized to the computed cell so the columns line
        // up.
        ViewGroup.LayoutParams lp = previewView.getLayoutParams();
        lp.width = this.itemWidth;
        lp.height = this.itemHeight;
        previewView.setLayoutParams(lp);
        // Trailing cell: when it starts a new row, with the position a multiple of the column
        // count, the clutter area is removed; otherwise it is made invisible but keeps its space.
        // With 2 columns and 5 themes the cell sits at position 5, 5 % 2 = 1, so INVISIBLE. Other
        // column counts leave a recycled view's visibility as it was.
        if (position == this.themes.size()) {
            if (this.columnCount == 2) {
                int rem = position % 2;
                if (rem == 0) {
                    clutlter.setVisibility(View.GONE);
                } else if (rem == 1) {
                    clutlter.setVisibility(View.INVISIBLE);
                }
            } else if (this.columnCount == 3) {
                int rem = position % 3;
                if (rem == 0) {
                    clutlter.setVisibility(View.GONE);
                } else if (rem == 1 || rem == 2) {
                    clutlter.setVisibility(View.INVISIBLE);
                }
            }

            Glide.with(this.activity).load(R.drawable.theme_details_get_moretheme_item).into(previewView);
            // Mode 4 of ActionClickListener handles taps on this cell.
            previewView.setOnClickListener(new ActionClickListener(this, 4));
        } else if (position < this.themes.size()) {
            // Set back to VISIBLE because a recycled view may come from the trailing cell, which
            // hid it.
            clutlter.setVisibility(View.VISIBLE);
            ThemeData theme = (ThemeData) this.themes.get(position);
            if (favoriteBadge != null) {
                if (theme.isFavorite) {
                    favoriteBadge.setVisibility(ImageView.VISIBLE);
                } else {
                    favoriteBadge.setVisibility(ImageView.GONE);
                }
            }
            previewView.setOnClickListener(new ThemeItemClickListener(this, theme, position));
            PlaceholderDrawable placeholder = this.placeholder;
            try {
                // Cancels any Glide request still bound to a recycled view, so an earlier slow
                // load cannot overwrite this theme's preview.
                Glide.with(this.activity).clear(previewView);
                Bitmap previewBitmap;
                // Old-style themes first show their package preview; a local file, if present,
                // then replaces it through setThumbnail.
                if (!theme.isNewStyle && (previewBitmap = this.loadPackagePreview(theme.themePackageName)) != null) {
                    previewView.setImageBitmap(previewBitmap);
                }
                // New-style themes always take the Glide branch, as do old-style ones without a
                // local image.
                if (BitmapLoader.fileExists(theme.imgFilePath) && !theme.isNewStyle) {
                    this.setThumbnail(previewView, theme, position);
                } else {
                    RequestBuilder builder;
                    if (theme.imgUrl != null) {
                        builder = Glide.with(this.activity)
                                .load(theme.imgUrl)
                                .placeholder(placeholder);
                        builder = (RequestBuilder) builder.priority(lowPriority ? Priority.LOW : Priority.HIGH);
                    } else {
                        int resId;
                        // A null themePackageName throws in this switch and ends in the Exception
                        // handler, which shows the placeholder.
                        switch (theme.themePackageName) {
                            case "com.oro.launcher.Native":
                                resId = this.activity.getResources().getIdentifier("theme_preview_native", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_o", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o.round":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_o_round", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o.teardrop":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_o_teardrop", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o.square":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_square", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o.ios":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_ios", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o.s8":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_s8", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            case "com.oro.launcher.o.s8_no_unity":
                                resId = this.activity.getResources().getIdentifier("theme_preview_android_s8_no_unity", "drawable", this.activity.getPackageName());
                                builder = Glide.with(this.activity).load(resId).placeholder(placeholder);
                                break;
                            default:
                                // Keep whatever preview is already shown
                                builder = null;
                                break;
                        }
                    }
                    if (builder != null) {
                        builder.into(previewView);
                    }
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                System.gc();
                previewView.setImageDrawable(placeholder);
            } catch (Exception ignored) {
                previewView.setImageDrawable(placeholder);
            }
            textView.setText(theme.themeName);
            this.likeNum = ThemePrefs.getThemeLikeNum(this.activity, theme.themeName, theme.likeCount);
            this.liked = ThemePrefs.getThemeIsLike(this.activity, theme.themeName);
            // Reset the stored count when it drifted too far from the theme's own count
            if ((this.likeNum - theme.likeCount) > 1 || (this.likeNum - theme.likeCount) < 0) {
                // A stored count is kept only when it equals theme.likeCount or is one above it:
                // with likeCount 10, a stored 11 stays, while 12 or 9 is replaced by 10 and saved
                // back.
                this.likeNum = theme.likeCount;
                ThemePrefs.setThemeLikeNum(this.activity, theme.themeName, this.likeNum);
            }
            likeCountView.setText("" + this.likeNum);
            theme.isLiked = this.liked;
            likeIconView.setImageResource(this.liked ? R.drawable.ic_theme_list_like_selected : R.drawable.ic_theme_list_like_normal);
            // A new listener per bind captures this row's theme and views, so a recycled view does
            // not act on an older theme.
            likeLayout.setOnClickListener(new LikeClickListener2(this, theme, likeCountView, likeIconView));
            view.setTag(theme);
        }
        return view;
    }
}
