package com.zenviren.launcher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zenviren.launcher.R;

/**
 * Sets the unlock pattern of hidden apps and the kids' zone: the user draws a pattern of at least
 * MIN_CELLS dots, then draws it again to confirm; the confirmed pattern is stored
 * (LockPatternView.storePattern) and the screen finishes with RESULT_OK.
 */
public class ChooseLockPattern extends Activity implements LockPatternView.OnPatternListener {
    public static final int MIN_CELLS = 4;

    public LockPatternView patternView;
    public TextView messageView;
    /** The first drawing, waiting for its confirmation; null before it. */
    public String firstPattern;

    public static void startChooseLockActivity(Context context) {
        Intent intent = new Intent(context, ChooseLockPattern.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pattern);
        messageView = findViewById(R.id.lock_pattern_message);
        messageView.setText("Draw an unlock pattern");
        patternView = findViewById(R.id.lock_pattern_view);
        patternView.listener = this;
    }

    @Override
    public void onPatternDetected(String pattern) {
        if (firstPattern == null) {
            if (pattern.length() < MIN_CELLS) {
                messageView.setText("Connect at least " + MIN_CELLS + " dots");
                patternView.setWrong();
                return;
            }
            firstPattern = pattern;
            messageView.setText("Draw the pattern again to confirm");
            patternView.clearPattern();
        } else if (firstPattern.equals(pattern)) {
            LockPatternView.storePattern(this, pattern);
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            messageView.setText("Patterns don't match, draw a new pattern");
            patternView.setWrong();
        }
    }
}
