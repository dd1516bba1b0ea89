/*
 * Serves as one adapter for many callback interfaces. For each use, target holds either the object
 * a callback acts on or a data structure the adapter manages itself. The kind-only constructor
 * builds that structure from kind: a hue/value pair list for evaluate, an AtomicReference used as
 * a spin lock, a flat name/value string list for the header-style methods, or a LinkedHashSet for
 * removeListener. Methods whose behavior depends on kind switch on it. Every method casts target
 * to the type it needs, so calling a method meant for another use throws ClassCastException.
 */
package app.threading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.SavedStateHandle;

import picker.ClockFaceAdapter;

import app.clicks.CompletionListener;
import app.color.Cam16Color;
import app.imageselector.holder.EffectCallback;
import app.imageselector.holder.IconStyleFragment;
import app.imageselector.holder.PickerController;
import app.imageselector.holder.ThemeSettingsFragment;
import app.imageselector.holder.WallpaperGridFragment;
import app.math.SelectionListener;
import app.theme.util.AppUtils;
import app.theme.util.ToastUtils;
import app.ui.actions.CurrentOptionFilter;
import app.ui.actions.GridFragment;
import app.ui.actions.OptionEqualsFilter;
import app.ui.actions.OptionSelectedListener;
import app.wallpaper.listener.PickerCallback;
import app.wallpaper.listener.PickerOption;

import sparkle.SparkleEffect;

import java.util.Arrays;

import com.zenviren.kidzone.AppListActions;
import com.android.customization.model.grid.GridOption;
import com.android.customization.model.iconback.IconBackOption;
import com.android.wallpaper.module.FileCloser;
import com.android.wallpaper.module.ResultCallback;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.lib.liveeffect.PictureEffectSettingActivity;
import com.lib.liveeffect.bezierclock.ClockSettingActivity;
import com.midelor.colorpicker.ColorPickerListener;
import com.midelor.photoframe.CropPhotoActivity;
import com.ixlevia.widget.SelectionHost;
import com.zenviren.H5game.game.Flappybird;
import com.zenviren.H5game.game.Tower;
import com.zenviren.kidzone.AppListView;
import com.zenviren.launcher.ChoseAppsActivity;

import kotlin.Pair;


import okhttp3.Headers;


import launcher.iconback.IconBackSection;

import media.MediaCallback;

import options.OptionsCallback;

import photocrop.PhotoCropHost;
import photocrop.PhotoCropState;

import app.core.AngleSource;


import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackAdapter implements
        OptionsCallback,
        AppListActions,
        AngleSource,
        MediaCallback,
        ResultCallback,
        PickerCallback,
        EffectCallback,
        ActivityResultCallback,
        CompletionListener,
        ColorPickerListener,
        SelectionListener {
    public static CallbackAdapter instance = null;
    /**
     * Chooses the branch in methods that switch on it, and in the first constructor it chooses
     * what target is built as.
     */
    public final int kind;
    /**
     * Non-final, so it can be assigned after construction; the boolean constructor leaves it null.
     */
    public Object target;

    public CallbackAdapter(int kind)
    {
        this.kind = kind;

        switch(kind) {
            case 11: {
                // The first elements run in order from 0 to 360, the range of a hue in degrees.
                // evaluate passes this list, together with a color's hue, to
                // FileCloser.interpolateHue.
                target = Arrays.asList(
                        new Pair[]{
                                new Pair(0, 45),
                                new Pair(21, 95),
                                new Pair(51, 45),
                                new Pair(121, 20),
                                new Pair(151, 45),
                                new Pair(191, 90),
                                new Pair(271, 45),
                                new Pair(321, 45),
                                new Pair(360, 45)
                        }
                );
                break;
            }

            case 13: {
                // null means the lock is free; acquireSpin claims it and releaseSpin frees it.
                target = new AtomicReference<>(null);
                break;
            }

            case 28: {
                // Holds names and values in alternating slots, so this capacity fits 10 pairs.
                // Even indexes are names, odd indexes are values.
                target = new ArrayList(20);
                break;
            }

            default: {
                // Used by removeListener, and keeps insertion order.
                target = new LinkedHashSet();
                break;
            }
        }

    }

    public CallbackAdapter(int kind, boolean flag)
    {
        this.kind = kind;
    }

    public CallbackAdapter(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    private void ignoreError(Throwable th)
    {
    }

    @Override
    public final double evaluate(Cam16Color cam16color)
    {
        // target must be the pair list built for kind 11.
        return FileCloser.interpolateHue(cam16color.hue, (List) target);
    }

    @Override
    public final void onColorChanged(int i)
    {
        // target must be a SelectionHost whose target is a ClockSettingActivity. The color goes to
        // the effect field and to its paint.
        ClockSettingActivity clocksettingactivity = (ClockSettingActivity) ((SelectionHost) target).getTarget();
        clocksettingactivity.clockColor = i;
        // Reads the color back from the activity field, so the effect and its paint get the same
        // value the activity holds.
        i = clocksettingactivity.clockColor;
        SparkleEffect sparkleeffect = (SparkleEffect) clocksettingactivity.clockView.getClock();
        sparkleeffect.color = i;
        sparkleeffect.paint.setColor(i);
    }

    /**
     * PickerCallback: called after every loaded option has gone through select, so the grid's
     * loading row is dropped here.
     */
    @Override
    public final void refresh()
    {
        WallpaperGridFragment fragment = ((PickerController) target).getGridFragment();
        if (fragment != null) {
            // hasLayout marks a trailing loading row. Removing the last item and clearing the flag
            // stops a second refresh from removing a real row.
            if (fragment.hasLayout) {
                ThemeSettingsFragment adapter = fragment.adapter;
                adapter.notifyItemRemoved(adapter.getItemCount() - 1);
                fragment.hasLayout = false;
            }
            // Throws NullPointerException if the repository is null.
            fragment.wallpaperRepository.getClass();
        }
    }

    @Override
    public final void onGameEvent() {
        // Kind 14 drives Flappybird, and every other kind drives Tower.
        switch(kind) {
            default:
                ((Tower) target).handleBrowserEvent();
                break;

            case 14:
                ((Flappybird) target).handleBrowserEvent();
                break;
        }
    }

    @Override
    public final void onActivityResult(Object obj)
    {
        // The casts throw unless the result is a List and target is a CropPhotoActivity. The
        // activity is then the key used to look up its crop state.
        obj = (List)obj;
        obj = (CropPhotoActivity)target;
        ((CropPhotoActivity) (obj)).getClass();
        obj = (PhotoCropState) PhotoCropHost.stateStore.get(obj);
    }

    @Override
    public final void chooseApps()
    {
        AppListView applistview = (AppListView) target;
        Context context = applistview.context;
        // The view's context must be an Activity, because the picker is started for a result.
        Activity activity = (Activity)context;
        ArrayList arraylist = applistview.selectedComponents;
        String s = context.getString(2132018635);
        int i = ChoseAppsActivity.DEFAULT_VALUE;
        // A null selection fails with an explicit message. An empty list is accepted and starts
        // the picker with nothing preselected.
        if (arraylist == null)
        {
            throw new NullPointerException("the param list cannot be null,you can make it a new ArrayList<ComponentName>() ");
        } else
        {
            Intent intent = new Intent(activity, ChoseAppsActivity.class);
            intent.putParcelableArrayListExtra("bound_selected_apps", arraylist);
            // Request code 70 is sent both as an extra and to startActivityForResult, so the
            // result comes back under 70.
            intent.putExtra("bound_request_code", 70);
            intent.putExtra("bound_activity_title", s);
            activity.startActivityForResult(intent, 70);
            return;
        }
    }

    @Override
    public final void applyFraction(float f)
    {
        IconBackSection iconbacksection = (IconBackSection)target;
        IconBackOption iconbackoption = iconbacksection.selectedOption;
        // Stores f as the selected option's offsetY and saves the section. With no selected
        // option, nothing happens.
        if (iconbackoption != null)
        {
            iconbackoption.offsetY = f;
            IconBackSection.saveSelection(iconbacksection);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final void applyScale(float f)
    {
        IconBackSection iconbacksection = (IconBackSection)target;
        IconBackOption iconbackoption = iconbacksection.selectedOption;
        // Stores f as offsetX rather than as a scale. ValueSeekListener kind 1 sends its centered
        // -1..1 value here.
        if (iconbackoption != null)
        {
            iconbackoption.offsetX = f;
            IconBackSection.saveSelection(iconbacksection);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final boolean shouldSelect(String s)
    {
        switch(kind) {
            default: {
                // s must be an integer string, or parseInt throws NumberFormatException. The
                // number is copied onto the clock effect and redrawn.
                int i = Integer.parseInt(s);
                ClockSettingActivity clocksettingactivity = (ClockSettingActivity) target;
                clocksettingactivity.selectedNumber = i;
                SparkleEffect sparkleeffect =
                        (SparkleEffect) clocksettingactivity.clockView.getClock();
                sparkleeffect.selectedNumber = clocksettingactivity.selectedNumber;
                sparkleeffect.refresh();
                return true;
            }

            case 23:
                PictureEffectSettingActivity activity = (PictureEffectSettingActivity) target;
                // With no picked media, the user only sees a toast and nothing is parsed.
                // Otherwise s becomes the selected edge and a loading dialog opens. Both branches
                // return true.
                if (AppUtils.isEmpty(activity.pickedMedia)) {
                    Toast toast = Toast.makeText(activity, 2132018543, 0);
                    int version = Build.VERSION.SDK_INT;
                    // Only on API 24 and 25 does the toast go through FileCloser.hookToastHandler
                    // before show().
                    if (version == 24 || version == 25) {
                        FileCloser.hookToastHandler(toast);
                    }
                    toast.show();
                } else {
                    activity.selectedEdge = Integer.parseInt(s);
                    activity.showLoadingDialog();
                }
        }
        return true;
    }

    @Override
    public final void showNotice()
    {
        ToastUtils.makeText(((AppListView) target).context, 2132017855, 0).show();
    }

    @Override
    public final void select(PickerOption pickeroption)
    {
        ((PickerController) target).selectOption(pickeroption, true);
    }

    @Override
    public final void applyOffset(float f)
    {
        IconBackSection iconbacksection = (IconBackSection)target;
        final IconBackOption selectedOption = iconbacksection.selectedOption;
        if (selectedOption != null)
        {
            selectedOption.maskScale = f;
            IconBackSection.saveSelection(iconbacksection);
            return;
        } else
        {
            return;
        }
    }

    public final void addPair(String s, String s1)
    {
        // okhttp's header builder checks the name and value the same way and throws on bad ones
        new Headers.Builder().add(s, s1);
        // The builder is discarded, so appendPair runs only after the name and value pass
        // validation.
        appendPair(s, s1);
    }

    public final void parsePair(String s)
    {
        // The search for ':' starts at index 1, so a leading colon is never the separator. "a:b"
        // gives ("a","b"), ":a:b" gives (":a","b"), ":x" gives ("","x"), and "x" gives ("","x").
        int i = s.indexOf(":", 1);
        if (i != -1)
        {
            appendPair(s.substring(0, i), s.substring(i + 1));
        } 
        else if (s.startsWith(":"))
        {
            appendPair("", s.substring(1));
        } 
        else
        {
            appendPair("", s);
        }
    }

    public final void appendPair(String s, String s1)
    {
        // Only the value is trimmed, and nothing is validated here, so parsePair's raw names go in
        // as they are.
        ArrayList arraylist = (ArrayList) target;
        arraylist.add(s);
        arraylist.add(s1.trim());
    }

    @Override
    public final void onComplete()
    {
        // Kind 9 moves MineTabActivity to page 2, and every other kind moves WallpaperTabActivity
        // to page 1.
        switch(kind) {
            default:
                ((WallpaperTabActivity) target).setCurrentPage(1);
                break;

            case 9:
                ((MineTabActivity) target).setCurrentPage(2);
                break;
        }
    }

    @Override
    public final void onError(Throwable th)
    {
        // Only kind 1 reacts. A null throwable skips logging but still swaps the options for the
        // error view (8 is GONE, 0 is VISIBLE).
        if (kind != 1) {
            return;
        }
        else {
            if (th != null) {
                Log.e("GridFragment", "Error loading grid options", th);
            }
            GridFragment fragment = (GridFragment) target;
            fragment.loadingIndicator.hide();
            fragment.optionsSection.setVisibility(8);
            fragment.errorView.setVisibility(0);
        }
    }

    @Override
    public final void onOptionsLoaded(List list)
    {
        GridFragment fragment = (GridFragment) target;
        fragment.loadingIndicator.hide();
        fragment.optionsAdapter = new ClockFaceAdapter(fragment.optionsManager, list, false, 3);
        fragment.optionsAdapter.attachTo(fragment.optionsContainer);

        // Selection order: an option equal to the previous selection, else one matched by
        // CurrentOptionFilter, else the first item. Because orElse evaluates list.get(0) eagerly
        // whenever the fallback runs, an empty list throws IndexOutOfBoundsException.
        GridOption griddoption = fragment.viewModel.getSelectedOption();
        GridOption matchedOption = (GridOption) list.stream().filter(new OptionEqualsFilter(griddoption, 0)).findAny().orElse(null);
        fragment.viewModel.setSelectedOption(matchedOption == null
                ? (GridOption) list.stream().filter(new CurrentOptionFilter(fragment)).findAny().orElse((GridOption) list.get(0))
                : matchedOption);

        fragment.optionsAdapter.setSelectedOption(fragment.viewModel.getSelectedOption());
        GridFragment.applySelection(fragment, fragment.viewModel.getSelectedOption());

        SavedStateHandle savedstatehandle = fragment.viewModel.savedStateHandle;
        savedstatehandle.getClass();

        // The bottom bar is shown only when the saved state holds true under this key. A missing
        // key hides it.
        if (savedstatehandle.contains("bottom_action_bar_visible") && ((Boolean) savedstatehandle.get("bottom_action_bar_visible")))
        {
            fragment.bottomActionBar.setVisibility(0);
        } 
        else
        {
            fragment.bottomActionBar.setVisibility(8);
        }
        ClockFaceAdapter adapter = fragment.optionsAdapter;
        final OptionSelectedListener listener = new OptionSelectedListener(this);
        // The listener is added after the initial selection has been applied to the adapter and
        // fragment.
        adapter.listeners.add(listener);
    }

    @Override
    public final void onSuccess()
    {
        ((IconStyleFragment)((com.android.billingclient.api.e) target).b).applyIconStroke();
    }

    /**
     * Synchronized on this adapter, so concurrent removals do not interleave. Removing an absent
     * element does nothing.
     */
    public final synchronized void removeListener(Object endpoint)
    {
        ((LinkedHashSet) target).remove(endpoint);
    }

    public final String findValue(String s)
    {
        ArrayList arraylist = (ArrayList) target;
        // Scans pairs from the last one backwards, so the most recently added match wins, and
        // names are compared ignoring case. For ["A","1","a","2"], findValue("A") returns "2".
        // Returns null when there is no match.
        for (int i = arraylist.size() - 2; i >= 0; i -= 2)
        {
            if (s.equalsIgnoreCase((String) arraylist.get(i)))
            {
                return (String) arraylist.get(i + 1);
            }
        }

        return null;
    }

    public final void acquireSpin()
    {
        // Busy-waits with no sleep or backoff. The lock is not reentrant: an adapter that already
        // holds it spins forever here. When the reference is held, control goes to the outer loop,
        // which re-reads target and keeps retrying.
        while (true)
        {
            AtomicReference atomicreference = (AtomicReference) target;
            do
            {
                if (atomicreference.compareAndSet(null, this))
                {
                    return;
                }
            } while (atomicreference.get() == null);
        }
    }

    public final void removeKey(String s)
    {
        int i = 0;
        do
        {
            ArrayList arraylist = (ArrayList) target;
            if (i >= arraylist.size())
            {
                return;
            }
            // Removes the name and its value, then steps i back so the pair that shifts into place
            // is checked too. For ["a","1","A","2","b","3"], removing "a" leaves ["b","3"].
            if (s.equalsIgnoreCase((String) arraylist.get(i)))
            {
                arraylist.remove(i);
                arraylist.remove(i);
                i -= 2;
            }
            i += 2;
        } while (true);
    }

    public final void replacePair(String s, String s1)
    {
        new Headers.Builder().add(s, s1);
        // Validation runs first, so an invalid pair leaves the list unchanged. After that, exactly
        // one pair with this name remains, at the end.
        removeKey(s);
        appendPair(s, s1);
    }

    public final void awaitMonitor()
    {
        // Entering and leaving target's monitor blocks until any thread holding that lock releases
        // it. Throws NullPointerException if target is null.
        synchronized (target) {
        }
    }

    public final void releaseSpin()
    {
        ((AtomicReference) target).set(null);
    }
}
