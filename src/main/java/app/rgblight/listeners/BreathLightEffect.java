/*
 * Draws two glowing arcs on the left and right edges of a view, each filled with a horizontal
 * gradient from a lightened color to its base color, and fades them in and out over a 4000 ms
 * cycle. The context must be set before bind(), which reads base colors through LauncherUtils,
 * builds the light/base color pairs and reads stroke width and length ratio from default shared
 * preferences. setSize() supplies the dimensions that buildPath() turns into a closed arc. Each
 * draw() call derives progress from the wall clock, turns it into paint alpha through the
 * interpolator and paints both sides; every finished cycle moves to the next color pair. The
 * paint, path and interpolator are assigned elsewhere and must exist before draw().
 */
package app.rgblight.listeners;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.preference.PreferenceManager;

import androidx.core.graphics.ColorUtils;

import app.analytics.LauncherUtils;
import app.math.AnimationConfig;
import app.math.ClampedInterpolator;
import app.theme.util.BitmapLoader;

/**
 * 呼吸灯效果绘制类
 * 负责绘制左右两侧的呼吸灯效果
 **/
public final class BreathLightEffect extends BitmapLoader {
    public BreathLightConfig config;
    public int width;
    public int height;
    public Paint paint;
    public Path path;
    public ClampedInterpolator interpolator;
    /**
     * One two-entry array per base color, lightened color first and original second; draw() passes
     * it straight to LinearGradient.
     */
    public int[][] gradientColors;
    /**
     * Index into gradientColors for the current cycle; draw() wraps it back to 0 once it reaches
     * the array length.
     */
    public int colorIndex;
    /**
     * Start of the current cycle in milliseconds; 0 makes the next draw() start a fresh cycle from
     * now.
     */
    public long startTime;
    public int duration;
    /**
     * Fraction of the cycle elapsed, from 0 up to 1; bind() preserves it by back-dating startTime.
     */
    public float progress;
    /**
     * Horizontal depth of each arc in pixels, default 32 from preferences.
     */
    public int strokeWidth;
    /**
     * Fraction of the view height each arc spans, kept between 0.1 and 1 by bind().
     */
    public float lengthRatio;
    public Context context;

    /**
     * 清除状态
     * 当前实现为空
     **/
    @Override
    public final void clearState() {
    }

    /**
     * 释放资源
     * 清空所有引用,帮助垃圾回收
     **/
    @Override
    public final void release() {
        // Once these are cleared, bind() and new paint and path objects are needed before draw()
        // can run again.
        this.context = null;
        this.config = null;
        this.path = null;
        this.paint = null;
        this.gradientColors = null;
    }

    /**
     * 构建渐变颜色
     * 基于基础颜色生成从浅到深的颜色数组
     * @param colorSources 基础颜色源数组
     **/
    public final void buildGradient(int[] colorSources) {
        // Each base color yields one pair; an empty input leaves an empty array, so draw() then
        // paints nothing.
        this.gradientColors = new int[colorSources.length][];
        for (int i = 0; i < colorSources.length; i++) {
            this.gradientColors[i] = new int[2];
            int light;
            int red;
            int green;
            int primaryColor = colorSources[i];
            int blue;
            float v1 = 0.2f;
            int alpha = Color.alpha(primaryColor);
            red = Color.red(primaryColor);
            green = Color.green(primaryColor);
            blue = Color.blue(primaryColor);
            /** 将颜色转换为HSL格式,增加亮度20%,生成浅色版本 **/
            float[] hsl = new float[3];
            ColorUtils.RGBToHSL(red, green, blue, hsl);
            // Lightness is raised by 0.2 and capped at 1; e.g. pure red has lightness 0.5, giving
            // 0.7, while white stays at 1.
            hsl[2] = Math.min(1f, hsl[2] + v1);
            // HSLToColor returns an opaque color, so the light entry drops the source alpha while
            // the second entry keeps it.
            light = ColorUtils.HSLToColor(hsl);
            /** 生成渐变数组：第一个元素为浅色,第二个元素为原色 **/
            this.gradientColors[i][0] = light;
            this.gradientColors[i][1] = colorSources[i];
        }
    }

    /**
     * 绑定配置
     * 初始化呼吸灯效果的配置参数
     * @param config 配置对象
     **/
    public final void bind(AnimationConfig config) {
        // The cast requires a BreathLightConfig; any other AnimationConfig throws
        // ClassCastException.
        this.config = (BreathLightConfig) config;
        Context appContext = this.context;
        /** 获取呼吸灯基础颜色并构建渐变 **/
        int[] baseColors = LauncherUtils.getBreathLightColors(appContext);
        buildGradient(baseColors);
        this.duration = 4000;
        // Back-dating startTime keeps the current phase across a rebind: progress 0.25 gives
        // startTime = now − 1000, so the next frame resumes at 25%.
        this.startTime = System.currentTimeMillis() - (long) (progress * duration);
        /** 获取呼吸灯宽度配置 **/
        Context appContext2 = this.context;
        strokeWidth = PreferenceManager.getDefaultSharedPreferences(appContext2).getInt("pref_breath_light_width", 32);
        /** 获取呼吸灯长度比例配置 **/
        Context appContext3 = this.context;
        float length = PreferenceManager.getDefaultSharedPreferences(appContext3).getFloat("pref_breath_light_length", 0.8f);
        // Out-of-range preference values are clamped, e.g. 1.5 becomes 1 and 0.05 becomes 0.1.
        lengthRatio = Math.max(0.1f, Math.min(1f, length));
    }

    /**
     * 设置视图尺寸
     * 当尺寸变化时更新内部状态
     * @param width 宽度
     * @param height 高度
     **/
    @Override
    public final void setSize(int width, int height) {
        /** 只有尺寸真正变化时才更新,避免重复计算 **/
        if (this.width != width || this.height != height) {
            // Only the stored size changes here; the arc shape is recomputed from it on every
            // draw().
            this.width = width;
            this.height = height;
        }
    }

    /**
     * 构建绘制路径
     * 根据方向构建呼吸灯的弧形绘制路径
     * @param direction 方向(true=左侧,false=右侧)
     **/
    public final void buildPath(boolean direction) {
        this.path.reset();
        // Worked example with height 2000 and ratio 0.8: lineLength 1600, topY 200, midY 1000,
        // bottomY 1800, so the arc is centered vertically; with strokeWidth 32 the apex sits at x
        // = 32 on the left and width − 32 on the right.
        int lineLength = (int) (height * lengthRatio);
        /** 根据方向确定起始X坐标 **/
        /** true=左侧边缘, false=右侧边缘 **/
        int startX;
        if (direction) {
            startX = 0;
        } else {
            startX = width;
        }
        /** 计算竖线Y范围（居中） **/
        int topY = (height - lineLength) / 2;
        int midY = lineLength / 2 + topY;
        /** 计算弧形顶点X坐标 **/
        int endX = direction ? startX + strokeWidth : startX - strokeWidth;
        /** 绘制从顶部Y到中间Y的弧形--------------**/
        float topCtrlX = endX;
        // Both control points lie on the apex x, so each quadratic segment bends out from the edge
        // toward the apex.
        float topCtrlY = android.support.v4.media.FloatAndStringSteps.A(midY - topY, 3.0F, 4.0F, topY);
        // The path starts on the edge at topY, curves to the apex at midY, curves back to the same
        // edge at bottomY, and close() joins the ends along the edge.
        path.moveTo(startX, topY);
        path.quadTo(topCtrlX, topCtrlY, endX, midY);
        /** 绘制从中间Y回到边缘底部Y的弧形--------------**/
        float bottomCtrlX = topCtrlX;
        int bottomY = (height + lineLength) / 2;
        float bottomCtrlY = android.support.v4.media.FloatAndStringSteps.A(bottomY - midY, 1.0F, 4.0F, midY);
        /** 底部终点X,回到起始边缘 **/
        int endPointX = direction ? 0 : width;
        /** 绘制底部弧形 **/
        path.quadTo(bottomCtrlX, bottomCtrlY, endPointX, bottomY);
        /** 闭合路径,形成完整的弧形条带 **/
        path.close();
    }

    /**
     * 绘制呼吸灯效果
     * 在Canvas上绘制左右两侧的呼吸灯条
     * @param canvas 绘制画布
     **/
    @Override
    public final void draw(Canvas canvas) {
        // A zero duration means bind() has not run; timing is skipped and the stored progress is
        // reused.
        if (duration != 0) {
            // Stays 0 on the frame that ends a cycle, so that frame draws with progress 0.
            long cycleElapsed = 0L;
            if (startTime == 0L) {
                /** 第一次绘制时记录开始时间 **/
                startTime = System.currentTimeMillis();
            }
            // E.g. 1000 ms elapsed of 4000 gives progress 0.25; the interpolator's output times
            // 255 becomes the paint alpha.
            long elapsedTime = System.currentTimeMillis() - startTime;
            /** 判断当前动画周期是否结束 **/
            boolean cycleComplete = elapsedTime > duration;
            // Ending a cycle both clears startTime, so the next frame restarts timing, and moves
            // to the next color pair.
            if (cycleComplete) {
                startTime = 0L;
                /** 切换到下一个颜色 **/
                colorIndex++;
            } else {
                cycleElapsed = elapsedTime;
            }
            // Wrapping here keeps colorIndex valid for the gradientColors lookup below.
            if (colorIndex >= this.gradientColors.length) {
                /** 重置颜色索引到第一个颜色 **/
                colorIndex = 0;
            }
            /** 计算动画进度（归一化到0-1范围）**/
            progress = cycleElapsed / (float) duration;
        }
        /** 设置样式为填充 **/
        paint.setStyle(Paint.Style.FILL);
        /** 应用插值器,获取动画进度值 **/
        float interpolatedProgress = interpolator.getInterpolation(progress);
        /** 根据进度计算透明度（0=完全透明,255=完全不透明）**/
        int alpha = (int) (255 * interpolatedProgress);
        /** 设置画笔的Alpha透明度 **/
        paint.setAlpha(alpha);
        // Alpha is still applied when there are no colors, but nothing is painted.
        if (gradientColors != null && gradientColors.length > 0) {
            /** 获取当前颜色索引对应的颜色值 **/
            int[] currentColors = gradientColors[colorIndex];
            // Both sides share one path object, so the left arc is drawn before buildPath(false)
            // resets it. Each gradient spans strokeWidth pixels from the light color at the edge
            // to the base color at the apex, CLAMP holds the end colors beyond that, and the paint
            // alpha set above fades the whole shape.
            if (currentColors != null && currentColors.length >= 2) {
                /** 构建左侧呼吸灯路径 **/
                buildPath(true);
                /** 创建水平线性渐变,从左到右（浅色到深色）**/
                Shader leftToRightGradient = new LinearGradient(0, height / 2, strokeWidth, height / 2,
                        currentColors, null, Shader.TileMode.CLAMP);
                /** 设置画笔着色器 **/
                paint.setShader(leftToRightGradient);
                /** 绘制左侧呼吸灯条 **/
                canvas.drawPath(path, paint);
                /** 构建右侧呼吸灯路径 **/
                buildPath(false);
                /** 创建水平线性渐变,从右到左（浅色到深色）**/
                Shader rightToLeftGradient = new LinearGradient(width, height / 2,
                        width - strokeWidth, height / 2, currentColors, null, Shader.TileMode.CLAMP);
                /** 设置画笔着色器 **/
                paint.setShader(rightToLeftGradient);
                /** 绘制右侧呼吸灯条 **/
                canvas.drawPath(path, paint);
            }
        }
    }
}
