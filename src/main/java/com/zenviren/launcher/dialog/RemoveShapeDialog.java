/*
 * Builds a two-button confirm dialog for a launcher. onCreate inflates the shared layout, routes
 * both buttons to onClick and sizes the window; onClick dismisses on cancel or hands confirm to
 * the listener set through setOnOkClickListener.
 */
package com.zenviren.launcher.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenviren.launcher.Launcher;
import com.zenviren.launcher.R;

public final class RemoveShapeDialog extends Dialog implements View.OnClickListener {
    private TextView tvCancel;
    private OnOkClickListener onOkClickListener = null;

    public RemoveShapeDialog(@NonNull Launcher launcher) {
        super(launcher, R.style.MyDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_base);
        TextView tvTitle = findViewById(R.id.title);
        TextView tvDesc = findViewById(R.id.desc);
        tvCancel = findViewById(R.id.cancel);
        TextView tvOk = findViewById(R.id.confirm);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        // Four-fifths of the current width, e.g. 1080 gives 864 pixels; in landscape the larger
        // width yields a wider dialog.
        wlp.width = width * 4 / 5;
        getWindow().setAttributes(wlp);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            if (onOkClickListener != null) {
                onOkClickListener.onOkClick();
            }
        }
    }

    public final void setOnOkClickListener(OnOkClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
    }

    public interface OnOkClickListener {
        void onOkClick();
    }
}
