package com.zenviren.launcher.galaxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.analytics.LauncherUtils;

import com.zenviren.launcher.BubbleTextView;
import com.zenviren.launcher.CellLayout;
import com.zenviren.launcher.EditInfoActivity;
import com.zenviren.launcher.ItemInfo;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;
import com.zenviren.launcher.ShortcutInfo;
import com.zenviren.launcher.Workspace;
import com.zenviren.launcher.dialog.RemoveShapeDialog;
import com.zenviren.launcher.folder.FolderIcon;
import com.zenviren.launcher.galaxy.nano.StarProto$StarImpl;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A workspace page whose items sit on "stars" instead of grid cells. The stars follow the page's
 * shape: a heart for the love shapes, a circle for the circle shapes, an oval for the other
 * shapes, or free positions for "none". Each star shows an item or an add placeholder; the shape
 * and the stars are kept per screen in the default preferences.
 */
public class GalaxyPage extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {

    /** Whether this user came from an older version, whose galaxy pages keep their stars. */
    public static boolean isUpdateUser;

    private static final String PREF_SHAPE = "pref_galaxy_shape_";
    private static final String PREF_STARS = "pref_galaxy_stars_";

    /** The stars of this page, in id order. */
    public final ArrayList<GalaxyPage$Star> allStar = new ArrayList<>();
    /** The outlines that stars snap to while dragged; empty for free and circle shapes. */
    public final ArrayList<Path> lovePaths = new ArrayList<>();

    private final Launcher mLauncher;
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mScreenId;
    private String mShapeName = "none";
    private ShapeTheme mShapeTheme;

    public GalaxyPage(Context context) {
        this(context, null);
    }

    public GalaxyPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = Launcher.getLauncher(context);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
        mPathPaint.setColor(0x66FFFFFF);
        setWillNotDraw(false);
        setOnLongClickListener(this);
    }

    public static long getScreenId(GalaxyPage page) {
        return page.mScreenId;
    }

    public long getScreenId() {
        return mScreenId;
    }

    public static Launcher getLauncher(GalaxyPage page) {
        return page.mLauncher;
    }

    public static String getShapeName(GalaxyPage page) {
        return page.mShapeName;
    }

    /** The style the page's items get for its shape, or null for "none". */
    public static ShapeTheme getShapeTheme(GalaxyPage page) {
        return page.mShapeTheme;
    }

    /** The name of the page's shape ("none" when it has none). */
    public String getThemeStyle() {
        return mShapeName;
    }

    /**
     * Loads the page of screenId: its shape and its stars. Runs before the page is attached, so
     * it may run off the UI thread.
     */
    public void initPage(long screenId) {
        mScreenId = screenId;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        mShapeName = prefs.getString(PREF_SHAPE + screenId, "none");
        mShapeTheme = ShapeTheme.forShape(mShapeName);
        allStar.clear();
        String stored = prefs.getString(PREF_STARS + screenId, null);
        if (stored != null) {
            try {
                JSONArray array = new JSONArray(stored);
                for (int i = 0; i < array.length(); i++) {
                    StarProto$StarImpl impl = StarProto$StarImpl.fromJson(array.getJSONObject(i));
                    impl.screenId = screenId;
                    allStar.add(new GalaxyPage$Star(this, impl));
                }
            } catch (JSONException e) {
                allStar.clear();
            }
        }
    }

    /** The screens that have a galaxy page: those whose shape is stored. */
    public static HashSet<Long> getStoredScreenIds(Context context) {
        HashSet<Long> screenIds = new HashSet<>();
        for (String key : PreferenceManager.getDefaultSharedPreferences(context).getAll().keySet()) {
            if (key.startsWith(PREF_SHAPE)) {
                screenIds.add(Long.parseLong(key.substring(PREF_SHAPE.length())));
            }
        }
        return screenIds;
    }

    /**
     * Sets the add icon of a new star from the page's shape: the shape's own icon, or 0 (the
     * default plus) for shapes without one.
     */
    public static void applyShapeAddIcon(String shapeName, StarProto$StarImpl star) {
        if (shapeName == null) {
            star.addIcon = 0;
            return;
        }
        switch (shapeName) {
            case "love_1": case "love_2": case "love_3": case "love_4": case "love_5": case "love_6":
            case "love_7": case "love_8": case "love_9": case "love_10": case "love_11":
            case "love_arrow": case "love_rainbow":
                star.addIcon = 101;
                break;
            case "love_planet":
                star.addIcon = 102;
                break;
            case "love_stamp":
                star.addIcon = 105;
                break;
            case "simple": star.addIcon = 113; break;
            case "biz": star.addIcon = 114; break;
            case "color": star.addIcon = 115; break;
            case "lux": star.addIcon = 116; break;
            case "baiyang": star.addIcon = 117; break;
            case "jinniu": star.addIcon = 118; break;
            case "shuangzi": star.addIcon = 119; break;
            case "juxie": star.addIcon = 120; break;
            case "shizi": star.addIcon = 121; break;
            case "chunv": star.addIcon = 122; break;
            case "tiancheng": star.addIcon = 123; break;
            case "tianxie": star.addIcon = 124; break;
            case "sheshou": star.addIcon = 125; break;
            case "mojie": star.addIcon = 126; break;
            case "shuiping": star.addIcon = 127; break;
            case "shuangyu": star.addIcon = 128; break;
            case "moon": star.addIcon = 129; break;
            case "android_14":
            case "android_15":
                star.addIcon = 131;
                break;
            default:
                star.addIcon = 0;
                break;
        }
    }

    /**
     * Gives the page the shape themeStyle with itemNum stars. Stars that show an item keep it and
     * move onto the shape; with withPlaceholders the free stars up to itemNum show add
     * placeholders, else free stars are dropped. "none" keeps the items where they are.
     */
    public void updateLovePath(int itemNum, String themeStyle, boolean withPlaceholders) {
        mShapeName = TextUtils.isEmpty(themeStyle) ? "none" : themeStyle;
        mShapeTheme = ShapeTheme.forShape(mShapeName);
        ArrayList<View> items = new ArrayList<>();
        for (GalaxyPage$Star star : allStar) {
            if (star.targetView != null && !(star.targetView instanceof StarAddView)) {
                items.add(star.targetView);
                removeView(star.targetView);
            } else if (star.targetView != null) {
                removeView(star.targetView);
            }
        }
        ArrayList<GalaxyPage$Star> old = new ArrayList<>(allStar);
        allStar.clear();
        boolean none = "none".equals(mShapeName);
        int count = none ? items.size() : Math.max(itemNum, items.size());
        if (none) {
            // Items keep their positions; only placeholders go away.
            int id = 0;
            for (GalaxyPage$Star star : old) {
                if (star.targetView != null && !(star.targetView instanceof StarAddView)) {
                    GalaxyPage$Star kept = new GalaxyPage$Star(this, id++, star.starImpl.x, star.starImpl.y, false);
                    kept.addStarTarget(star.targetView);
                    allStar.add(kept);
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                boolean hasItem = i < items.size() || withPlaceholders;
                if (!hasItem) {
                    break;
                }
                GalaxyPage$Star star = new GalaxyPage$Star(this, i, 0.5f, 0.5f, i >= items.size());
                if (i < items.size()) {
                    star.addStarTarget(items.get(i));
                }
                allStar.add(star);
            }
            placeStars(count);
        }
        boolean labelsVisible = LauncherUtils.getShapeNameShow(getContext(), mScreenId);
        for (GalaxyPage$Star star : allStar) {
            if (mShapeTheme != null && star.targetView != null && !(star.targetView instanceof StarAddView)) {
                mShapeTheme.applyThemeStyle(star.targetView);
            }
            if (!labelsVisible && star.targetView instanceof BubbleTextView) {
                applyLabelVisible((BubbleTextView) star.targetView, false);
            }
        }
        buildPaths(getWidth(), getHeight());
        update();
    }

    /** Puts the first count stars evenly on the shape: angles for circles, else along the outline. */
    private void placeStars(int count) {
        if (count == 0) {
            return;
        }
        if (mShapeName.startsWith("circle")) {
            for (int i = 0; i < allStar.size(); i++) {
                StarProto$StarImpl impl = allStar.get(i).starImpl;
                impl.angle = 360f * i / count;
                impl.radius = 1f;
                int[] c = getCircleCenter(1000, 1000, impl.radius);
                double a = Math.toRadians(impl.angle);
                impl.x = (float) (c[0] + c[2] * Math.cos(a)) / 1000f;
                impl.y = (float) (c[1] + c[2] * Math.sin(a)) / 1000f;
            }
            return;
        }
        Path path = shapePath(mShapeName, 1000, 1000);
        PathMeasure measure = new PathMeasure(path, true);
        float length = measure.getLength();
        float[] pos = new float[2];
        for (int i = 0; i < allStar.size(); i++) {
            StarProto$StarImpl impl = allStar.get(i).starImpl;
            measure.getPosTan(length * i / count, pos, null);
            impl.angle = -1f;
            impl.x = pos[0] / 1000f;
            impl.y = pos[1] / 1000f;
        }
    }

    /**
     * The circle of a page of the given size for a star of radius (a fraction of half the
     * smaller side, less a margin): {centreX, centreY, radius in pixels}.
     */
    public int[] getCircleCenter(int width, int height, float radius) {
        int r = (int) (Math.min(width, height) / 2f * 0.7f * radius);
        return new int[]{width / 2, height / 2, r};
    }

    /** The outline of shape on a page of the given size; empty for "none" and the circles. */
    private static Path shapePath(String shape, int width, int height) {
        Path path = new Path();
        if ("none".equals(shape) || shape.startsWith("circle")) {
            return path;
        }
        float cx = width / 2f;
        float cy = height / 2f;
        float s = Math.min(width, height) * 0.4f;
        if (shape.startsWith("love")) {
            // A heart: two arcs on top meeting in a point at the bottom.
            path.moveTo(cx, cy + s);
            path.cubicTo(cx - s * 1.6f, cy - s * 0.1f, cx - s * 0.7f, cy - s * 1.2f, cx, cy - s * 0.45f);
            path.cubicTo(cx + s * 0.7f, cy - s * 1.2f, cx + s * 1.6f, cy - s * 0.1f, cx, cy + s);
            path.close();
        } else {
            path.addOval(new RectF(cx - s, cy - s * 1.3f, cx + s, cy + s * 1.3f), Path.Direction.CW);
        }
        return path;
    }

    private void buildPaths(int width, int height) {
        lovePaths.clear();
        if (width > 0 && height > 0) {
            Path path = shapePath(mShapeName, width, height);
            if (!path.isEmpty()) {
                lovePaths.add(path);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildPaths(w, h);
    }

    /** Saves the shape and the stars and lays the page out again. */
    public void update() {
        JSONArray array = new JSONArray();
        try {
            for (GalaxyPage$Star star : allStar) {
                array.put(star.starImpl.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putString(PREF_SHAPE + mScreenId, mShapeName)
                .putString(PREF_STARS + mScreenId, array.toString())
                .apply();
        requestLayout();
        invalidate();
    }

    /**
     * Shows view, an item of info, on the first free star, or on a new free star, and stores info
     * in the model on this page's screen with the star's id as its cellX.
     */
    public void addStarTarget(View view, ItemInfo info) {
        GalaxyPage$Star target = null;
        for (GalaxyPage$Star star : allStar) {
            if (star.targetView == null || star.targetView instanceof StarAddView) {
                target = star;
                break;
            }
        }
        if (target == null) {
            target = new GalaxyPage$Star(this, allStar.size(), 0.5f, 0.5f, false);
            allStar.add(target);
        }
        mLauncher.getModelWriter().addItemToDatabase(info, ItemInfo.CONTAINER_DESKTOP, mScreenId, target.starImpl.id, 0);
        view.setTag(info);
        target.addStarTarget(view);
        if (view instanceof BubbleTextView) {
            view.setOnClickListener(this);
        }
        update();
    }

    /** Shows or hides the labels of the page's app icons, and keeps the choice for this screen. */
    public void updatePageTextVisible(boolean visible) {
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean("pref_shape_name_show" + mScreenId, visible).apply();
        for (GalaxyPage$Star star : allStar) {
            if (star.targetView instanceof BubbleTextView) {
                applyLabelVisible((BubbleTextView) star.targetView, visible);
            }
        }
    }

    private void applyLabelVisible(BubbleTextView view, boolean visible) {
        int color = mShapeTheme != null ? mShapeTheme.textColor : Color.WHITE;
        view.setTextColor(visible ? color : Color.TRANSPARENT);
    }

    /** Asks whether to take the page's shape off; OK sets the shape to "none". */
    public void confirmRemoveShapeDialog(Launcher launcher) {
        RemoveShapeDialog dialog = new RemoveShapeDialog(launcher);
        dialog.setOnOkClickListener(new GalaxyPage$5(this, dialog));
        dialog.show();
    }

    /** Opens the editor of info's name and icon. */
    public static void editItem(GalaxyPage page, ItemInfo info) {
        ComponentName cn = info instanceof ShortcutInfo ? ((ShortcutInfo) info).getTargetComponent() : null;
        android.graphics.Bitmap icon = info instanceof ShortcutInfo ? ((ShortcutInfo) info).iconBitmap : null;
        EditInfoActivity.startActivity(page.mLauncher, info.id,
                info.title == null ? null : info.title.toString(), icon, icon, cn, true, null, false);
    }

    /** Gives every galaxy page of launcher's workspace the shape shape with itemNum stars. */
    public static void updateWorkspacePathTheme(Launcher launcher, String shape, int itemNum) {
        Workspace workspace = launcher.getWorkspace();
        if (workspace == null) {
            return;
        }
        for (int i = 0; i < workspace.getChildCount(); i++) {
            View child = workspace.getChildAt(i);
            if (child instanceof CellLayout) {
                GalaxyPage page = ((CellLayout) child).getGalaxyPage();
                if (page != null) {
                    page.updateLovePath(itemNum, shape, true);
                }
            }
        }
    }

    private GalaxyPage$Star findStar(View view) {
        for (GalaxyPage$Star star : allStar) {
            if (star.targetView == view) {
                return star;
            }
        }
        return null;
    }

    /**
     * A tap on a placeholder picks apps for that star in the app drawer; a tap on an item starts
     * it as on the workspace.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof GalaxyPage$Star) {
            GalaxyPage$Star star = (GalaxyPage$Star) v.getTag();
            if (star.starImpl.canAddItem) {
                mLauncher.mFocusStar = star;
                mLauncher.showAppsView(true);
            }
        } else {
            mLauncher.onClick(v);
        }
    }

    /**
     * A long press on an item or a placeholder opens its menu and lets the star be dragged; a
     * long press on the page itself opens the page's menu.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == this) {
            showMenu(this, null, new GalaxyPage$3(this, mLauncher), new int[]{7, 8, 9});
            return true;
        }
        GalaxyPage$Star star = findStar(v);
        if (star == null) {
            return false;
        }
        if (v instanceof StarAddView) {
            showMenu(v, star, new GalaxyPage$1(this, mLauncher, 0), new int[]{0, 1, 7, 8});
        } else if (v instanceof BubbleTextView || v instanceof FolderIcon) {
            showMenu(v, star, new GalaxyPage$2(this, v, mLauncher), new int[]{3, 2, 1, 4, 5, 6, 7, 8, 9});
        }
        mLauncher.getStarDragController().starDrag(this, star);
        return true;
    }

    private void showMenu(View anchor, GalaxyPage$Star star, GalaxyPage$OnStarItemSelectListener listener, int[] choices) {
        StarMenuView.show(mLauncher, anchor, star, listener, choices);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = mLauncher.mDeviceProfile.cellWidthPx;
        int cellHeight = mLauncher.mDeviceProfile.cellHeightPx;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof StarAddView) {
                int size = mLauncher.mDeviceProfile.iconSizePx;
                child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Centres each star's view on the star: on the icon for app icons, on the middle of the view
     * for the others (as StarDragController does while dragging).
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (GalaxyPage$Star star : allStar) {
            View view = star.targetView;
            if (view == null || view.getParent() != this) {
                continue;
            }
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            int offset = view instanceof BubbleTextView ? ((BubbleTextView) view).getIconSize() / 2
                    : view instanceof FolderIcon ? w / 2 : h / 2;
            int cx = (int) (width * star.starImpl.x);
            int cy = (int) (height * star.starImpl.y);
            view.layout(cx - w / 2, cy - offset, cx + w / 2, cy + h - offset);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : lovePaths) {
            canvas.drawPath(path, mPathPaint);
        }
    }

    /** The look a shape gives the page's items: the label colour of its app icons. */
    public static final class ShapeTheme {
        final int textColor;

        ShapeTheme(int textColor) {
            this.textColor = textColor;
        }

        static ShapeTheme forShape(String shape) {
            if (shape == null || "none".equals(shape)) {
                return null;
            }
            if (shape.startsWith("love")) {
                return new ShapeTheme(0xFFFFC1D9);
            }
            return new ShapeTheme(Color.WHITE);
        }

        /** Colours the label of view when it is an app icon. */
        public void applyThemeStyle(View view) {
            if (view instanceof BubbleTextView) {
                ((BubbleTextView) view).setTextColor(textColor);
            }
        }
    }
}
