/*
 * Shows a bottom-anchored, full-width dialog with a retry button and a ripple animation. onCreate
 * inflates the layout, wires the button to the listener from setOnButtonClickListener, and sizes
 * the window from the display of the Activity it was built with. show starts the animation once
 * super.show() has run onCreate, and dismiss stops it.
 */
package com.zenviren.launcher.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenviren.launcher.R;
import com.zenviren.launcher.guidepage.RippleAnimView;

import java.util.Objects;

public final class TryAgainSetDefaultDesktopDialog extends Dialog {

    /**
     * Kept for the Activity cast in onCreate, so the dialog must be built with an Activity context
     * or that cast throws ClassCastException.
     */
    private final Context mContext;
    private OnButtonClickListener onButtonClickListener = null;
    private RippleAnimView rippleAnimView;

    public TryAgainSetDefaultDesktopDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        mContext = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_try_again_set_default_desktop);
        TextView tryGo = findViewById(R.id.go_tv);
        tryGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is ignored, and the dialog is never dismissed here.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onButtonClick();
                }
            }
        });
        rippleAnimView = findViewById(R.id.ripple_anim_view);

        Window window = getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the transparent window background, this leaves only the layout itself
        // drawn.
        getWindow().getDecorView().setBackground(null);
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The display's full pixel width, e.g. 1080, so the dialog spans edge to edge along the
        // bottom.
        params.width = metrics.widthPixels;
        getWindow().setAttributes(params);
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        rippleAnimView.destroy();
    }

    public final void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public final void show() {
        super.show();
        rippleAnimView.startAnim();
    }

    public interface OnButtonClickListener {
        void onButtonClick();
    }
}
