/*
 * Draws a ring chart of per-app usage: one coloured, labelled wedge per entry, one merged wedge
 * for the small rest, and a white disc in the middle showing the total time. The caller fills
 * durations, packageNamesList, sweepAngles, totalMinutes and cutoffIndex, then calls invalidate.
 * onDraw returns early until sweepAngles is set. onMeasure fixes the diameter at 412 dp whatever
 * the view's size, and onDraw moves the origin to the view centre, so all geometry is relative to
 * that point. Angles run clockwise from the positive x axis and the first slice starts at -90°,
 * the top. Each drawn angle is multiplied by scale and divided by divisor; animationThread and
 * redrawTask both receive this view when they are built.
 */
package com.example.application.usetime.View;

import app.callbacks.MessageHandler;
import app.callbacks.TaskRunnable;

import app.util.date.DateFormatHolder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.media.FloatAndStringSteps;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.application.usetime.R;

import java.util.ArrayList;
import device.DeviceCheck;

/**
 * 自定义View：绘制AnnularView 环形图标
 */
public class AnnularView extends View {

    public final Context context;

    public int viewWidth;
    public int viewHeight;

    // 计算饼状图各个区域所需的数据
    public float diameter; // 直径
    public float radius; // 半径
    public int innerOffset; // 外圈扩展的偏移量
    public ArrayList durations;
    public ArrayList packageNamesList;
    /**
     * sweepAngles[i] is entry i's share of 360°, parallel to durations and packageNamesList, and
     * onDraw reads it up to durations.size().
     */
    public Float[] sweepAngles;
    public float remainingSweep;

    // 绘制饼状图的各个区域所需的数据
    public final Paint arcFillPaint; // 饼状图的区域
    public final Paint highlightPaint; // 饼状图的突出区域
    public final Paint arcStrokePaint; // 绘制饼状图的分隔线
    public int currentColor; // 饼状图当前的区域的颜色
    // 从 -90度开始记录
    public Float currentSweepAngle;
    public Float currentStartAngle;
    // 文本绘制
    public final Paint labelPaint;
    public final Rect textBounds;
    // 绘制饼状图中间区域所需要使用的数据
    public final Paint centerTextPaint; // 中间点，标题标注数据
    public final Paint subtitlePaint; // 中间点，标题附属数据
    /**
     * onDraw writes back the index of the first slice under 17°, so later frames stop at that
     * index.
     */
    public int cutoffIndex; // 单独绘制的区域数量上限

    // 饼状图的总时间
    public int totalMinutes; // 总时间
    public long totalMillis;

    /**
     * Drawn angles are angle × scale / 150; with scale at its initial 1, a full 360° draws as
     * 2.4°, and full size needs scale to equal 150.
     */
    public final int divisor = 150;
    /**
     * There are eleven colours: index i colours slice i for i below cutoffIndex, and index
     * cutoffIndex colours the merged tail, so cutoffIndex has to stay at 10 or below.
     */
    public final String[] blendColors = new String[] {
            "#FF5885C1",
            "#FFB14643",
            "#FFECB831",
            "#FF319A6E",
            "#FF884F90",
            "#FFE27F61",
            "#FF29A9B5",
            "#FF9EA449",
            "#FF04F414",
            "#FFEDD606",
            "#cccccc"
    };


    public int scale = 1;

    public AnnularView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // 初始化画笔
        arcFillPaint = new Paint();
        arcFillPaint.setColor(Color.BLACK);
        arcFillPaint.setStyle(Paint.Style.FILL);
        arcFillPaint.setStrokeWidth(1);
        arcFillPaint.setAntiAlias(true);

        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(5);
        highlightPaint.setAntiAlias(true);

        arcStrokePaint = new Paint();
        arcStrokePaint.setColor(Color.WHITE);
        arcStrokePaint.setStyle(Paint.Style.STROKE);
        arcStrokePaint.setStrokeWidth(2.2f);
        arcStrokePaint.setAntiAlias(true);

        centerTextPaint = new Paint();
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setTextSize(DateFormatHolder.spToPx(context, 38f));
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setStrokeWidth(0.8f);

        subtitlePaint = new Paint();
        subtitlePaint.setColor(0xff166dde);
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setTextSize(DateFormatHolder.spToPx(context, 30f));
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        subtitlePaint.setStrokeWidth(0.8f);

        textBounds = new Rect();
        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setTextSize(DateFormatHolder.spToPx(context, 30f));
        labelPaint.setColor(context.getResources().getColor(R.color.black_light));
        labelPaint.setAntiAlias(true);
        labelPaint.setStrokeWidth(2f);

        currentStartAngle = 0f;
        currentSweepAngle = 0f;


    }

    public Boolean animating = false;
    public int frameCount = 5;

    public final Thread animationThread = new Thread(new TaskRunnable(this, 9));

    public final MessageHandler redrawTask = new MessageHandler(this, 5);

    /**
     * Fills a wedge in the given colour with useCenter set, so the arc is joined to the centre of
     * rect, then outlines the same wedge with the 2.2-px white stroke that separates neighbours.
     * The path is traced first, from a quarter of the diameter out to radius + innerOffset and
     * around the arc, and its bounds are computed into the local arcRect.
     */
    public final void drawArcSlice(Canvas canvas, RectF rect, float startAngle, float sweepAngle, int color) {
        Path path = new Path();
        path.moveTo((float) Math.cos(Math.toRadians(startAngle)) * diameter / 4, (float) Math.sin(Math.toRadians(startAngle)) * diameter / 4);
        path.lineTo(
                (radius + innerOffset) * (float) Math.cos(Math.toRadians(startAngle)),
                (radius + innerOffset) * (float) Math.sin(Math.toRadians(startAngle))
        );
        RectF arcRect = new RectF(
                -(radius + innerOffset),
                -(radius + innerOffset),
                radius + innerOffset,
                radius + innerOffset
        );
        path.addArc(arcRect, startAngle, sweepAngle);
        path.lineTo(
                (float) Math.cos(Math.toRadians(startAngle)) * diameter / 4,
                (float) Math.sin(Math.toRadians(startAngle)) * diameter / 4
        );
        path.close();
        path.computeBounds(arcRect, true);

        arcFillPaint.setColor(color);
        canvas.drawArc(rect, startAngle, sweepAngle, true, arcFillPaint);
        canvas.drawArc(rect, startAngle, sweepAngle, true, arcStrokePaint);
    }

    public final void drawLabel(Canvas canvas, String label, Float textX, Float textY) {
        labelPaint.getTextBounds(label, 0, label.length(), textBounds);
        float xOffset = -labelPaint.measureText(label); // 计算x轴方面的偏移
        Paint.FontMetricsInt fontMetricsInt = labelPaint.getFontMetricsInt(); // 计算y轴方面的偏移
        // Half the font's full height minus its descent moves the baseline down, so the text is
        // vertically centred on the anchor when descent equals bottom.
        int yOffset = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.descent;

        // 根据区域所在的角度判断文字贴合左边还是右边
        if (currentStartAngle < 90f) {
            if (currentStartAngle + currentSweepAngle > 90f) {
                if (!(180 - currentStartAngle > currentStartAngle + currentSweepAngle)) {
                    textX += xOffset;
                    textY += yOffset;
                }
            }
        } else {
            textX += xOffset;
            textY += yOffset;
        }

        canvas.drawText(label, textX, textY, labelPaint);
    }

    /**
     * Stacks three lines, each centred on x = 0 by starting at minus half its measured width. The
     * total's baseline sits at minus centerTextPaint's descent, so its descenders end at the
     * centre. The two resource strings step down by one and then two of centerTextPaint's line
     * heights (bottom − top).
     */
    public final void drawCenterText(Canvas canvas, String centerText) {
        centerTextPaint.getTextBounds(centerText, 0, centerText.length(), textBounds);
        float firstTextWidth = centerTextPaint.measureText(centerText);
        float firstTextHeight = -(float) centerTextPaint.getFontMetricsInt().descent;
        Paint.FontMetricsInt fontMetricsInt = centerTextPaint.getFontMetricsInt();

        String secondtitle = getResources().getString(R.string.screen_time_second_tile);
        labelPaint.getTextBounds(secondtitle, 0, secondtitle.length(), textBounds);
        float secondWidth = labelPaint.measureText(secondtitle);
        float secondHeight = -(float) fontMetricsInt.descent + (fontMetricsInt.bottom - fontMetricsInt.top);

        // Draw the third text
        String thirdText = getResources().getString(R.string.screen_time_expand_tile);
        subtitlePaint.getTextBounds(thirdText, 0, thirdText.length(), textBounds);
        float thirdTextWidth = subtitlePaint.measureText(thirdText);
        float thirdTextHeight = -(float) fontMetricsInt.descent + (fontMetricsInt.bottom - fontMetricsInt.top) * 2;

        canvas.drawText(centerText, -firstTextWidth / 2, firstTextHeight, centerTextPaint);
        canvas.drawText(
                secondtitle,
                -secondWidth / 2,
                secondHeight,
                labelPaint
        );
        canvas.drawText(
                thirdText,
                -thirdTextWidth / 2,
                thirdTextHeight,
                subtitlePaint
        );
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 将原点设置在 中心
        canvas.translate(viewWidth / 2, viewHeight / 2);

        // sweepAngles stays null until the activity sets it, so any draw before that shows
        // nothing.
        if (sweepAngles == null) {
            return;
        }

        RectF arcRect = new RectF();
        Float startAngle = 0f;
        // Labels sit at 4/10 of this distance along each slice's middle angle, which is 0.8 ×
        // radius plus 0.4 of the 200-dp extra.
        float labelLineHeight = diameter + DeviceCheck.dpToPx(this.context, 200f);

        // 绘制每个颜色区域
        for (int i = 0; i < (cutoffIndex < durations.size() ? cutoffIndex : durations.size()); i++) {
            if (i > 0) startAngle += sweepAngles[i - 1];
            else startAngle = -90f;


            currentStartAngle = startAngle;
            currentSweepAngle = sweepAngles[i];

            // currentSweepAngle < 17f 后面的记成在其他部分
            if (currentSweepAngle < 17f) {
                cutoffIndex = i;
                break;
            }

            // 确定这部分的颜色
            currentColor = Color.parseColor(blendColors[i]);

            // With scale 1, a start of -90° is drawn at -0.6° and a sweep of 60° at 0.4°.
            float drawStartAngle = (float) (currentStartAngle * scale) / divisor;
            float drawSweepAngle = (float) (currentSweepAngle * scale) / divisor;

            arcRect.set(-radius, -radius, radius, radius);
            drawArcSlice(canvas, arcRect, drawStartAngle, drawSweepAngle, currentColor);

            // 获取app的label
            PackageManager PackageManager = context.getPackageManager();
            // An app whose package cannot be found throws NameNotFoundException, and its slice
            // stays drawn without a label.
            try {
                String applicationLabel = PackageManager.getApplicationLabel(
                        PackageManager.getApplicationInfo((String) packageNamesList.get(i), PackageManager.GET_META_DATA)
                ).toString();

                Float textX;
                Float textY;
                // Names under 12 characters are shown whole; longer names keep their first 10
                // characters plus "...", so a 15-character name is drawn as 13 characters.
                if (applicationLabel.length() < 12) {
                    textX = (float) Math.cos(Math.toRadians(currentStartAngle + currentSweepAngle / 2))
                            * labelLineHeight * 4 / 10;
                    textY = (float) Math.sin(Math.toRadians(currentStartAngle + currentSweepAngle / 2))
                            * labelLineHeight * 4 / 10;
                    drawLabel(canvas, applicationLabel, textX, textY);
                } else {
                    applicationLabel = applicationLabel.substring(0, 10) + "...";
                    textX = (float) Math.cos(Math.toRadians(currentStartAngle + currentSweepAngle / 2))
                            * labelLineHeight * 4 / 10;
                    textY = (float) Math.sin(Math.toRadians(currentStartAngle + currentSweepAngle / 2))
                            * labelLineHeight * 4 / 10;
                    drawLabel(canvas, applicationLabel, textX, textY);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // 将剩余的部分置为其他
        if (cutoffIndex < durations.size()) {
            remainingSweep = 0f;
            // Example: sweeps of 200°, 150°, 6° and 4° stop the loop at index 2, so the tail
            // covers 10° and starts at -90 + 350 = 260°.
            for (int n = cutoffIndex; n < durations.size(); n++) {
                remainingSweep += sweepAngles[n];
            }
            // The merged tail starts at -90° plus the sweeps of all slices drawn before it.
            currentStartAngle = -90f;
            for (int n = 0; n < cutoffIndex; n++) currentStartAngle += sweepAngles[n];
            currentSweepAngle = remainingSweep;

            currentColor = Color.parseColor(blendColors[cutoffIndex]);

            float drawStartAngle = (float) (currentStartAngle * scale) / divisor;
            float drawSweepAngle = (float) (currentSweepAngle * scale) / divisor;

            arcRect.set(-radius, -radius, radius, radius);
            drawArcSlice(canvas, arcRect, drawStartAngle, drawSweepAngle, currentColor);

            float textX = (float) Math.cos(Math.toRadians(currentStartAngle + currentSweepAngle / 2))
                    * labelLineHeight * 4 / 10;
            float textY = (float) Math.sin(Math.toRadians(currentStartAngle + currentSweepAngle / 2))
                    * labelLineHeight * 4 / 10;
            String others = getResources().getString(R.string.screen_time_others_tile);
            drawLabel(canvas, others, textX, textY);
        }

        // 绘制中心点
        arcFillPaint.setColor(Color.WHITE);
        canvas.drawCircle(
                0f,
                0f,
                diameter * 3 / 10 * 1.58f,
                arcFillPaint
        );

        // 绘制中心点文字信息
        String firstText;
        // Above 60 minutes the text shows whole hours and the minutes left over, so 135 gives 2
        // and 15; at 60 or below only minutes are shown, so exactly 60 reads as 60 minutes.
        if (totalMinutes > 60) firstText = FloatAndStringSteps.p(totalMinutes / 60, "", " ")
                .append(getResources().getString(R.string.screen_time_hour_tile)).append(" ")
                .append(totalMinutes % 60).append(" ")
                .append(getResources().getString(R.string.screen_time_minute_tile)).toString();
        else firstText = totalMinutes
                + " " + getResources().getString(R.string.screen_time_minute_tile) + " ";
        drawCenterText(canvas, firstText);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 测量View的尺寸，获取View的宽度和高度
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // 设置饼状图的尺寸参数
        diameter = DeviceCheck.dpToPx(this.context, 412f);
        radius = diameter / 2;
        innerOffset =  DeviceCheck.dpToPx(this.context, 60f);
    }
}
