/*
 * Binds a raw list of ThemeData into grid cells, reusing convertView where it can. On every bind,
 * getView sets the name, the applied mark's visibility, the preview image and a fresh click
 * listener, so a recycled cell keeps no state from the theme it showed before. The preview comes
 * from the first source that exists: a bundled drawable named in BUILT_IN_PREVIEWS, then the
 * theme's imgUrl, then the shared placeholder.
 */
package app.clicks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.callbacks.ImageActionClickListener;
import app.theme.data.ThemeData;
import app.drawable.PlaceholderDrawable;

import java.util.HashMap;
import java.util.List;

/**
 * Grid adapter of the built-in themes on the Mine tab: preview, name and an applied mark per
 * theme; a tap opens the theme's apply screen.
 */
public final class ThemeAdapterHolder extends BaseAdapter {

    /** Preview drawables of the built-in themes, by package name. */
    private static final HashMap<String, String> BUILT_IN_PREVIEWS = new HashMap<>();

    static {
        // The keys are exact package names and the values are drawable resource names. getView
        // looks the names up at bind time, so a renamed or missing drawable falls through to
        // imgUrl.
        BUILT_IN_PREVIEWS.put("com.oro.launcher.Native", "theme_preview_native");
        BUILT_IN_PREVIEWS.put("com.oro.launcher.o", "theme_preview_android_o");
        BUILT_IN_PREVIEWS.put("com.oro.launcher.o.round", "theme_preview_android_o_round");
        BUILT_IN_PREVIEWS.put("com.oro.launcher.o.s8", "theme_preview_android_s8");
        BUILT_IN_PREVIEWS.put("com.oro.launcher.o.s8_no_unity", "theme_preview_android_s8_no_unity");
    }

    public Context context;
    public LayoutInflater inflater;
    public List themeList;
    /** Icon background colour of each theme, by package name, handed to the apply screen. */
    public final HashMap<String, Integer> iconBgColors = new HashMap<>();
    /**
     * One PlaceholderDrawable instance is shared by every cell, both as the Glide placeholder and
     * as the fallback image.
     */
    private final PlaceholderDrawable placeholder;

    public ThemeAdapterHolder(Context context, List themeList) {
        this.context = context;
        this.themeList = themeList;
        this.inflater = LayoutInflater.from(context);
        this.placeholder = new PlaceholderDrawable(context, 0);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, but getItem and getView index it directly.
        return themeList != null ? themeList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return themeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(2131624546, parent, false);
        }
        // The raw list is cast per item, so every element must be a ThemeData or binding throws
        // ClassCastException.
        ThemeData data = (ThemeData) themeList.get(position);
        TextView name = convertView.findViewById(2131429011);
        ImageView preview = convertView.findViewById(2131428086);
        ImageView applied = convertView.findViewById(2131427485);
        name.setText(data.themeName);
        // GONE rather than INVISIBLE, so the mark takes no space on themes that are not applied.
        applied.setVisibility(data.isApplied ? View.VISIBLE : View.GONE);
        String previewName = BUILT_IN_PREVIEWS.get(data.themePackageName);
        // getIdentifier returns 0 when no drawable has that name, and the code also uses 0 for
        // themes without a map entry. Both cases then go on to the imgUrl check.
        int resId = previewName != null
                ? context.getResources().getIdentifier(previewName, "drawable", context.getPackageName()) : 0;
        if (resId > 0) {
            Glide.with(context).load(resId).placeholder(placeholder).into(preview);
        } else if (data.imgUrl != null) {
            Glide.with(context).load(data.imgUrl).placeholder(placeholder).into(preview);
        } else {
            // With no bundled drawable and no URL, the placeholder is set directly, replacing any
            // image left in a recycled cell.
            preview.setImageDrawable(placeholder);
        }
        // A new listener is created on each bind so the click carries this cell's current position
        // and theme rather than a recycled one.
        preview.setOnClickListener(new ImageActionClickListener(this, position, 1, data));
        return convertView;
    }
}
