package kids;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.billingclient.api.e;
import com.zenviren.launcher.locker.LockPatternView;

/**
 * Content of a kids'-zone unlock dialog: a pattern view checked against the stored unlock
 * pattern. callback keeps the dialog and its DialogCallback (in either of its two slots): the
 * right pattern closes the dialog and runs the action; a wrong one is refused.
 */
public class PatternHolder extends FrameLayout implements LockPatternView.OnPatternListener {
    public e callback;
    public final LockPatternView patternView;

    public PatternHolder(Context context) {
        super(context);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        patternView = new LockPatternView(context);
        patternView.listener = this;
        addView(patternView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onPatternDetected(String pattern) {
        if (callback == null) {
            return;
        }
        Object dialog = callback.b instanceof Dialog ? callback.b : callback.c;
        Object action = dialog == callback.b ? callback.c : callback.b;
        if (LockPatternView.matchesStoredPattern(getContext(), pattern)) {
            if (dialog instanceof Dialog) {
                ((Dialog) dialog).dismiss();
            }
            if (action instanceof DialogCallback) {
                ((DialogCallback) action).openSettings();
            }
        } else {
            patternView.setWrong();
            if (action instanceof DialogCallback) {
                ((DialogCallback) action).showToast();
            }
        }
    }
}
