/*
 * Draws a download button whose background and label follow one of three states. Idle shows the
 * download string with the file size in megabytes. Downloading paints a clipped fill, sized by
 * progress, over a dimmed idle drawable. Complete switches to the done background and the apply
 * string. The constructor loads default drawables and a text colour, lets XML attributes override
 * them, and wraps the downloading drawable in a horizontal ClipDrawable. Callers set the public
 * state and progress fields, and onDraw reads them on every pass to paint its own centered label
 * with textPaint.
 */
package com.welrovan.theme.store;

import app.clicks.DownloadCallback;
import app.dispatch.ActionClickListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;


public class DownLoadButton extends AppCompatButton {

    /**
     * Holds one of the three DOWNLOAD_STATE_ constants; any other value draws an empty label and
     * leaves the background as it was.
     */
    public int state = DOWNLOAD_STATE_DOWNLOAD;

    /**
     * Percentage from 0 to 100. onDraw multiplies it by 100 to get a ClipDrawable level, whose
     * full range ends at 10000, and drawing the idle state resets it to 0.
     */
    public int progress = 0;

    /**
     * Built once in the constructor around the downloading drawable and clipped from the start
     * edge; only its level and bounds change afterwards.
     */
    public final ClipDrawable progressDrawable;
    /**
     * Paint for the label in onDraw and the text bounds in onMeasure. Its size is copied from the
     * button's text size at construction, so later text size changes on the button don't reach it.
     */
    public final Paint textPaint;

    public DownloadCallback downloadListener;

    public Drawable idleDrawable;
    public Drawable doneDrawable;

    public int paintColor;

    public final static int DOWNLOAD_STATE_DOWNLOAD = 0;
    public final static int DOWNLOAD_STATE_DOWNLOADING = 1;
    public final static int DOWNLOAD_STATE_DOWNLOAD_COMPLETE = 2;

    /**
     * Shown in the idle label as Java prints a double: 12.5 gives "(12.5M)" and 0 gives "(0.0M)".
     */
    public double fileSizeMb = 0;

    public DownLoadButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DownLoadButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        final TypedArray styledAttrs = context.obtainStyledAttributes(attributeSet, R.styleable.DownLoadButton,
                defStyleAttr, 0);
        // 默认空闲状态下的背景
        idleDrawable = getResources().getDrawable(2131232598);
        // 默认下载中状态下的背景
        Drawable downloadingDrawable = getResources().getDrawable(2131232597);
        // 默认下载完成状态下的背景
        doneDrawable = getResources().getDrawable(2131232596);
        paintColor = getResources().getColor(R.color.btn_download_text_color);
        int attrCount = styledAttrs.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = styledAttrs.getIndex(i);
            // getIndex returns positions within R.styleable.DownLoadButton, not resource ids: 0 is the
            // complete background, 1 the progress fill, 2 the idle background and 3 the text
            // color. Absent entries keep the defaults loaded above, including the default
            // paintColor.
            if (attr == 2) {
                // 获取自定义属性的idleDrawable值
                idleDrawable = styledAttrs.getDrawable(attr);
            } else if (attr == 1) {
                // 获取自定义属性的downloadingDrawable值
                downloadingDrawable = styledAttrs.getDrawable(attr);
            } else if (attr == 0) {
                // 获取自定义属性的doneDrawable值
                doneDrawable = styledAttrs.getDrawable(attr);
            } else if (attr == 3) {
                // 获取自定义属性的paint_color值
                paintColor = styledAttrs.getColor(attr, getResources().getColor(R.color.btn_download_text_color));
            }
        }
        // Every attribute has been copied into fields by now, so the array can be returned before
        // the rest of setup.
        styledAttrs.recycle();
        progressDrawable = new ClipDrawable(downloadingDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
        // 设置默认字体颜色
        this.setTextColor(getResources().getColor(R.color.btn_text_select_color));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(this.getTextSize());
        textPaint.setColor(paintColor);
        // 初始化下载状态为下载
        state = DOWNLOAD_STATE_DOWNLOAD;
        setGravity(Gravity.CENTER);
        setOnClickListener(new ActionClickListener(this, 2));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = null;
        Drawable currentDrawable = null;
        switch (state) {
            case DOWNLOAD_STATE_DOWNLOAD:
                try {
                    text = getResources().getString(R.string.download);
                    // If building the sized label throws, the catch falls back to the bare
                    // download string.
                    text += " (" + fileSizeMb + "M)";
                } catch (Exception e) {
                    text = getResources().getString(R.string.download);
                }
                currentDrawable = idleDrawable;
                progress = 0;
                setBackgroundDrawable(currentDrawable);
                break;
            case DOWNLOAD_STATE_DOWNLOADING:
                text = "Downloading...";
                currentDrawable = idleDrawable;
                // Alpha 200 of 255 dims the idle drawable under the fill.
                currentDrawable.setAlpha(200);
                // This state draws the fill straight onto the canvas and leaves the background set
                // by the previous state. The fill takes the idle drawable's bounds; for example,
                // progress 45 gives level 4500, so 45% of the fill shows from the start edge.
                progressDrawable.setBounds(currentDrawable.getBounds());
                progressDrawable.setLevel(this.progress * 100);
                progressDrawable.draw(canvas);
                break;
            case DOWNLOAD_STATE_DOWNLOAD_COMPLETE:
                text = getResources().getString(R.string.applay);
                currentDrawable = doneDrawable;
                setBackgroundDrawable(currentDrawable);
                break;
            default:
                text = "";
                break;
        }

        Rect rect = new Rect();

        // For the empty default label the bounds stay zero and drawText paints nothing.
        textPaint.getTextBounds(text, 0, text.length(), rect);
        // Horizontal start that centers the text; width 300 and text width 120 give x = 90.
        int x = (this.getMeasuredWidth() - rect.width()) / 2;
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Baseline that centers the text vertically
        int baseline = (this.getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        canvas.drawText(text, x, baseline, textPaint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        Rect rect = new Rect();
        // If the apply string is empty the bounds stay zero, and only padding counts toward the
        // size.
        String text = getResources().getString(R.string.applay);
        if (!TextUtils.isEmpty(text))
            textPaint.getTextBounds(text, 0, text.length(), rect);
        // Width is sized for the "applay" label whatever the state. With an exact spec, the
        // spec size is used as is.
        if (widthModel == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = rect.width() + getPaddingLeft() + getPaddingRight();
        }
        if (heightModel == MeasureSpec.EXACTLY) {
            height = heightSize - getPaddingTop() - getPaddingBottom();
        } else {
            height = rect.height();
        }
        // Vertical padding is added after both branches; the exact branch leaves room for it.
        height = height + getPaddingTop() + getPaddingBottom();
        // Width never drops below the spec size: under AT_MOST 300 with a 100-pixel label plus
        // padding the result is 300. Height is the spec size when exact, otherwise the label
        // height plus padding, with no AT_MOST cap.
        setMeasuredDimension(Math.max(widthSize, width), height);
    }
}
