/*
 * Renders animated particle effects with OpenGL ES 2.0, drawing one textured quad per particle.
 * The effect is described by effectSetting. When needsReload is set, onDraw rebuilds textures and
 * particles, from drawable resources for a ParticleItem or from saved pictures for a StarItem. On
 * every frame it then sorts the particles, advances each one's time-based state and draws it with
 * its own model-view-projection matrix. Tap, press and visibility callbacks only set flags or
 * fields that the next onDraw consumes, and onSensorChanged keeps a gravity vector that
 * gravity-driven particles read each frame. setupProgram must run on the GL thread before onDraw,
 * and releaseGl tears down textures, shaders, program and references at the end.
 */
package animation;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.analytics.LauncherUtils;
import app.gl.GlUtils;
import app.math.AnimationConfig;
import app.math.GradientEffectItem;
import app.pendulum.NewtonCradleView;
import app.sorting.ParticleSorter;
import app.theme.util.BitmapLoader;
import app.threading.BitmapUtils;
import com.android.wallpaper.module.FileCloser;
import com.lib.liveeffect.PictureEffectSettingActivity;

import java.io.File;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Overrides BitmapLoader callbacks for touch, visibility, sizing, GL setup, drawing and release,
 * and listens to the accelerometer itself. Fields written by those callbacks are read by onDraw,
 * and particleLock guards the particle list while it is sorted, checked for gravity or hit-tested.
 */
public final class LiveEffectRenderer extends BitmapLoader implements SensorEventListener {
    public Context context;
    public int programId;
    public int viewWidth;
    public int viewHeight;
    /**
     * Set by onTap and cleared at the end of the next drawn frame. While it is set, each
     * particle's start time is pushed forward by the time elapsed since touchStartTime.
     */
    public boolean tapPending;
    /**
     * Last press position from onPress, normalised so x spans about -aspectRatio to aspectRatio
     * and y spans -1 at the bottom to 1 at the top, the same units the quads are drawn in.
     */
    public float touchX;
    public float touchY;
    /**
     * Wall-clock millis from markTouchStart. Zero means no press was recorded, and then a tap
     * leaves start times unchanged.
     */
    public long touchStartTime;
    /**
     * Requests from updateTouchState, which leaves at most one of them true. onDraw clears both
     * after the frame so a fade is restarted only once.
     */
    public boolean fadeInPending;
    public boolean fadeOutPending;
    public int positionLocation;
    public int texCoordLocation;
    public int mvpMatrixLocation;
    public int alphaLocation;
    /**
     * Written while drawing each particle, so it holds the x half-extent of the most recently
     * drawn quad.
     */
    public float parallaxX;
    public int[] resourceIds;
    /**
     * Starts true so the first onDraw builds textures and particles. onDraw sets it false after
     * any attempt, successful or not, and a new build happens only when it is set true again.
     */
    public boolean needsReload;
    /**
     * Gate for the drawing stage of onDraw. It is set true once a build produced a particle list,
     * and it is left as it was when a StarItem build finds no usable pictures.
     */
    public boolean particlesReady;
    public AnimationConfig effectSetting;
    /**
     * Defaults to 10. A build replaces it with the setting's count or variant, with the number of
     * loaded pictures, or with the number of particles a factory built.
     */
    public int particleCount;
    /**
     * Width over height from setViewSize, for example 1080 x 1920 gives 0.5625. It scales the
     * quad's x extent and the press x coordinate.
     */
    public float aspectRatio;
    public final float[] projectionMatrix;
    public final float[] viewMatrix;
    public final float[] mvpMatrix;
    /**
     * Quad corners as x,y,z triples in the order top-left, bottom-left, top-right, bottom-right.
     * onDraw overwrites x and y for each particle and z stays 0; the 12 floats divided by 3 give
     * the four vertices drawn.
     */
    public final float[] vertexCoords;
    /**
     * Vertex and fragment shader handles, filled by GlUtils.createProgram in setupProgram and
     * deleted in releaseGl.
     */
    public final int[] shaderIds;
    /**
     * One GL texture per loaded image, indexed in parallel with textureWidths and textureHeights.
     * It is null when nothing is loaded, and it has a single entry when loadRandomGalleryBitmap
     * filled it.
     */
    public int[] textureIds;
    public int[] textureWidths;
    public int[] textureHeights;
    /**
     * u,v pairs matching the four corners of vertexCoords. They are rewritten each frame to apply
     * horizontal or vertical flips.
     */
    public final float[] texCoords;
    /**
     * GL-side copies of vertexCoords and texCoords. They are created once in the constructor,
     * refilled for every particle, and set to null by releaseResources.
     */
    public FloatBuffer vertexBuffer;
    public FloatBuffer texCoordBuffer;
    /**
     * Comparator passed to Collections.sort each frame, so the draw order follows it.
     */
    public final ParticleSorter sorter;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    /**
     * Keeps the listener from being registered twice, or unregistered when it is not registered.
     */
    public boolean sensorRegistered;
    /**
     * Latest x, y, z accelerometer reading from onSensorChanged, handed to gravity-driven
     * particles every frame.
     */
    public final float[] gravity;
    /**
     * Particles in draw order after sorting. A factory build replaces the list object, while the
     * other builds clear and refill the same list.
     */
    public ArrayList particles;
    /**
     * Held while sorting, registering the sensor and hit-testing presses, so none of these walks
     * the list while another reorders it.
     */
    public final Object particleLock;

    /**
     * Builds the static quad and its buffers and defaults to 10 particles with a reload pending.
     * It looks up the accelerometer only if a context and a sensor service exist; with a null
     * context both sensor fields stay null and the sensor methods do nothing.
     */
    public LiveEffectRenderer(Context context) {
        this.shaderIds = new int[]{0, 0};
        this.projectionMatrix = new float[16];
        this.viewMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.vertexCoords = new float[]{-1.0f, 1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, -1.0f, 0.0f};
        this.texCoords = new float[]{0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
        this.particles = new ArrayList();
        this.particleCount = 10;
        this.touchStartTime = 0L;
        this.needsReload = true;
        this.particlesReady = false;
        this.tapPending = false;
        this.fadeInPending = false;
        this.fadeOutPending = false;
        this.sorter = new ParticleSorter(2);
        this.particleLock = new Object();
        this.context = context;
        // The buffers are made from the initial arrays and later refilled from them with put, so
        // arrays and buffers must keep the same lengths.
        texCoordBuffer = GlUtils.createFloatBuffer(this.texCoords);
        vertexBuffer = GlUtils.createFloatBuffer(this.vertexCoords);
        if (this.context != null) {
            sensorManager = (SensorManager) this.context.getSystemService("sensor");
        }
        if (this.sensorManager != null) {
            accelerometer = this.sensorManager.getDefaultSensor(1);
        }
        gravity = new float[3];
    }

    @Override
    public final boolean onTouch(MotionEvent event, int[] location) {
        event.getAction();
        return false;
    }

    /**
     * Only StarItem settings react here. The display-screen value stored for the effect is
     * compared with the window states to choose whether pictures fade in or fade out on the next
     * frame; other settings leave the fade flags untouched.
     */
    @Override
    public final void updateTouchState(int windowWidthState, int newWindowWidthState) {
        if (effectSetting instanceof StarItem) {
            int screenType = LauncherUtils.getPictureDisplayScreen(context, ((StarItem) effectSetting).effectName);
            // -2 shows on every screen, -1 only when both states match
            if (screenType == -2
                    || (screenType == -1 ? windowWidthState == newWindowWidthState : screenType == windowWidthState)) {
                fadeInPending = true;
                fadeOutPending = false;
            } else {
                fadeInPending = false;
                fadeOutPending = true;
            }
        }
    }

    /**
     * Records the press time that a later tap uses to shift particle start times.
     */
    @Override
    public final void markTouchStart() {
        touchStartTime = System.currentTimeMillis();
    }

    /**
     * Only raises a flag. The shift of start times happens for every particle in the next onDraw.
     */
    @Override
    public final void onTap() {
        tapPending = true;
    }

    /**
     * State 0 stops accelerometer updates and state 1 resumes them; any other value changes
     * nothing.
     */
    @Override
    public final void onVisibilityChanged(int state) {
        if (state == 0) {
            unregisterSensor();
        } else if (state == 1) {
            registerSensor();
        }
    }

    /**
     * Recomputes aspectRatio only when the size actually changes, so repeated calls with the same
     * size cost nothing.
     */
    @Override
    public final void setViewSize(int width, int height) {
        if (viewHeight != height || viewWidth != width) {
            viewWidth = width;
            viewHeight = height;
            aspectRatio = ((float) width) / ((float) height);
        }
    }

    /**
     * Must run on the GL thread before onDraw. It compiles and links the two raw shader resources,
     * storing the shader handles in shaderIds, then caches the uniform and attribute locations
     * used every frame. a_Alpha is an attribute, but it is fed one constant value per quad with
     * glVertexAttrib1f.
     */
    @Override
    public final void setupProgram() {
        String vertexShader = FileCloser.readRawResource(2131951636, context);
        String fragmentShader = FileCloser.readRawResource(2131951623, context);
        programId = GlUtils.createProgram(vertexShader, fragmentShader, shaderIds);
        mvpMatrixLocation = GLES20.glGetUniformLocation(programId, "uMVPMatrix");
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(programId, "a_TexCoords");
        alphaLocation = GLES20.glGetAttribLocation(programId, "a_Alpha");
    }

    /**
     * Drops the sensor registration and all references, after which methods that use context or
     * the buffers cannot run. releaseGl calls it as its last step.
     */
    @Override
    public final void releaseResources() {
        unregisterSensor();
        context = null;
        sensorManager = null;
        accelerometer = null;
        vertexBuffer = null;
        texCoordBuffer = null;
        effectSetting = null;
    }

    /**
     * Picks a random image from the shared media store. For StarItem settings only, it decodes the
     * image scaled near the view size, crops it to a circle with a radius of half the shorter view
     * side, squares it and applies the saved edge effect. The result is uploaded as the only entry
     * of textureIds. Needs a live context.
     */
    public final void loadRandomGalleryBitmap() {
        Context context = this.context;
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = context.getContentResolver();
        String imagePath = null;
        try {
            // The query asks for path, name, date and id, but only the path column is read.
            Cursor cursor = contentResolver.query(contentUri, new String[]{"_data", "_display_name", "date_added", "_id"},
                    null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Random row index from 0 to count - 1, for example 0 to 41 for 42 images.
                    cursor.moveToPosition(new Random().nextInt(cursor.getCount()));
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex >= 0) {
                        imagePath = cursor.getString(columnIndex);
                    } else {
                        imagePath = null;
                    }
                } else {
                    imagePath = null;
                }
                cursor.close();
            } else {
                imagePath = null;
            }
        } catch (Throwable e) {
            // Query or cursor failures are printed and leave no path, so no texture is made.
            e.printStackTrace();
        }
        // Without a path, or with a setting that is not a StarItem, textureIds stays as it was.
        // The caller in onDraw releases textures first, so in that case it stays null.
        if (imagePath != null && this.effectSetting instanceof StarItem) {
            Bitmap decodedBitmap = null;
            int width = viewWidth;
            int height = viewHeight;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so the sample factor can be chosen before
            // any pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // Each factor is the size ratio rounded to nearest, and the larger factor wins. A
            // 4000x3000 image on a 1080x1920 view gives 4000/1080 + 0.5 = 4.2, so 4, and 3000/1920
            // + 0.5 = 2.06, so 2; the result is 4. Ratios under 1.5 end at 1.
            int sampleSize = (int) ((double) options.outWidth / width + 0.5d);
            int heightSampleSize = (int) ((double) options.outHeight / height + 0.5d);
            sampleSize = heightSampleSize > sampleSize ? heightSampleSize : sampleSize;
            if (sampleSize <= 1) {
                sampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            try {
                options.inSampleSize = sampleSize;
                decodedBitmap = BitmapFactory.decodeFile(imagePath, options);
            } catch (OutOfMemoryError | Exception unused) {
            }
            // decodedBitmap stays null after an out-of-memory or other decode failure, which skips
            // the texture upload.
            if (decodedBitmap != null) {
                Bitmap squareBitmap = BitmapUtils.toSquare(BitmapUtils.cropToCircle(decodedBitmap, Math.min(this.viewWidth, this.viewHeight) / 2));
                Context context2 = this.context;
                StarItem setting = (StarItem) this.effectSetting;
                int edge;
                // Cached settings carry the edge value. Otherwise it is read per effect name from
                // the default preferences, with 0 as the default.
                if (setting.useCached) {
                    edge = setting.edge;
                } else {
                    edge = PreferenceManager.getDefaultSharedPreferences(context2).getInt("pref_picture_effect_edge_" + setting.effectName, 0);
                }
                Bitmap processedBitmap = PictureEffectSettingActivity.applyEffect(context2, squareBitmap, edge);
                // A fresh single-slot array. PictureDiscParticles with no textures of their own
                // bind this slot when it holds exactly one entry.
                textureIds = new int[1];
                this.textureIds[0] = BitmapUtils.uploadTexture(processedBitmap, null);
            }
        }
    }

    /**
     * Deletes every texture handle and then nulls the array, so calling it twice is harmless. The
     * widths and heights arrays are left in place.
     */
    public final void releaseTextures() {
        int[] textureIds = this.textureIds;
        if (textureIds != null && textureIds.length > 0) {
            GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
            this.textureIds = null;
        }
    }

    /**
     * Registers for accelerometer updates only when the first particle in the list is a
     * GravityParticle, so a mixed list is judged by its first element. The check runs under
     * particleLock, the same lock used for sorting.
     */
    public final void registerSensor() {
        synchronized (particleLock) {
            ArrayList list = particles;
            if (list != null && list.size() > 0) {
                Particle firstParticle = (Particle) particles.get(0);
                if (firstParticle instanceof GravityParticle) {
                    Sensor sensor = accelerometer;
                    if (sensor != null && !sensorRegistered) {
                        sensorManager.registerListener(this, sensor, 2);
                        sensorRegistered = true;
                    }
                }
            }
        }
    }

    /**
     * Only checks the flag before unregistering, so onDraw, visibility changes and release can all
     * call it.
     */
    public final void unregisterSensor() {
        Sensor sensor = accelerometer;
        if (sensor != null && sensorRegistered) {
            sensorManager.unregisterListener(this, sensor);
            sensorRegistered = false;
        }
    }

    /**
     * Releases GL objects so that nothing in use is deleted: textures first, then the program is
     * unbound so the shaders and the program can be deleted, and the non-GL references go last.
     * Must run on the GL thread after setupProgram.
     */
    @Override
    public final void releaseGl() {
        releaseTextures();
        GLES20.glUseProgram(0);
        GLES20.glDeleteShader(shaderIds[0]);
        GLES20.glDeleteShader(shaderIds[1]);
        GLES20.glDeleteProgram(programId);
        releaseResources();
    }

    /**
     * Works in two stages each frame. When needsReload is set it rebuilds textures and particles
     * for effectSetting; then, if particles are ready, it advances each particle and draws it as a
     * textured quad.
     */
    @Override
    public final void onDraw() {
        if (needsReload) {
            // The old textures and sensor registration go first, so a new effect starts clean even
            // when the new setting is null or "none".
            releaseTextures();
            unregisterSensor();
            AnimationConfig setting = effectSetting;
            // Breaking out of this block skips the rest of the build but still reaches the line
            // that clears needsReload, so a failed build is not retried every frame.
            loadEffect:
            {
                if (setting != null) {
                    String effectName = setting.effectName;
                    if (!TextUtils.equals(effectName, "none")) {
                        // Default picture scale. StarItem settings may replace it; ParticleItem
                        // settings ignore it.
                        float scale = 0.8f;
                        if (setting instanceof ParticleItem) {
                            ParticleItem flowerSetting = (ParticleItem) setting;
                            resourceIds = flowerSetting.resourceIds;
                            particleCount = flowerSetting.count;
                            particles.clear();
                            int[] selectedResourceIds = resourceIds;
                            if (selectedResourceIds != null && selectedResourceIds.length > 0) {
                                this.textureIds = new int[selectedResourceIds.length];
                                textureWidths = new int[selectedResourceIds.length];
                                textureHeights = new int[selectedResourceIds.length];
                                // Two-slot scratch holding the last decoded width and height; it
                                // is reused across iterations.
                                int[] texturesOut = new int[2];
                                for (int i = 0; i < resourceIds.length; i++) {
                                    int[] generated = new int[1];
                                    GLES20.glGenTextures(1, generated, 0);
                                    int textureId;
                                    // A zero handle from glGenTextures means no texture was made,
                                    // and the slot gets id 0.
                                    if (generated[0] != 0) {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        // Turns off density scaling so each texture keeps the
                                        // resource's pixel size.
                                        options.inScaled = false;
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceIds[i], options);
                                        if (bitmap != null) {
                                            texturesOut[0] = bitmap.getWidth();
                                            texturesOut[1] = bitmap.getHeight();
                                            GLES20.glBindTexture(3553, generated[0]);
                                            // Texture parameters are set on the bound texture
                                            // before the upload and mipmap generation.
                                            GLES20.glTexParameteri(3553, 10241, 9987);
                                            GLES20.glTexParameteri(3553, 10240, 9729);
                                            GLES20.glTexParameteri(3553, 10242, 33071);
                                            GLES20.glTexParameteri(3553, 10243, 33071);
                                            GLUtils.texImage2D(3553, 0, bitmap, 0);
                                            GLES20.glGenerateMipmap(3553);
                                            // The pixels are in GL after texImage2D, so the bitmap
                                            // is recycled and the texture unbound.
                                            bitmap.recycle();
                                            GLES20.glBindTexture(3553, 0);
                                            textureId = generated[0];
                                        } else {
                                            // When the bitmap fails to decode, the generated
                                            // handle is freed and id 0 is recorded.
                                            GLES20.glDeleteTextures(1, generated, 0);
                                            textureId = 0;
                                        }
                                    } else {
                                        textureId = 0;
                                    }
                                    this.textureIds[i] = textureId;
                                    textureWidths[i] = texturesOut[0];
                                    textureHeights[i] = texturesOut[1];
                                }
                                // Effects named in this chain get a factory, which builds each
                                // particle in the generic loop below. Every other name builds its
                                // particles directly and leaves the factory null.
                                LauncherUtils particleFactory;
                                if (TextUtils.equals(effectName, "flower3")) {
                                    particleFactory = new MultiModeParticleFactory();
                                } else if (TextUtils.equals(effectName, "leaves7")) {
                                    particleFactory = new LeafParticleFactory(2);
                                } else if (TextUtils.equals(effectName, "leaves1")) {
                                    particleFactory = new AssetLoadTask(0);
                                } else if (TextUtils.equals(effectName, "leaves4")) {
                                    BoundsParticleFactory boundsFactory = new BoundsParticleFactory();
                                    particleFactory = boundsFactory;
                                    // The leaves4 factory gets a container holding an empty list
                                    // and an empty rectangle before it is used.
                                    com.android.billingclient.api.u_2 boundsTracker = new com.android.billingclient.api.u_2(6);
                                    boundsTracker.b = new ArrayList<>();
                                    boundsTracker.c = new RectF();
                                    boundsFactory.container = boundsTracker;
                                } else if (TextUtils.equals(effectName, "flower4")) {
                                    particleFactory = new AssetLoadTask(1);
                                } else if (TextUtils.equals(effectName, "leaves0")) {
                                    particleFactory = new LeafParticleFactory(1);
                                } else if (TextUtils.equals(effectName, "leaves8")) {
                                    particleFactory = new LeafParticleFactory(0);
                                } else {
                                    // Each branch below adds particles of one class, with a
                                    // constructor argument that differs per effect. A name matched
                                    // by no branch adds no particles, but the effect is still
                                    // marked ready.
                                    if (TextUtils.equals(effectName, "snow")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new ModeParticle(textureIds, textureWidths, textureHeights, 4);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "rose")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new MultiModeParticle(textureIds, textureWidths, textureHeights, 2);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "rain") || TextUtils.equals(effectName, "raindrops")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new ModeParticle(textureIds, textureWidths, textureHeights, 2);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "snow2")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new CurvedParticle(textureIds, textureWidths, textureHeights, 1);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "feather")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new FeatherParticle(textureIds, textureWidths, textureHeights);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "firefly")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new ModeParticle(textureIds, textureWidths, textureHeights, 1);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "blow bubbles")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new ModeParticle(textureIds, textureWidths, textureHeights, 0);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "fly_love")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new BezierParticle(textureIds, textureWidths, textureHeights);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "fly_in_love")) {
                                        // Builds particleCount groups of eight: seven followers
                                        // with master set to their head and stepIndex 0 to 6, then
                                        // the head itself. Every head after the first gets slave
                                        // set to the first head. With the default count of 10 that
                                        // is 80 particles.
                                        PathParticle leader = null;
                                        for (int i = 0; i < particleCount; i++) {
                                            PathParticle head = new PathParticle(textureIds, textureWidths, textureHeights);
                                            if (i == 0) {
                                                leader = head;
                                            } else {
                                                head.slave = leader;
                                            }
                                            for (int step = 0; step < 7; step++) {
                                                PathParticle childParticle = new PathParticle(textureIds, textureWidths, textureHeights);
                                                childParticle.master = head;
                                                childParticle.stepIndex = step;
                                                particles.add(childParticle);
                                            }
                                            particles.add(head);
                                        }
                                    } else if (TextUtils.equals(effectName, "path_love")) {
                                        // Each head is followed by five children linked both ways,
                                        // through parent on the child and the children list on the
                                        // head. That gives six particles per group, for example 60
                                        // for a count of 10.
                                        for (int i = 0; i < particleCount; i++) {
                                            TrailParticle head = new TrailParticle(textureIds, textureWidths, textureHeights);
                                            particles.add(head);
                                            for (int j = 0; j < 5; j++) {
                                                TrailParticle trailParticle = new TrailParticle(textureIds, textureWidths, textureHeights);
                                                trailParticle.parent = head;
                                                head.children.add(trailParticle);
                                                particles.add(trailParticle);
                                            }
                                        }
                                    } else if (TextUtils.equals(effectName, "one_time_path")) {
                                        // Groups of four: a head with rangeA 0.8 and three
                                        // children with rangeA 0.6, 0.6 and 0.8. All of them copy
                                        // the label and the colour adjustments from the setting,
                                        // so a count of 10 yields 40 particles.
                                        for (int i = 0; i < particleCount; i++) {
                                            OneTimePathParticle head = new OneTimePathParticle(textureIds, textureWidths, textureHeights);
                                            // This effect requires the setting to be a
                                            // GradientEffectItem; any other ParticleItem
                                            // throws ClassCastException here.
                                            GradientEffectItem pathSetting = (GradientEffectItem) flowerSetting;
                                            head.label = pathSetting.label;
                                            head.brightness = pathSetting.brightness;
                                            head.contrast = pathSetting.contrast;
                                            head.saturation = pathSetting.saturation;
                                            head.rangeA = 0.8f;
                                            particles.add(head);
                                            for (int j = 0; j < 3; j++) {
                                                OneTimePathParticle particleToAdd = new OneTimePathParticle(textureIds, textureWidths, textureHeights);
                                                particleToAdd.label = pathSetting.label;
                                                particleToAdd.brightness = pathSetting.brightness;
                                                particleToAdd.contrast = pathSetting.contrast;
                                                particleToAdd.saturation = pathSetting.saturation;
                                                particleToAdd.parent = head;
                                                head.children.add(particleToAdd);
                                                if (j == 0 || j == 1) {
                                                    particleToAdd.rangeA = 0.6f;
                                                } else {
                                                    particleToAdd.rangeA = 0.8f;
                                                }
                                                particles.add(particleToAdd);
                                            }
                                        }
                                    } else if (TextUtils.equals(effectName, "shower")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle shower = new ShowerParticle(textureIds, textureWidths, textureHeights);
                                            particles.add(shower);
                                        }
                                    } else if (TextUtils.equals(effectName, "music") || TextUtils.equals(effectName, "rock_music")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new MusicParticle(textureIds, textureWidths, textureHeights);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "flower1")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            LeafParticle leaf = new LeafParticle(textureIds, textureWidths, textureHeights, 1);
                                            leaf.reversed = false;
                                            particles.add(leaf);
                                        }
                                    } else if (TextUtils.equals(effectName, "flower2")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new SpinParticle2(textureIds, textureWidths, textureHeights);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "flower5")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new CurvedParticle(textureIds, textureWidths, textureHeights, 0);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "leaves2")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            LeafParticle leaf = new LeafParticle(textureIds, textureWidths, textureHeights, 0);
                                            leaf.reversed = false;
                                            particles.add(leaf);
                                        }
                                    } else if (TextUtils.equals(effectName, "leaves3")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle leaf = new SpinParticle3(textureIds, textureWidths, textureHeights);
                                            particles.add(leaf);
                                        }
                                    } else if (TextUtils.equals(effectName, "leaves5")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new AltModeParticle(textureIds, textureWidths, textureHeights, 0);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "star")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new ParticleAnimation(textureIds, textureWidths, textureHeights);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "peach_blossom2")) {
                                        // first texture is the main flower, the rest are falling petals
                                        int[] firstIds = Arrays.copyOf(textureIds, 1);
                                        int[] firstWidths = Arrays.copyOf(textureWidths, 1);
                                        int[] firstHeights = Arrays.copyOf(textureHeights, 1);
                                        // One main particle uses only the first texture, and the
                                        // remaining particleCount - 1 petals share later textures.
                                        Particle particle = new MultiModeParticle(firstIds, firstWidths, firstHeights, 3);
                                        particles.add(particle);
                                        int end = textureIds.length - 1;
                                        int[] copyOfRange = Arrays.copyOfRange(textureIds, 1, end);
                                        int[] copyOfRange2 = Arrays.copyOfRange(textureWidths, 1, end);
                                        int[] copyOfRange3 = Arrays.copyOfRange(textureHeights, 1, end);
                                        for (int i = 0; i < particleCount - 1; i++) {
                                            Particle petal = new AltModeParticle(copyOfRange, copyOfRange2, copyOfRange3, 3);
                                            particles.add(petal);
                                        }
                                    } else if (TextUtils.equals(effectName, "peach_blossom1")
                                            || TextUtils.equals(effectName, "rose2")
                                            || TextUtils.equals(effectName, "green_leaves")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new ModeParticle(textureIds, textureWidths, textureHeights, 3);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "lotus_lamp")) {
                                        // One DecayParticle uses the first texture, and
                                        // particleCount - 1 AltModeParticles take their textures
                                        // from index 1 on.
                                        int[] tIds6 = Arrays.copyOf(textureIds, 1);
                                        int[] tWidths6 = Arrays.copyOf(textureWidths, 1);
                                        int[] tHeights6 = Arrays.copyOf(textureHeights, 1);
                                        Particle decay = new DecayParticle(tIds6, tWidths6, tHeights6);
                                        particles.add(decay);
                                        int length = textureIds.length - 1;
                                        int[] copyOfRange4 = Arrays.copyOfRange(textureIds, 1, length);
                                        int[] copyOfRange5 = Arrays.copyOfRange(textureWidths, 1, length);
                                        int[] heights6 = Arrays.copyOfRange(textureHeights, 1, length);
                                        for (int i = 0; i < particleCount - 1; i++) {
                                            Particle particle = new AltModeParticle(copyOfRange4, copyOfRange5, heights6, 1);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "dandelion2")) {
                                        for (int i = 0; i < particleCount; i++) {
                                            Particle particle = new MultiModeParticle(textureIds, textureWidths, textureHeights, 1);
                                            particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "meteor")) {
                                        // first two textures are meteors, the rest are background particles
                                        int[] tIds7 = Arrays.copyOf(textureIds, 2);
                                        int[] tWidths7 = Arrays.copyOf(textureWidths, 2);
                                        int[] tHeights7 = Arrays.copyOf(textureHeights, 2);
                                        int total = this.particleCount;
                                        // Two thirds of the count, rounded up, become meteors.
                                        // With 10, 10/3 = 3, so 7 meteors and 3 background
                                        // particles; with 2, there are 2 meteors and none in the
                                        // background.
                                        int meteorCount = total - total / 3;
                                        for (int i = 0; i < meteorCount; i++) {
                                            Particle meteor = new MeteorParticle(tIds7, tWidths7, tHeights7);
                                            this.particles.add(meteor);
                                        }
                                        // Background particles get every texture from index 2 to
                                        // the end.
                                        int length2 = textureIds.length;
                                        int[] tIds8 = Arrays.copyOfRange(textureIds, 2, length2);
                                        int[] tWidths8 = Arrays.copyOfRange(textureWidths, 2, length2);
                                        int[] tHeights8 = Arrays.copyOfRange(textureHeights, 2, length2);
                                        for (int i = 0; i < this.particleCount - meteorCount; i++) {
                                            Particle particle = new AltModeParticle(tIds8, tWidths8, tHeights8, 2);
                                            this.particles.add(particle);
                                        }
                                    } else if (TextUtils.equals(effectName, "cherry_tree")) {
                                        // One FixedParticle uses the first texture, and the other
                                        // particleCount - 1 MultiModeParticles use the textures
                                        // from index 1 to the end.
                                        int[] tIds9 = Arrays.copyOf(textureIds, 1);
                                        int[] tWidths9 = Arrays.copyOf(textureWidths, 1);
                                        int[] tHeights9 = Arrays.copyOf(textureHeights, 1);
                                        Particle fixed = new FixedParticle(tIds9, tWidths9, tHeights9);
                                        particles.add(fixed);
                                        int length3 = textureIds.length;
                                        int[] copyOfRange6 = Arrays.copyOfRange(textureIds, 1, length3);
                                        int[] widths10 = Arrays.copyOfRange(textureWidths, 1, length3);
                                        int[] heights10 = Arrays.copyOfRange(textureHeights, 1, length3);
                                        for (int i = 0; i < particleCount - 1; i++) {
                                            Particle multi = new MultiModeParticle(copyOfRange6, widths10, heights10, 0);
                                            particles.add(multi);
                                        }
                                    }
                                    particleFactory = null;
                                }
                                // Factory effects are sized by the setting's typeNumbers and
                                // textureIndexes, which must have the same length or the build
                                // throws.
                                if (particleFactory != null) {
                                    int[] textureIds11 = this.textureIds;
                                    int[] widths9 = textureWidths;
                                    int[] heights = textureHeights;
                                    int[] typeNumbers = flowerSetting.typeNumbers;
                                    int typeCount = typeNumbers.length;
                                    int[] textureIndexes = flowerSetting.textureIndexes;
                                    if (typeCount != textureIndexes.length) {
                                        StringBuilder errorBuilder = new StringBuilder();
                                        errorBuilder.append("typeNumbers.length(");
                                        errorBuilder.append(typeNumbers.length);
                                        errorBuilder.append(") != textureIndexs.length(");
                                        errorBuilder.append(textureIndexes.length);
                                        errorBuilder.append(")");
                                        throw new IllegalArgumentException(errorBuilder.toString());
                                    }
                                    // For each type, typeNumbers[type] particles are built with
                                    // that type index. typeNumbers {3, 2} gives three particles of
                                    // type 0, two of type 1, and a particleCount of 5.
                                    ArrayList particleList = new ArrayList();
                                    int created = 0;
                                    for (int type = 0; type < typeNumbers.length; type++) {
                                        for (int n = 0; n < typeNumbers[type]; n++) {
                                            particleList.add(particleFactory.buildLayer(textureIds11, widths9, heights, type, textureIndexes));
                                            created++;
                                        }
                                    }
                                    // The new list replaces the old object outright. The sensor is
                                    // then registered if the first built particle responds to
                                    // gravity.
                                    this.particles = particleList;
                                    this.particleCount = created;
                                    registerSensor();
                                }
                                // Set whenever resource ids existed, even if some textures failed
                                // or the name matched no branch.
                                particlesReady = true;
                            }
                        } else if (setting instanceof StarItem) {
                            StarItem setting2 = (StarItem) setting;
                            // Picture effects take their count from the setting's variant.
                            // picture_paper and picture_bubbles later override it with the number
                            // of loaded pictures.
                            this.particleCount = setting2.variant;
                            String name = setting2.effectName;
                            boolean useCached = setting2.useCached;
                            if (useCached) {
                                scale = setting2.scale;
                            } else {
                                // A stored size of 0 keeps the 0.8 default, 2 gives 1.2, and any
                                // other non-zero value gives 1.0.
                                int size = LauncherUtils.getPictureEffectSize(this.context, name);
                                if (size != 0) {
                                    scale = size == 2 ? 1.2f : 1.0f;
                                }
                            }
                            this.particles.clear();
                            ArrayList bitmapList = new ArrayList();
                            // When cached, edgeEnabled decides; otherwise a stored picture number
                            // of -1 does. Either way no picture textures are loaded, which leaves
                            // the discs to fetch a gallery picture while drawing.
                            if (useCached ? setting2.edgeEnabled
                                    : PreferenceManager.getDefaultSharedPreferences(this.context)
                                    .getInt("pref_picture_effect_picture_number_" + name, 0) == -1) {
                                this.textureIds = null;
                                this.textureHeights = null;
                                this.textureWidths = null;
                            } else {
                                String[] picturePaths;
                                if (useCached) {
                                    picturePaths = setting2.picturePaths;
                                } else {
                                    picturePaths = LauncherUtils.getPicturePaths(this.context, name);
                                }
                                // With no paths, or no decodable pictures, the build is abandoned
                                // with the particles already cleared and particlesReady unchanged.
                                if (picturePaths == null || picturePaths.length == 0) {
                                    break loadEffect;
                                }
                                for (int i = 0; i < picturePaths.length; i++) {
                                    // Missing files are skipped. Each decoded picture is copied to
                                    // a mutable ARGB_8888 bitmap before upload.
                                    if (new File(picturePaths[i]).exists()) {
                                        Bitmap decoded = BitmapFactory.decodeFile(picturePaths[i]);
                                        Bitmap decodedBitmap2 = decoded == null ? null : decoded.copy(Bitmap.Config.ARGB_8888, true);
                                        if (decodedBitmap2 != null) {
                                            bitmapList.add(decodedBitmap2);
                                        }
                                    }
                                }
                                if (bitmapList.size() == 0) {
                                    break loadEffect;
                                }
                                this.textureIds = new int[bitmapList.size()];
                                this.textureWidths = new int[bitmapList.size()];
                                this.textureHeights = new int[bitmapList.size()];
                                int[] dimensions2 = new int[2];
                                // uploadTexture reports each picture's size through dimensions2,
                                // which is read right after each call.
                                for (int i = 0; i < bitmapList.size(); i++) {
                                    this.textureIds[i] = BitmapUtils.uploadTexture((Bitmap) bitmapList.get(i), dimensions2);
                                    this.textureWidths[i] = dimensions2[0];
                                    this.textureHeights[i] = dimensions2[1];
                                }
                            }
                            if (TextUtils.equals(effectName, "picture_paper") || TextUtils.equals(effectName, "picture_bubbles")) {
                                this.particleCount = bitmapList.size();
                            }
                            // Effect names other than the three below leave particle4 null, so
                            // nothing is added.
                            Particle particle4 = null;
                            for (int i = 0; i < this.particleCount; i++) {
                                if (TextUtils.equals(effectName, "picture_paper")) {
                                    particle4 = new AltModeParticle(this.textureIds, this.textureWidths, this.textureHeights, 4);
                                } else if (TextUtils.equals(effectName, "picture_disc")) {
                                    PictureDiscParticle disc = new PictureDiscParticle(this.textureIds, this.textureWidths, this.textureHeights);
                                    particle4 = disc;
                                    disc.rotating = true;
                                    // Each new disc starts with needsReload set, so on its first
                                    // drawn frame it loads a gallery picture when it has no
                                    // textures.
                                    disc.needsReload = true;
                                } else if (TextUtils.equals(effectName, "picture_bubbles")) {
                                    particle4 = new MultiModeParticle(this.textureIds, this.textureWidths, this.textureHeights, 4);
                                }
                                if (particle4 != null) {
                                    // All picture particles share the scale chosen above.
                                    particle4.scale = scale;
                                    particles.add(particle4);
                                }
                            }
                            particlesReady = true;
                        }
                    }
                }
            }
            needsReload = false;
        }
        // The program, blending and texture unit are set once per frame, and the two vertex arrays
        // stay enabled until every particle is drawn.
        if (particlesReady) {
            GLES20.glUseProgram(programId);
            GLES20.glEnable(3042);
            GLES20.glBlendFunc(1, 771);
            GLES20.glActiveTexture(33984);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            synchronized (particleLock) {
                // Sorting under the lock keeps onPress and registerSensor from iterating while the
                // order changes.
                Collections.sort(particles, sorter);
            }
            for (int i47 = 0; i47 < particles.size(); i47++) {
                Particle particle5 = (Particle) particles.get(i47);
                // A pending tap pushes startTime forward by the time since the press began, so the
                // elapsed animation time leaves out the hold. touchTime is only a temporary here
                // and ends at 0.
                if (tapPending) {
                    long touchStart = touchStartTime;
                    particle5.touchTime = touchStart;
                    if (touchStart != 0) {
                        particle5.startTime = particle5.startTime + (System.currentTimeMillis() - particle5.touchTime);
                    }
                    particle5.touchTime = 0L;
                }
                // The fade start is back-dated so the 500 ms ramp continues from the current
                // level. At fadeLevel 0.4, fadeStart is now - 200, and the level reaches 1 after
                // 300 ms more.
                if (fadeInPending && particle5.fadeLevel != 1.0f) {
                    particle5.fadeStart = System.currentTimeMillis() - (long) (particle5.fadeLevel * 500.0f);
                    particle5.fadingIn = true;
                    particle5.fadingOut = false;
                }
                // Fading out from 0.4 back-dates the start by (1 - 0.4) * 500 = 300 ms, so the
                // level computed below starts at 0.4 and falls to 0 within 200 ms.
                if (fadeOutPending && particle5.fadeLevel != 0.0f) {
                    particle5.fadeStart = System.currentTimeMillis() - (long) ((1.0f - particle5.fadeLevel) * 500.0f);
                    particle5.fadingOut = true;
                    particle5.fadingIn = false;
                }
                if (particle5 instanceof GravityParticle) {
                    particle5.applyGravity(gravity);
                }
                // View size and aspect are handed to each particle on every frame, so a resize
                // reaches existing particles without a rebuild.
                particle5.screenAspect = ((float) viewWidth) / ((float) viewHeight);
                particle5.nearPlane = 1.0f;
                particle5.farPlane = 2.0f;
                particle5.viewWidth = viewWidth;
                particle5.viewHeight = viewHeight;
                // initGeometry runs once per particle, on its first drawn frame.
                if (!particle5.initialized) {
                    particle5.initGeometry();
                    particle5.initialized = true;
                }
                // A finished particle is rebuilt in place rather than removed, so the list size
                // stays fixed.
                if (particle5.isDone()) {
                    particle5.needsReset = true;
                }
                if (particle5.needsReset) {
                    // Clearing startTime makes the timing below restart from now. Each delta is
                    // the absolute gap between a pair of fields as they stand after the call
                    // before it; for example, rangeA 0.8 and rangeB 0.6 give 0.2.
                    particle5.startTime = 0L;
                    particle5.initLifetime();
                    particle5.initSize();
                    particle5.computeMargins();
                    particle5.initDirection();
                    particle5.initRange();
                    float f5 = particle5.rangeA;
                    float f6 = particle5.rangeB;
                    particle5.rangeDelta = f5 <= f6 ? f6 - f5 : f5 - f6;
                    particle5.initPosition();
                    f5 = particle5.spanA;
                    f6 = particle5.spanB;
                    particle5.spanDelta = f5 <= f6 ? f6 - f5 : f5 - f6;
                    f5 = particle5.axisA;
                    f6 = particle5.axisB;
                    particle5.axisDelta = f5 <= f6 ? f6 - f5 : f5 - f6;
                    particle5.initRotation();
                    f5 = particle5.skewA;
                    f6 = particle5.skewB;
                    particle5.skewDelta = f5 <= f6 ? f6 - f5 : f5 - f6;
                    particle5.updateDelay();
                    particle5.initSpinFactor();
                    particle5.randomizeSpeed();
                    particle5.initHeading();
                    particle5.initTrail();
                    particle5.initMotion();
                    particle5.initJitter();
                    // Static particles skip the drift setup.
                    if (!particle5.isStatic) {
                        particle5.initDrift();
                    }
                    particle5.needsReset = false;
                }
                if (particle5.startTime == 0) {
                    particle5.startTime = System.currentTimeMillis();
                }
                // ageMs counts from startTime, and progress is its fraction of durationMs, for
                // example 1500 of 3000 ms gives 0.5. A zero duration leaves progress as it was.
                particle5.ageMs = (int) (System.currentTimeMillis() - particle5.startTime);
                if (particle5.durationMs > 0) {
                    particle5.progress = ((float) particle5.ageMs) / ((float) particle5.durationMs);
                }
                particle5.updatePosition();
                particle5.updateScale();
                particle5.updateRotation();
                // Repeating particles take their rotation from the interpolator at the current
                // progress. The same rotation turns the projection further down.
                if (particle5.isRepeating()) {
                    particle5.rotation = Particle.interpolate(particle5.rotationFrom, particle5.rotationTo, particle5.interpolator.getInterpolation(particle5.progress));
                }
                // Both ramps last 500 ms and clamp at 0 or 1, turning their flag off when they
                // reach the end.
                if (particle5.fadingOut) {
                    particle5.fadeLevel = 1.0f - (((float) (System.currentTimeMillis() - particle5.fadeStart)) / 500.0f);
                    if (particle5.fadeLevel < 0.0f) {
                        particle5.fadeLevel = 0.0f;
                        particle5.fadingOut = false;
                    }
                }
                if (particle5.fadingIn) {
                    particle5.fadeLevel = ((float) (System.currentTimeMillis() - particle5.fadeStart)) / 500.0f;
                    if (particle5.fadeLevel > 1.0f) {
                        particle5.fadeLevel = 1.0f;
                        particle5.fadingIn = false;
                    }
                }
                particle5.updateAlpha();
                // Particles past the end of their progress are still updated but are not drawn
                // this frame.
                if (!(particle5.progress > 1.0f)) {
                    float scale = particle5.scale;
                    // Quad half-extents in view units: x is the particle width over the view width
                    // times the aspect, and y is its height over the view height, both multiplied
                    // by scale. A particle 108 px wide on a 1080 px view with aspect 0.5625, at
                    // scale 1, gives 0.05625.
                    parallaxX = (((float) particle5.computeWidth()) / ((float) viewWidth)) * aspectRatio;
                    float parallaxY = ((float) particle5.computeHeight()) / ((float) viewHeight);
                    float scaledX = -scale;
                    vertexCoords[0] = scaledX * parallaxX;
                    vertexCoords[1] = scale * parallaxY;
                    vertexCoords[3] = scaledX * parallaxX;
                    vertexCoords[4] = -scale * parallaxY;
                    vertexCoords[6] = scale * parallaxX;
                    vertexCoords[7] = scale * parallaxY;
                    vertexCoords[9] = scale * parallaxX;
                    vertexCoords[10] = -scale * parallaxY;
                    ((Buffer) vertexBuffer).position(0);
                    // The buffer is rewound both before and after put, so GL reads the four
                    // vertices from its start; the same is done for the texture coordinates below.
                    vertexBuffer.put(vertexCoords);
                    ((Buffer) vertexBuffer).position(0);
                    // Unflipped, the corners map to (0,0), (0,1), (1,0), (1,1). A horizontal flip
                    // swaps u and a vertical flip swaps v.
                    texCoords[0] = particle5.isFlippedX() ? 1.0f : 0.0f;
                    texCoords[1] = particle5.isFlippedY() ? 1.0f : 0.0f;
                    texCoords[2] = particle5.isFlippedX() ? 1.0f : 0.0f;
                    texCoords[3] = particle5.isFlippedY() ? 0.0f : 1.0f;
                    texCoords[4] = particle5.isFlippedX() ? 0.0f : 1.0f;
                    texCoords[5] = particle5.isFlippedY() ? 1.0f : 0.0f;
                    texCoords[6] = particle5.isFlippedX() ? 0.0f : 1.0f;
                    texCoords[7] = particle5.isFlippedY() ? 0.0f : 1.0f;
                    ((Buffer) texCoordBuffer).position(0);
                    texCoordBuffer.put(texCoords);
                    ((Buffer) texCoordBuffer).position(0);
                    Matrix.setIdentityM(viewMatrix, 0);
                    float bufferWidth = ((float) viewWidth) / ((float) viewHeight);
                    // The frustum is one unit high and aspect wide at near plane 1, and the camera
                    // sits at z = 2. At z = 0 this shows -aspect to aspect across and -1 to 1
                    // vertically, matching the units of the quad and of onPress.
                    Matrix.frustumM(projectionMatrix, 0, (-bufferWidth) / 2.0f, bufferWidth / 2.0f, -0.5f, 0.5f, 1.0f, 10.0f);
                    if (particle5.isRepeating()) {
                        // Rotating the projection about z spins the whole quad around the screen
                        // centre.
                        Matrix.rotateM(projectionMatrix, 0, particle5.rotation, 0.0f, 0.0f, 1.0f);
                    }
                    Matrix.setLookAtM(viewMatrix, 0, 0.0f, 0.0f, 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
                    Matrix.translateM(viewMatrix, 0, particle5.offsetX, particle5.offsetY, particle5.offsetZ);
                    // Particles whose isVisible returns true rotate about their pivot by moving
                    // there, rotating and moving back. The others rotate about their offset
                    // position.
                    if (particle5.isVisible()) {
                        Matrix.translateM(viewMatrix, 0, particle5.pivotX, particle5.pivotY, 0.0f);
                        float pivotAngle = particle5.pivotAngle;
                        float f7 = particle5.axisX;
                        float f8 = particle5.axisY;
                        float f9 = particle5.axisZ;
                        Matrix.rotateM(viewMatrix, 0, pivotAngle, f7, f8, f9);
                        Matrix.translateM(viewMatrix, 0, -particle5.pivotX, -particle5.pivotY, -0.0f);
                    } else {
                        float pivotAngle = particle5.pivotAngle;
                        float f10 = particle5.axisX;
                        float f11 = particle5.axisY;
                        float f12 = particle5.axisZ;
                        Matrix.rotateM(viewMatrix, 0, pivotAngle, f10, f11, f12);
                    }
                    // The final transform is projection times view, and it is uploaded as
                    // uMVPMatrix below.
                    Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, viewMatrix, 0);
                    if (particle5 instanceof PictureDiscParticle) {
                        PictureDiscParticle disc = (PictureDiscParticle) particle5;
                        // Discs without textures of their own share the renderer's textureIds,
                        // reloaded once for each disc that still has needsReload set. A texture is
                        // bound only when exactly one handle exists.
                        if (disc.textures == null) {
                            // the disc shows a random gallery picture loaded on demand
                            if (disc.needsReload) {
                                releaseTextures();
                                loadRandomGalleryBitmap();
                                disc.needsReload = false;
                            }
                            int[] textures2 = this.textureIds;
                            if (textures2 != null && textures2.length == 1) {
                                int textureIds12 = textures2[0];
                                GLES20.glBindTexture(3553, textureIds12);
                            }
                        } else {
                            int[] textures32 = particle5.textures;
                            int textureId3 = textures32 == null ? 0 : textures32[particle5.textureIndex];
                            GLES20.glBindTexture(3553, textureId3);
                        }
                    } else {
                        // A particle without textures binds handle 0.
                        int[] textures = particle5.textures;
                        int textureId32 = textures == null ? 0 : textures[particle5.textureIndex];
                        GLES20.glBindTexture(3553, textureId32);
                    }
                    GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false, mvpMatrix, 0);
                    // Opacity combines the particle's alpha with its fade level, for example 0.8 ×
                    // 0.5 = 0.4.
                    GLES20.glVertexAttrib1f(alphaLocation, particle5.alpha * particle5.fadeLevel);
                    GLES20.glVertexAttribPointer(positionLocation, 3, 5126, false, 0, vertexBuffer);
                    GLES20.glVertexAttribPointer(texCoordLocation, 2, 5126, false, 0, texCoordBuffer);
                    // 12 coordinates divided by 3 gives the four vertices of the quad.
                    GLES20.glDrawArrays(5, 0, vertexCoords.length / 3);
                }
            }
            // Pending requests last exactly one frame. Clearing them here stops later frames from
            // shifting times again or restarting fades.
            tapPending = false;
            fadeOutPending = false;
            fadeInPending = false;
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            GLES20.glDisable(3042);
        }
    }

    /**
     * Accuracy changes are ignored; only readings are used.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Only events of type 1, the type passed to getDefaultSensor in the constructor, are
        // copied. onDraw hands the values to gravity particles on the next frame.
        if (event.sensor.getType() == 1) {
            gravity[0] = event.values[0];
            gravity[1] = event.values[1];
            gravity[2] = event.values[2];
        }
    }

    /**
     * For StarItem settings, maps the press into quad units and hit-tests the bounds of visible
     * particles. The first hit broadcasts the picture_disc effect and stops the search.
     */
    @Override
    public final void onPress(float x, float y, int[] bounds) {
        if (effectSetting instanceof StarItem) {
            float localX = x - bounds[0];
            float localY = y - bounds[1];
            // On a 1080 x 1920 view at offset 0, a press at (810, 480) gives touchX = (810 - 540)
            // / 540 * 0.5625 ≈ 0.28 and touchY = (960 - 480) / 960 = 0.5.
            float halfWidth = viewWidth / 2.0f;
            touchX = (localX - halfWidth) / halfWidth * aspectRatio;
            float halfHeight = viewHeight / 2.0f;
            touchY = (halfHeight - localY) / halfHeight;
            synchronized (this.particleLock) {
                for (Particle particle : (ArrayList<Particle>) particles) {
                    // Particles that are fully transparent cannot be hit.
                    if (particle.alpha * particle.fadeLevel != 0.0f) {
                        float pressX = touchX;
                        float pressY = touchY;
                        RectF bounds2 = particle.bounds;
                        float left = bounds2.left;
                        float right = bounds2.right;
                        // Bounds use y pointing up, so a valid rectangle needs left < right and
                        // bottom < top; empty or inverted rectangles are skipped. Containment
                        // includes the left and bottom edges but excludes the right and top edges.
                        if (left < right) {
                            float bottom = bounds2.bottom;
                            float top = bounds2.top;
                            if (bottom < top && pressX >= left && pressX < right && pressY >= bottom && pressY < top) {
                                NewtonCradleView.broadcastEffect(context, "picture_disc");
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
