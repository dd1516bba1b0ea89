package com.zenviren.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenviren.launcher.R;

/**
 * Asks for the stored unlock pattern. The right pattern finishes with RESULT_OK for the caller's
 * request code (1101 launcher, 1102 settings, 1104 toolbox: hidden apps); a wrong one is refused
 * and the user may try again; back cancels.
 */
public class UnlockPatternActivity extends Activity implements LockPatternView.OnPatternListener {
    public LockPatternView patternView;
    public TextView messageView;

    public static void startUnlockActivity(int requestCode, Activity activity) {
        activity.startActivityForResult(new Intent(activity, UnlockPatternActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern);
        messageView = findViewById(R.id.lock_pattern_message);
        messageView.setText("Draw your unlock pattern");
        patternView = findViewById(R.id.lock_pattern_view);
        patternView.listener = this;
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onPatternDetected(String pattern) {
        if (LockPatternView.matchesStoredPattern(this, pattern)) {
            setResult(RESULT_OK);
            finish();
        } else {
            messageView.setText("Wrong pattern, try again");
            patternView.setWrong();
        }
    }
}
