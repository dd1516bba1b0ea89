/*
 * Draws a row of pendulum balls, each a bitmap hung on a line from a pivot along the top edge of
 * the view. loadConfig picks the bitmaps and the scale and sets ballCount, and recalculateLayout
 * turns the view size into ball pivots and rest positions. Each onDraw advances a 4000 ms swing
 * cycle through updatePendulums, steps the 500 ms fade held in progress, and paints the lines and
 * bitmaps. onStateChanged fades the balls in or out through expand and collapse, depending on the
 * current screen. Taps on a ball either broadcast the effect-settings request or open that ball's
 * original picture. onDetached nulls the shared objects, so nothing may draw or handle touches
 * after it.
 */
package app.pendulum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import app.math.AnimationConfig;
import app.math.KeyframeInterpolator;

import app.theme.util.BitmapLoader;

import app.analytics.LauncherUtils;

import tasks.TaskExecutor;

import com.zenviren.launcher.R;
import com.zenviren.launcher.locker.ErrorLogger;

public final class NewtonCradleView extends BitmapLoader {
    /**
     * Names looked up in the external cache directory when no configured picture decodes;
     * loadConfig reads exactly indexes 0 to 2.
     */
    public static final String[] FALLBACK_IMAGES = {"internal_newton_cradle_1.png", "internal_newton_cradle_2.png", "internal_newton_cradle_3.png"};
    public Context context;
    public CradleConfig config;
    /**
     * Replaced by the bitmap count in loadConfig; a value of zero makes recalculateLayout do
     * nothing.
     */
    public int ballCount = 5;
    /**
     * Line length from pivot to ball centre in pixels; recalculateLayout sets it to viewHeight /
     * 5, so 600 holds only until the first layout.
     */
    public int length = 600;
    public int viewWidth;
    public int viewHeight;
    public int ballSize;
    public Paint paint;
    public final Random random;
    public boolean isLoaded = false;
    public boolean isDragging = false;
    /**
     * Latest touch point, updated on down, move and up; onClick tests the ball rects against it,
     * not against the click position.
     */
    public final float[] downPosition = {-1.0f, -1.0f};
    /**
     * Touch start point for the long-press check; onTouchEvent zeroes it once the finger has
     * moved, so that check cannot fire later in the same gesture.
     */
    public final float[] lastPosition = {-1.0f, -1.0f};
    public long downTime = -1;
    /**
     * Despite the name, this drives the swing whenever there is more than one ball; isExpanding
     * and isCollapsing drive the fade.
     */
    public KeyframeInterpolator expandInterpolator;
    public boolean isExpanding;
    /**
     * Despite the name, this drives the swing when there is exactly one ball.
     */
    public KeyframeInterpolator collapseInterpolator;
    public boolean isCollapsing;
    /**
     * Zero means the next onDraw starts a new 4000 ms swing cycle from the current time.
     */
    public long cycleStart = 0;
    /**
     * Back-dated start of the 500 ms fade, so that a fade reversed midway resumes from the current
     * progress.
     */
    public long startTime;
    public ArrayList balls;
    public ArrayList bitmaps;
    public Matrix matrix;
    public float scale = 1.0f;
    /**
     * Visibility from 0 to 1: it sets the paint alpha, and while it is 0 the balls ignore touches.
     */
    public float progress = 1.0f;

    public NewtonCradleView(Context context) {
        this.context = context;
        this.paint = new Paint(1);
        this.balls = new ArrayList();
        this.bitmaps = new ArrayList();
        this.matrix = new Matrix();
        this.random = new Random();
        // In updatePendulums the first ball follows only positive output and the last ball only
        // negative output. Segments 0 and 2 decelerate and segments 1 and 3 accelerate.
        KeyframeInterpolator keyframeInterpolator = new KeyframeInterpolator(0.0f, 1.0f, 0.0f, -1.0f, 0.0f);
        this.expandInterpolator = keyframeInterpolator;
        keyframeInterpolator.setSegmentInterpolator(new DecelerateInterpolator(), 0);
        this.expandInterpolator.setSegmentInterpolator(new AccelerateInterpolator(), 1);
        this.expandInterpolator.setSegmentInterpolator(new DecelerateInterpolator(), 2);
        this.expandInterpolator.setSegmentInterpolator(new AccelerateInterpolator(), 3);
        // For a single ball, every segment gets the same accelerate-decelerate easing; the null
        // check covers an interpolator that has no segment array.
        KeyframeInterpolator singleBallInterpolator = new KeyframeInterpolator(-1.0f, 1.0f, -1.0f);
        this.collapseInterpolator = singleBallInterpolator;
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        Interpolator[] segmentInterpolators = singleBallInterpolator.segmentInterpolators;
        if (segmentInterpolators != null) {
            for (int i = 0; i < segmentInterpolators.length; i++) {
                segmentInterpolators[i] = accelerateDecelerateInterpolator;
            }
        }
    }

    /**
     * setPackage limits delivery to receivers in this app's own package.
     */
    public static void broadcastEffect(Context context, String effectName) {
        Intent intent = new Intent("goto_effect_container_view_ACTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("effect_name", effectName);
        context.sendBroadcast(intent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent, int[] offset) {
        float x = motionEvent.getX() - offset[0];
        float y = motionEvent.getY() - offset[1];
        int action = motionEvent.getAction();
        float[] last = this.lastPosition;
        float[] down = this.downPosition;
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    return false;
                }
                // While dragging, the current point is copied into downPosition. Example with a
                // 500 ms timeout: press at (100,200), then a move at (102,201) after 600 ms
                // differs by 2 and 1 px, so the settings broadcast fires. A move at (110,200)
                // differs by 10 px, so lastPosition is zeroed instead.
                if (this.isDragging) {
                    down[0] = x;
                    down[1] = y;
                    if (System.currentTimeMillis() - this.downTime > ViewConfiguration.getLongPressTimeout()) {
                        // A long press without movement opens the effect settings
                        if (Math.abs(down[0] - last[0]) < 5.0f && Math.abs(down[1] - last[1]) < 5.0f) {
                            broadcastEffect(this.context, "pendulums");
                            this.isDragging = false;
                            return false;
                        }
                        last[0] = 0.0f;
                        last[1] = 0.0f;
                    }
                }
            } else {
                // The release point is kept for onClick, which looks up the tapped ball with it.
                down[0] = x;
                down[1] = y;
                this.isDragging = false;
                return false;
            }
            return true;
        }
        // A drag starts only while the balls are visible and the press lands on one; any other
        // press still returns true.
        if (this.progress != 0.0f && isTouchingBall(x, y)) {
            down[0] = x;
            down[1] = y;
            last[0] = x;
            last[1] = y;
            this.isDragging = true;
            this.downTime = System.currentTimeMillis();
        }
        return true;
    }

    @Override
    public final void onStateChanged(int screen, int defaultScreen) {
        // config is read here, so loadConfig must have run before the first state change.
        CradleConfig cradleConfig = this.config;
        Context context = this.context;
        int pictureDisplayScreen = LauncherUtils.getPictureDisplayScreen(context, cradleConfig.effectName);
        // -2: every screen, -1: the default screen only, otherwise that screen
        if (pictureDisplayScreen == -2 || (pictureDisplayScreen == -1 ? screen == defaultScreen : pictureDisplayScreen == screen)) {
            expand();
        } else {
            collapse();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Skipping unchanged sizes keeps the current balls and their angles.
        if (this.viewWidth == width && this.viewHeight == height) {
            return;
        }
        this.viewWidth = width;
        this.viewHeight = height;
        recalculateLayout();
    }

    @Override
    public final void onAttached() {
    }

    @Override
    public final void onDetached() {
        // After this, fields such as balls, bitmaps and paint are null, so any later draw, touch
        // or layout would throw.
        this.context = null;
        this.bitmaps.clear();
        this.bitmaps = null;
        this.balls.clear();
        this.balls = null;
        this.collapseInterpolator = null;
        this.expandInterpolator = null;
        this.paint = null;
        this.matrix = null;
    }

    /**
     * Back-dating startTime makes onDraw's (now - startTime) / 500 start at the current progress.
     * Example: progress 0.4 gives startTime = now - 200, so the fade reaches 1 after another 300
     * ms.
     */
    public final void expand() {
        if (this.progress == 1.0f) {
            return;
        }
        float current = this.progress;
        this.startTime = System.currentTimeMillis() - (long) (current * 500.0f);
        this.isExpanding = true;
        this.isCollapsing = false;
    }

    /**
     * Mirror of expand: progress 0.4 gives startTime = now - 300, so onDraw's 1 - 300/500 starts
     * at 0.4 and reaches 0 after 200 ms.
     */
    public final void collapse() {
        if (this.progress == 0.0f) {
            return;
        }
        float current = this.progress;
        this.startTime = System.currentTimeMillis() - (long) ((1.0f - current) * 500.0f);
        this.isCollapsing = true;
        this.isExpanding = false;
    }

    /**
     * Needs a positive width and height and at least one ball. The balls are rebuilt only when the
     * count or the ball size changes, but length is updated on every call.
     */
    public final void recalculateLayout() {
        int startX;
        int width = this.viewWidth;
        if (width > 0) {
            int height = this.viewHeight;
            if (height > 0) {
                int count = this.ballCount;
                if (count == 0) {
                    return;
                }
                this.length = height / 5;
                // Ball diameter is 0.41666666 of length times scale. Example: height 1000 gives
                // length 200, and at scale 1.0 the size is 83.
                int size = (int) ((this.length * 0.41666666f) * this.scale);
                if (count != this.balls.size() || this.ballSize != size) {
                    this.ballSize = size;
                    this.balls.clear();
                    if (this.ballCount > 1) {
                        // Pivots are one diameter apart, so resting balls just touch, and the row
                        // is centred. Example: width 1080, five balls of size 83 gives startX 374
                        // and pivots at 374, 457, 540, 623 and 706.
                        startX = (this.viewWidth - ((this.ballCount - 1) * this.ballSize)) / 2;
                    } else {
                        startX = width / 2;
                    }
                    for (int index = 0; index < this.ballCount; index++) {
                        Ball ball = new Ball();
                        // The rect stays empty until updatePendulums sets it, so no ball can be
                        // hit before the first draw.
                        ball.rect = new RectF();
                        ball.speed = 0.1f;
                        ball.reversing = false;
                        float pivotX = (this.ballSize * index) + startX;
                        ball.pivotX = pivotX;
                        ball.pivotY = 0;
                        ball.x = pivotX;
                        // Balls start hanging straight down, pivot at y 0 and centre at y =
                        // length.
                        ball.y = ball.pivotY + this.length;
                        this.balls.add(ball);
                    }
                    return;
                }
                return;
            }
        }
    }

    public final boolean isOverlapping(Ball ball, Ball other) {
        // Centres no more than one diameter apart means the two balls touch or overlap.
        return Math.hypot(ball.x - other.x, ball.y - other.y) <= ((double) this.ballSize);
    }

    /**
     * Uses the rects set by the last updatePendulums, so hits match what was last drawn.
     */
    public final boolean isTouchingBall(float x, float y) {
        if (this.progress == 0.0f) {
            return false;
        }
        for (int i = 0; i < this.balls.size(); i++) {
            if (((Ball) this.balls.get(i)).rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order of the steps: decode the configured files, falling back to the cached names and then
     * to the bundled drawables. Next, set ballCount and the layout, hide screen-bound effects,
     * pick the scale and relayout if it changed. The context must still be set, so this cannot
     * follow onDetached.
     */
    public final void loadConfig(AnimationConfig animationConfig) {
        CradleConfig cradleConfig = (CradleConfig) animationConfig;
        this.config = cradleConfig;
        Context context = this.context;
        // Local configs supply their own paths; others read them from LauncherUtils by effect
        // name.
        String[] picturePaths = cradleConfig.isLocal ? cradleConfig.imagePaths : LauncherUtils.getPicturePaths(context, cradleConfig.effectName);
        this.bitmaps.clear();
        if (picturePaths != null) {
            for (int i = 0; i < picturePaths.length; i++) {
                // Missing files and files that fail to decode are skipped, so the ball count can
                // be smaller than the path count.
                if (new File(picturePaths[i]).exists()) {
                    Bitmap decodedBitmap = BitmapFactory.decodeFile(picturePaths[i]);
                    if (decodedBitmap != null) {
                        this.bitmaps.add(decodedBitmap);
                    }
                }
            }
        }
        this.isLoaded = true;
        if (this.bitmaps.isEmpty()) {
            // The cached fallbacks are read only when no configured picture decoded; each of the
            // three names that decodes adds one ball.
            File externalCacheDir = this.context.getExternalCacheDir();
            boolean foundCached = false;
            if (externalCacheDir != null) {
                Bitmap firstCached = BitmapFactory.decodeFile(externalCacheDir + "/" + FALLBACK_IMAGES[0]);
                if (firstCached != null) {
                    this.bitmaps.add(firstCached);
                    foundCached = true;
                }
                Bitmap secondCached = BitmapFactory.decodeFile(externalCacheDir + "/" + FALLBACK_IMAGES[1]);
                if (secondCached != null) {
                    this.bitmaps.add(secondCached);
                    foundCached = true;
                }
                Bitmap thirdCached = BitmapFactory.decodeFile(externalCacheDir + "/" + FALLBACK_IMAGES[2]);
                if (thirdCached != null) {
                    this.bitmaps.add(thirdCached);
                    foundCached = true;
                }
            }
            // No cached images: use the bundled ones
            if (!foundCached) {
                this.bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.pendulum_effect_internal1));
                this.bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.pendulum_effect_internal2));
                this.bitmaps.add(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.pendulum_effect_internal3));
                // isLoaded stays false only on this bundled-drawable path, which also queues a
                // background task given this view and the cache directory, possibly null.
                this.isLoaded = false;
                TaskExecutor.execute(new androidx.lifecycle.ModePairRunnable(6, this, externalCacheDir));
            }
        }
        // One ball per bitmap keeps onDraw's size check true, so every ball gets its own image.
        this.ballCount = this.bitmaps.size();
        recalculateLayout();
        CradleConfig currentConfig = this.config;
        int pictureDisplayScreen = LauncherUtils.getPictureDisplayScreen(this.context, currentConfig.effectName);
        // A non-local effect bound to one numbered screen starts hidden, so onStateChanged's
        // expand fades it in only on that screen.
        if (!this.config.isLocal && (pictureDisplayScreen != -2 && pictureDisplayScreen != -1)) {
            this.progress = 0.0f;
        }
        float effectScale;
        Context context2 = this.context;
        if (!cradleConfig.isLocal) {
            int pictureEffectSize = LauncherUtils.getPictureEffectSize(context2, cradleConfig.effectName);
            // Size setting 0 gives 0.9, 2 gives 1.5, and any other value gives 1.1.
            effectScale = pictureEffectSize != 0 ? pictureEffectSize != 2 ? 1.1f : 1.5f : 0.9f;
        } else {
            effectScale = cradleConfig.scale;
        }
        // Relayout only on change; since the ball size depends on scale, this rebuilds the balls.
        if (this.scale != effectScale) {
            this.scale = effectScale;
            recalculateLayout();
        }
    }

    /**
     * fraction is the interpolator output; 1 maps to 15 degrees. A ball at angle a sits at x =
     * pivotX - sin(a)·length and y = pivotY + cos(a)·length, so positive angles swing left.
     * Example: 15 degrees with length 200 gives x = pivotX - 51.8 and y = 193.2.
     */
    public final void updatePendulums(float fraction) {
        float swingAngle = fraction * 15.0f;
        // The single-ball path reads balls.get(0), so recalculateLayout must already have built
        // the balls.
        if (this.ballCount == 1) {
            Ball ball = (Ball) this.balls.get(0);
            // For swung balls, reversing means the angle is now falling.
            ball.reversing = ball.angle - swingAngle > 0.0f;
            ball.angle = swingAngle;
            double radians = swingAngle / 180.0f * 3.141592653589793d;
            ball.x = (float) (ball.pivotX - Math.sin(radians) * this.length);
            float ballY = (float) (Math.cos(radians) * this.length + ball.pivotY);
            ball.y = ballY;
            ball.rect.set(ball.x - (this.ballSize / 2.0f), ballY - (this.ballSize / 2.0f), (this.ballSize / 2.0f) + ball.x, (this.ballSize / 2.0f) + ballY);
            return;
        }
        // The outer balls follow the swing, the inner ones sway slightly
        for (int i = 0; i < this.balls.size(); i++) {
            Ball ball = (Ball) this.balls.get(i);
            // The first ball takes only the positive half of the swing and rests at 0 during the
            // negative half.
            if (i < 1) {
                float angle = Math.max(0.0f, swingAngle);
                ball.reversing = ball.angle - angle > 0.0f;
                ball.angle = angle;
                double radians = angle / 180.0f * 3.141592653589793d;
                ball.x = (float) (ball.pivotX - Math.sin(radians) * this.length);
                ball.y = (float) (Math.cos(radians) * this.length + ball.pivotY);
            } else if (i < this.balls.size() - 1) {
                // Inner balls drift by speed degrees per frame and turn back beyond ±2 degrees;
                // here reversing means the angle is rising.
                float current = ball.angle;
                if (current > 2.0f) {
                    ball.reversing = false;
                } else if (current < -2.0f) {
                    ball.reversing = true;
                }
                float angle = ball.reversing ? current + ball.speed : current - ball.speed;
                ball.angle = angle;
                double radians = angle / 180.0f * 3.141592653589793d;
                ball.x = (float) (ball.pivotX - Math.sin(radians) * this.length);
                ball.y = (float) (Math.cos(radians) * this.length + ball.pivotY);
            } else {
                // The last ball takes only the negative half of the swing, mirroring the first
                // ball.
                float angle = Math.min(0.0f, swingAngle);
                ball.reversing = ball.angle - angle > 0.0f;
                ball.angle = angle;
                double radians = angle / 180.0f * 3.141592653589793d;
                ball.x = (float) (ball.pivotX - Math.sin(radians) * this.length);
                ball.y = (float) (Math.cos(radians) * this.length + ball.pivotY);
            }
            ball.rect.set(ball.x - (this.ballSize / 2.0f), ball.y - (this.ballSize / 2.0f), (this.ballSize / 2.0f) + ball.x, (this.ballSize / 2.0f) + ball.y);
        }
        // With two balls there are no inner balls, and this loop does not run.
        for (int i = 1; i < this.balls.size() - 1; i++) {
            Ball ball = (Ball) this.balls.get(i);
            float firstAngle = Math.abs(((Ball) this.balls.get(0)).angle);
            float lastAngle = Math.abs(((Ball) android.support.v4.media.FloatAndStringSteps.d(1, this.balls)).angle);
            // New drift speeds are drawn only while both outer balls are within 1 degree of rest.
            if (firstAngle < 1.0f && lastAngle < 1.0f) {
                ball.speed = ErrorLogger.randomRange(this.random, 0.03f, 0.02f);
            }
            int previousIndex = i - 1;
            int nextIndex = i + 1;
            Ball previous = previousIndex >= 0 ? (Ball) this.balls.get(previousIndex) : null;
            Ball next = nextIndex < this.balls.size() ? (Ball) this.balls.get(nextIndex) : null;
            // A touching neighbour pushes an inner ball: a reversing left neighbour sets it
            // reversing, and a non-reversing right neighbour clears it.
            if (previous != null && next != null) {
                if (isOverlapping(ball, previous) && previous.reversing) {
                    ball.reversing = true;
                } else if (isOverlapping(ball, next) && !next.reversing) {
                    ball.reversing = false;
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // elapsed runs 0 to 4000 ms; past 4000 the cycle restarts. Example: elapsed 1000 gives
        // fraction 0.25.
        if (this.cycleStart == 0) {
            this.cycleStart = System.currentTimeMillis();
        }
        long elapsed = System.currentTimeMillis() - this.cycleStart;
        if (elapsed > 4000) {
            this.cycleStart = 0L;
            elapsed = 0;
        }
        float fraction = ((float) elapsed) / 4000.0f;
        // The balls move on every frame, even when there are no bitmaps to paint.
        updatePendulums((this.ballCount == 1 ? this.collapseInterpolator : this.expandInterpolator).getInterpolation(fraction));
        if (this.isCollapsing) {
            float collapsed = 1.0f - ((System.currentTimeMillis() - this.startTime) / 500.0f);
            this.progress = collapsed;
            if (collapsed < 0.0f) {
                this.progress = 0.0f;
                this.isCollapsing = false;
            }
        }
        // If both fade flags are set, expansion is applied last and wins; expand and collapse each
        // clear the other flag.
        if (this.isExpanding) {
            float expanded = (System.currentTimeMillis() - this.startTime) / 500.0f;
            this.progress = expanded;
            if (expanded > 1.0f) {
                this.progress = 1.0f;
                this.isExpanding = false;
            }
        }
        if (this.bitmaps.size() == 0) {
            return;
        }
        for (int i = 0; i < this.balls.size(); i++) {
            Ball ball = (Ball) this.balls.get(i);
            this.paint.setColor(-2130706433);
            // setAlpha after setColor replaces the colour's alpha with progress. Lines and bitmaps
            // share this paint, so they fade together.
            this.paint.setAlpha((int) (this.progress * 255.0f));
            canvas.drawLine(ball.pivotX, ball.pivotY, ball.x, ball.y, this.paint);
            // Bitmap i belongs to ball i and is drawn only when the counts match; the lines are
            // still drawn otherwise.
            if (this.bitmaps.size() == this.balls.size()) {
                float width = ((Bitmap) this.bitmaps.get(i)).getWidth();
                float height = ((Bitmap) this.bitmaps.get(i)).getHeight();
                // The bitmap is scaled to ballSize wide, rotated about its scaled centre by the
                // ball angle, and moved so that centre sits on the ball. Example: 200x300 at
                // ballSize 83 gives scale 0.415 and half-sizes 41.5 and 62.25.
                float bitmapScale = (this.ballSize / width) + 0.0f;
                float halfWidth = (width * bitmapScale) / 2.0f;
                float halfHeight = (bitmapScale * height) / 2.0f;
                this.matrix.setScale(bitmapScale, bitmapScale);
                this.matrix.postRotate(ball.angle, halfWidth, halfHeight);
                this.matrix.postTranslate(ball.x - halfWidth, ball.y - halfHeight);
                canvas.drawBitmap((Bitmap) this.bitmaps.get(i), this.matrix, this.paint);
            }
        }
    }

    @Override
    public final void onClick(float x, float y, int[] offset) {
        // Offsets convert screen coordinates to view coordinates, as in onTouchEvent.
        float localX = x - offset[0];
        float localY = y - offset[1];
        if (this.progress != 0.0f && isTouchingBall(localX, localY)) {
            for (int i = 0; i < this.balls.size(); i++) {
                // The ball is chosen by the last touch point, and its index selects the origin
                // picture.
                if (((Ball) this.balls.get(i)).rect.contains(this.downPosition[0], this.downPosition[1])) {
                    String[] originPicturePaths = LauncherUtils.getOriginPicturePaths(this.context, "pendulums");
                    if (originPicturePaths != null && originPicturePaths.length > i) {
                        String path = originPicturePaths[i];
                        Context context = this.context;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        File file = TextUtils.isEmpty(path) ? null : new File(path);
                        // From API 24 a FileProvider content URI under the package's ".provider"
                        // authority is used, since file URIs may not be passed to other apps
                        // there. A missing or empty path leaves the URI null.
                        Uri uri = (file == null || !file.exists()) ? null : Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file) : Uri.fromFile(file);
                        // Flag 3 grants both read and write URI permission to the receiving app.
                        intent.addFlags(3);
                        if (uri != null) {
                            intent.setDataAndType(uri, "image/*");
                        } else {
                            intent.setType("image/*");
                        }
                        // Any launch failure, such as no matching viewer, is ignored, and the
                        // settings broadcast is not sent.
                        try {
                            context.startActivity(intent);
                        } catch (Exception unused) {
                        }
                        return;
                    }
                }
            }
            // Reached when no ball under the touch point has an origin picture at its index.
            broadcastEffect(this.context, "pendulums");
        }
    }
}
