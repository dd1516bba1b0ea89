/*
 * Shows the first-run terms screen on top of the launcher and hides the main drag layer until the
 * user answers. onFinishInflate finds the child views and links the terms and privacy phrases
 * inside the welcome text so they open HelpActivity. It also wires the go and exit buttons to
 * click handlers. acceptTerms reveals the drag layer, starts analytics, clears the first-run
 * preference and removes this view. exitLauncher finishes the launcher activity. setLauncher and
 * setBrother must both be called before either action runs, and mOnHideListener must be set before
 * acceptTerms.
 */
package com.zenviren.launcher.welcomeguide;

import app.ui.actions.ClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.clicklisteners.ClickHandler;

import app.core.PrefsManager;

import com.zenviren.launcher.Insettable;
import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.LauncherApplication;
import com.zenviren.launcher.R;
import com.zenviren.launcher.dragndrop.DragLayer;
import com.zenviren.launcher.setting.HelpActivity;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;

public class LauncherLoadingTermsView extends RelativeLayout
        implements Insettable {
    private View logo;
    private View go;
    private TextView detail;
    private TextView exit;

    /**
     * Held weakly so this view does not keep a finished launcher activity in memory; both actions
     * do nothing once it is cleared.
     */
    private WeakReference<Launcher> mLauncher;
    public Runnable mOnHideListener;
    /**
     * The drag layer hidden by setBrother and shown again by acceptTerms.
     */
    private View brother;

    public LauncherLoadingTermsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        logo = findViewById(2131428965);
        go = findViewById(2131428964);
        TextView title = findViewById(2131428966);
        detail = findViewById(2131428962);
        exit = findViewById(2131428963);
        exit.getPaint().setFlags(8);
        go.setOnClickListener(new ClickDispatcher(this, 6));

        String termsService = getResources().getString(2132018642);
        String privacy = getResources().getString(2132018463);
        String welcomeText = getContext().getResources().getString(R.string.welcome_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(welcomeText);
        // The welcome text must contain the terms string. Otherwise indexOf returns -1 and setSpan
        // throws. For example, "Read Terms now" with "Terms" gives start 5 and end 10.
        int termsStart = welcomeText.indexOf(termsService);
        int termsEnd = termsStart + termsService.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The clicked view is replaced with this view, so its context starts HelpActivity.
                // This span and the privacy span differ only in the page extra.
                view = LauncherLoadingTermsView.this;
                Intent intent = new Intent(view.getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 206);
                view.getContext().startActivity(intent);
            }
        }, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Half-transparent white marks the linked phrase, together with the underline below.
        builder.setSpan(new ForegroundColorSpan(0x80ffffff), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int privacyStart = welcomeText.indexOf(privacy);
        int privacyEnd = privacyStart + privacy.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                view = LauncherLoadingTermsView.this;
                Intent intent = new Intent(view.getContext(), HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 205);
                view.getContext().startActivity(intent);
            }
        }, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(0x80ffffff), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        detail.setMovementMethod(LinkMovementMethod.getInstance());
        detail.setText(builder);
        exit.setOnClickListener(new ClickHandler(this, 4));
    }

    /**
     * Does nothing if the launcher has already been collected, including leaving the preference
     * unchanged. The order matters: hide, run the listener, then detach from the parent.
     */
    public static void acceptTerms(LauncherLoadingTermsView launcherLoadingTermsView) {
        ViewGroup parent = (ViewGroup) launcherLoadingTermsView.getParent();
        Launcher launcher = launcherLoadingTermsView.mLauncher.get();
        if (launcher != null) {
            launcherLoadingTermsView.brother.setVisibility(View.VISIBLE);

            // The analytics SDK is initialised here, only after the user has accepted.
            UMConfigure.init((LauncherApplication) LauncherApplication.getContext(),
                    UMConfigure.DEVICE_TYPE_PHONE, null);

            Context context = LauncherApplication.getContext();
            PrefsManager prefsManager = PrefsManager.getInstance(context);
            prefsManager.putBoolean(PrefsManager.getPrefsName(context), "pref_first_run_welcome", false);

            if (parent != null) {
                launcherLoadingTermsView.setVisibility(View.GONE);
                launcherLoadingTermsView.mOnHideListener.run();
                parent.removeView(launcherLoadingTermsView);
            }
        }
    }

    /**
     * Finishes the launcher activity if it is still alive, which closes the launcher instead of
     * accepting.
     */
    public static void exitLauncher(LauncherLoadingTermsView launcherLoadingTermsView) {
        Launcher launcher = launcherLoadingTermsView.mLauncher.get();
        if (launcher != null) {
            launcher.finish();
        }
    }

    /**
     * Hides the drag layer right away; it stays hidden until acceptTerms makes it visible.
     */
    public final void setBrother(DragLayer brother) {
        this.brother = brother;
        brother.setVisibility(View.GONE);
    }

    /**
     * Insets are ignored, so this view keeps its own layout whatever the system bars cover.
     */
    @Override
    public final void setInsets(Rect arg1) {
    }

    public final void setLauncher(Launcher launcher) {
        mLauncher = new WeakReference<Launcher>(launcher);
    }

}
