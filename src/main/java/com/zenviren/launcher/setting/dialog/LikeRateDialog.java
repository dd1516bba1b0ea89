/*
 * Shows a dialog with two text buttons, go and feedback, and forwards each button's click to its
 * own optional listener. The click handlers read the listener fields only when a click happens, so
 * the setters work before or after onCreate. With no listener set, a click does nothing, and
 * neither handler dismisses the dialog itself.
 */
package com.zenviren.launcher.setting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenviren.launcher.R;

public final class LikeRateDialog extends Dialog {

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

    public interface OnFeedbackButtonOnclickListener {
        void onFeedbackButtonClick();
    }

    /**
     * Both listeners may stay null; each click handler checks for null before calling.
     */
    private OnGoButtonOnclickListener onGoButtonOnclickListener;
    private OnFeedbackButtonOnclickListener onFeedbackButtonOnclickListener;
    private TextView goButton;
    private TextView mFeedbackButton;

    public LikeRateDialog(Context context) {
        super(context);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_like_rate);
        goButton = findViewById(R.id.tv_go);
        mFeedbackButton = findViewById(R.id.tv_feedback);
        // A listener set later is still used, because this field is read on each click rather than
        // copied here.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onGoButtonOnclickListener != null) {
                    onGoButtonOnclickListener.onGoButtonClick();
                }
            }
        });
        mFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFeedbackButtonOnclickListener != null) {
                    onFeedbackButtonOnclickListener.onFeedbackButtonClick();
                }
            }
        });
    }

    /**
     * May be called at any time, even after the dialog is shown.
     */
    public final void setGoButtonOnclickListener(OnGoButtonOnclickListener onGoButtonOnclickListener) {
        this.onGoButtonOnclickListener = onGoButtonOnclickListener;
    }

    public final void setFeedbackButtonOnclickListener(OnFeedbackButtonOnclickListener onFeedbackButtonOnclickListener) {
        this.onFeedbackButtonOnclickListener = onFeedbackButtonOnclickListener;
    }

}
