/*
 * Shows a notice dialog whose text names a given title. The constructor inflates the layout and
 * wires the dismiss button, show(String) fills both text views and displays the dialog, and
 * onCreate sizes the window on first display. Because the views are found in the constructor,
 * show(String) can set their text before the window exists.
 */
package com.zenviren.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenviren.launcher.R;

public final class ParallelSpaceAttentionDialog extends Dialog {

    private final TextView mInfomation;
    private final TextView mStep3;

    public ParallelSpaceAttentionDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_parallel_space_dialog);
        mInfomation = findViewById(R.id.infomation);
        mStep3 = findViewById(R.id.step_3);
        findViewById(R.id.btn_i_know).setOnClickListener(v -> dismiss());

    }

    /**
     * Puts title into each string's format placeholder; the step-three line is built as HTML so
     * its label renders bold ahead of the formatted content.
     */
    public final void show(String title) {
        String info = String.format(getContext().getResources().getString(
                R.string.parallel_space_dialog_infomation_content), title);
        mInfomation.setText(info);
        String step3 = "<b>" + getContext().getResources().getString(
                R.string.parallel_space_dialog_step_3) + "</b> "
                + String.format(getContext().getResources().getString(
                R.string.parallel_space_dialog_step_3_content), title);
        mStep3.setText(Html.fromHtml(step3));
        show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置窗口宽度为屏幕较短边的7/8
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics display = getContext().getResources().getDisplayMetrics();
        // For a 1080×2340 screen this picks 1080, giving 1080 * 7 / 8 = 945; multiplying first
        // keeps integer division from dropping the fraction early.
        int width = Math.min(display.widthPixels, display.heightPixels);
        layoutParams.width = width * 7 / 8;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.CENTER);
    }
}
