package app.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * Pager of a theme's preview images. items holds one bitmap per page (null until loaded); cache
 * keeps a weak reference to each page's image view by position, so a late bitmap can be shown in
 * it.
 */
public final class ImageHolder extends PagerAdapter {

    public HashMap cache;
    public Context context;
    public List items;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Object bitmap = items.get(position);
        if (bitmap instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) bitmap);
        }
        cache.put(position, new WeakReference<>(imageView));
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        cache.remove(position);
    }
}
