/*
 * Presents a transparent-background dialog with a go button and a ripple animation. The animation
 * starts after super.show(), whose first call runs onCreate and finds the ripple view, and it is
 * torn down in dismiss. Taps on the go button pass through notifyGoButtonClick to the listener set
 * by setGoButtonOnclickListener, and the dialog stays open unless that listener closes it.
 */
package com.zenviren.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.zenviren.launcher.R;
import com.zenviren.launcher.guidepage.RippleAnimView;

import java.util.Objects;

public final class SetDefaultLauncherDialog extends Dialog {


    private TextView goButton;

    private RippleAnimView rippleAnimView;

    private OnGoButtonOnclickListener onGoButtonOnclickListener;

    public SetDefaultLauncherDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Static entry point used by the click lambda; it does nothing when no listener has been set.
     */
    public static void notifyGoButtonClick(SetDefaultLauncherDialog dialog) {
        OnGoButtonOnclickListener onGoButtonOnclickListener = dialog.onGoButtonOnclickListener;
        if (onGoButtonOnclickListener != null) {
            onGoButtonOnclickListener.onGoButtonClick();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_default_launcher);
        goButton = findViewById(R.id.go_tv);
        rippleAnimView = findViewById(R.id.ripple_anim_view);
        Window window = getWindow();
        Objects.requireNonNull(window);
        // A transparent window background means only the layout's own drawing shows around its
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goButton.setOnClickListener(v -> notifyGoButtonClick(this));
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        rippleAnimView.destroy();
    }

    public final void setGoButtonOnclickListener(OnGoButtonOnclickListener onGoButtonOnclickListener) {
        this.onGoButtonOnclickListener = onGoButtonOnclickListener;
    }

    @Override
    public final void show() {
        super.show();
        rippleAnimView.startAnim();
    }

    public interface OnGoButtonOnclickListener {
        void onGoButtonClick();
    }

}
