package com.zenviren.launcher.allapps.search;

import android.content.ComponentName;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.zenviren.launcher.AppInfo;
import com.zenviren.launcher.ExtendedEditText;
import com.zenviren.launcher.R;
import com.zenviren.launcher.allapps.AllAppsRecyclerView;
import com.zenviren.launcher.allapps.AlphabeticalAppsList;
import com.zenviren.launcher.allapps.horizontal.AppsCustomizeLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The app drawer's search field. Typing filters the drawer's list to the apps whose name, or
 * whose names' initials, contain the text; while a search runs the list shows instead of the
 * horizontal pages. A key typed in the drawer starts a search.
 */
public class AppsSearchContainerLayout extends FrameLayout implements TextWatcher {

    private final ExtendedEditText mInput;
    private AlphabeticalAppsList mApps;
    private AllAppsRecyclerView mAppsRecyclerView;
    private AppsCustomizeLayout mAppsCustomizeLayout;
    private int mPagesVisibility = GONE;

    public AppsSearchContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new ExtendedEditText(context);
        mInput.setSingleLine();
        mInput.setHint(R.string.all_apps_search_hint);
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mInput.addTextChangedListener(this);
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ExtendedEditText getInputView() {
        return mInput;
    }

    public void initialize(AlphabeticalAppsList apps, AllAppsRecyclerView recyclerView, AppsCustomizeLayout appsCustomizeLayout) {
        mApps = apps;
        mAppsRecyclerView = recyclerView;
        mAppsCustomizeLayout = appsCustomizeLayout;
    }

    /** A printable key typed while the field has no focus starts a search with that key. */
    public boolean preDispatchKeyEvent(KeyEvent event) {
        if (!mInput.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN && event.isPrintingKey()
                && event.getUnicodeChar() != 0) {
            mInput.showKeyboard();
            mInput.append(String.valueOf((char) event.getUnicodeChar()));
            return true;
        }
        return false;
    }

    /** Ends the search: empties the field, hides the keyboard and shows every app again. */
    public void reset() {
        mInput.setText("");
        mInput.hideKeyboard();
        mInput.clearFocus();
    }

    /** Runs the current search again, after the apps changed. */
    public void refreshSearchResult() {
        search(mInput.getText().toString());
    }

    /** Colours the text with color and the hint with a faint shade of it. */
    public void updateAllAppsSearchColor(int color) {
        mInput.setTextColor(color);
        mInput.setHintTextColor((color & 0x00FFFFFF) | 0x80000000);
    }

    private void search(String query) {
        if (mApps == null) {
            return;
        }
        String q = query.trim().toLowerCase(Locale.getDefault());
        if (q.isEmpty()) {
            mApps.setOrderedFilter(null);
            if (mAppsCustomizeLayout != null && mAppsRecyclerView.getVisibility() == VISIBLE
                    && mPagesVisibility == VISIBLE) {
                mAppsCustomizeLayout.setVisibility(VISIBLE);
                mAppsRecyclerView.setVisibility(GONE);
            }
            mPagesVisibility = GONE;
            return;
        }
        ArrayList<ComponentName> results = new ArrayList<>();
        for (AppInfo app : mApps.getApps()) {
            String title = app.title == null ? "" : app.title.toString().toLowerCase(Locale.getDefault());
            if (title.contains(q) || initials(app.title).contains(q)) {
                results.add(app.componentName);
            }
        }
        if (mAppsCustomizeLayout != null && mAppsCustomizeLayout.getVisibility() == VISIBLE) {
            // The results show in the list while the search runs.
            mPagesVisibility = VISIBLE;
            mAppsCustomizeLayout.setVisibility(GONE);
            mAppsRecyclerView.setVisibility(VISIBLE);
        }
        mApps.setOrderedFilter(results);
        mAppsRecyclerView.scrollToTop();
    }

    /** The initials of title's words, lower case; a Chinese character counts by its pinyin initial. */
    private String initials(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : title.toString().split("\\s+")) {
            boolean wordStart = true;
            for (int i = 0; i < word.length(); ) {
                int cp = word.codePointAt(i);
                boolean han = Character.UnicodeBlock.of(cp) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS;
                if (han || wordStart) {
                    sb.append(mApps.computeSectionName(word.substring(i)).toLowerCase(Locale.ROOT));
                }
                wordStart = han;
                i += Character.charCount(cp);
            }
        }
        return sb.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        search(s.toString());
    }
}
