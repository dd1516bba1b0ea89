/*
 * Lets the user configure one picture-based live effect, chosen by name from the launching intent,
 * and previews it while they choose. onCreate reads that effect's saved settings (picture count,
 * display screen, edge type, size mode and a list of shapes), builds option lists, wraps them in
 * ItemAdapter instances bound to grid RecyclerViews, and starts a background DispatchTask that
 * loads the original pictures into pickedMedia behind a progress dialog. applyEffectParams turns
 * the current selection fields into a fresh effect object and hands it to both the canvas preview
 * and the GL preview. The confirm button runs SavePicturesTask behind another progress dialog,
 * while the companion holds the shared edge-type list, the bitmap helpers that mask, frame or
 * round a picture and write it to a file, and startSettings, which puts the three extras onCreate
 * reads.
 */
package com.lib.liveeffect

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animation.StarItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.zenviren.launcher.prime.IndexedRunnable
import config.BuildFlags
import tasks.TaskExecutor
import app.math.AnimationConfig
import app.math.EdgeSpacingDecoration
import app.math.EffectHolder
import app.math.GradientSpec
import app.math.ItemAdapter
import app.math.ListItem
import app.math.PictureInputHandler
import app.math.PictureResultCallback
import app.math.PictureSelectionInputHandler
import app.math.SavePicturesTask
import app.analytics.LauncherUtils
import app.pendulum.CradleConfig
import app.picture.DispatchTask
import rain.RainItem
import app.threading.BitmapUtils
import app.threading.CallbackAdapter
import app.theme.util.AppUtils
import app.theme.util.ToastUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.Arrays
import kotlin.math.max
import kotlin.math.min

class PictureEffectSettingActivity : AppCompatActivity(), View.OnClickListener {
    @JvmField
    var selectedScreen: Int = 0
    @JvmField
    var selectedMode: Int = 0
    @JvmField
    var selectedShapes: ArrayList<Int?> = ArrayList<Int?>()
    @JvmField
    var selectedEdge: Int = 0
    @JvmField
    var numberAdapter: ItemAdapter? = null
    var effectTypeAdapter: ItemAdapter? = null
    var screenAdapter: ItemAdapter? = null
    var modeAdapter: ItemAdapter? = null
    var shapeAdapter: ItemAdapter? = null
    @JvmField
    var itemSize: Int = 0

    @JvmField
    var selectedPictures: Array<String?>? = null
    @JvmField
    var pickedMedia: ArrayList<Bitmap?> = ArrayList<Bitmap?>()
    @JvmField
    var mediaList: ArrayList<Bitmap.CompressFormat?> = ArrayList<Bitmap.CompressFormat?>()
    @JvmField
    var extraList: MutableList<Bitmap?> = ArrayList<Bitmap?>()
    @JvmField
    val pendingItems: MutableList<Any?> = ArrayList<Any?>()
    /**
     * Effect found by name through AppUtils.findItemByName; its runtime type chooses the branch
     * taken in applyEffectParams.
     */
    var currentEffect: AnimationConfig? = null
    /**
     * Filled only for cube_photo, before the colour list's adapter is created.
     */
    val gradientList = ArrayList<GradientSpec>()
    @JvmField
    var gradientSpec: GradientSpec? = null

    /**
     * Registered only inside the branch where the external files directory exists, so it stays
     * uninitialised otherwise.
     */
    lateinit var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    @JvmField
    var effectDir: String = ""

    var gridColumns: Int = 0
    var screenCount: Int = 0
    /**
     * The screenItems entry at this index is replaced by the home-page entry whose value is "-1".
     */
    var homePageIndex: Int = 0
    var screenWidth: Int = 0

    @JvmField
    var effectName: String? = null

    lateinit var discHeader: View
    lateinit var typePanel: View
    lateinit var discFooter: View
    lateinit var cubeFooter: View

    lateinit var surfaceView: LiveEffectSurfaceView
    lateinit var glSurfaceView: LiveEffectGLSurfaceView
    lateinit var numberList: RecyclerView
    lateinit var screenList: RecyclerView
    lateinit var typeList: RecyclerView
    lateinit var modeList: RecyclerView
    lateinit var shapeList: RecyclerView
    lateinit var colorList: RecyclerView
    lateinit var confirmButton: View
    lateinit var backButton: View

    var numberItems: ArrayList<ListItem> = ArrayList<ListItem>()
    var modeItems: ArrayList<ListItem> = ArrayList<ListItem>()
    var screenItems: ArrayList<ListItem> = ArrayList<ListItem>()
    var shapeItems: ArrayList<ListItem> = ArrayList<ListItem>()

    @JvmField
    var selectedNumber: Int = 0

    // region Initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.window.decorView.setSystemUiVisibility(1792)
        val window = this.window
        window.clearFlags(201326592)
        window.addFlags(Int.Companion.MIN_VALUE)
        // System bar colours are set to transparent only when BuildFlags.canColorSystemBars allows
        // it.
        if (BuildFlags.canColorSystemBars) {
            window.setStatusBarColor(Color.TRANSPARENT)
            window.setNavigationBarColor(Color.TRANSPARENT)
        }

        setContentView(2131624009)
        screenWidth = resources.displayMetrics.widthPixels
        // If the extra is missing, effectName is null, so none of the TextUtils.equals checks
        // below match and the preference keys end in "null".
        effectName = intent.getStringExtra(EXTRA_PICTURE_EFFECT_NAME)
        gridColumns = 2
        screenCount = intent.getIntExtra("extra_screen_number", 1)
        homePageIndex = intent.getIntExtra(EXTRA_HOME_PAGE_INDEX, 0)
        currentEffect = AppUtils.findItemByName(effectName)

        // When this is null, only a toast is shown: adapters stay null, option lists stay empty
        // and selectedPictures stays null, yet the views below are still looked up and bound.
        val path = getExternalFilesDir(null)
        if (path == null) {
            ToastUtils.makeText(this, "SD card not ready", 0).show()
        } else {
            effectDir = path.getPath() + File.separator + effectName
            val dir = File(effectDir)
            if (!dir.exists()) {
                dir.mkdirs()
            }

            // Every key is suffixed with the effect name, so each effect keeps its own saved
            // settings.
            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            this.selectedNumber = prefs.getInt(
                "pref_picture_effect_picture_number_" + this.effectName,
                0
            )
            this.selectedScreen =
                LauncherUtils.getPictureDisplayScreen(this, this.effectName)
            this.selectedEdge =
                prefs.getInt("pref_picture_effect_edge_" + this.effectName, 0)
            this.selectedMode = LauncherUtils.getPictureEffectSize(this, this.effectName)

            run {
                this.selectedShapes = java.util.ArrayList<Int?>()

                val shapesValue: String?

                try {
                    // cube_photo defaults to "11;0;1", which parses to [11, 0, 1]; every other
                    // effect defaults to "0", which parses to [0].
                    val defaultShapes = if (TextUtils.equals(this.effectName, "cube_photo"))
                        "11;0;1"
                    else
                        "0"

                    shapesValue = prefs.getString(
                        "pref_picture_effect_shape_" + this.effectName,
                        defaultShapes
                    )

                    // Splits on ';' and drops trailing empty parts, so "11;0;" gives ["11", "0"];
                    // a part that is not an integer is skipped on its own without failing the
                    // rest.
                    val shapeArr: Array<String?> = (shapesValue!!).split(";".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()

                    for (i in shapeArr.indices) {
                        try {
                            this.selectedShapes.add(shapeArr[i]!!.toInt())
                        } catch (ignored: Exception) {
                        }
                    }
                } catch (ignored: Exception) {
                    // The shapes may have been stored as a single int
                    try {
                        this.selectedShapes.add(
                            prefs.getInt(
                                "pref_picture_effect_shape_" + this.effectName,
                                0
                            )
                        )
                    } catch (ignored2: Exception) {
                        this.selectedShapes.add(0)
                    }
                }
            }

            // With a 1080 px wide screen: picture_disc 540, picture_paper or picture_bubbles 270,
            // pendulums 216, cube_photo 712 (712.8 truncated).
            run {
                if (TextUtils.equals(this.effectName, "picture_disc")) {
                    this.itemSize = (this.screenWidth * 0.5f).toInt()
                } else if (TextUtils.equals(this.effectName, "picture_paper") || TextUtils.equals(
                        this.effectName,
                        "picture_bubbles"
                    )
                ) {
                    this.itemSize = (this.screenWidth * 0.25f).toInt()
                } else if (TextUtils.equals(this.effectName, "pendulums")) {
                    this.itemSize = (this.screenWidth * 0.2f).toInt()
                } else if (TextUtils.equals(this.effectName, "cube_photo")) {
                    this.itemSize = (this.screenWidth * 0.66f).toInt()

                    // If the stored string held no parsable integers, the cube still gets shape
                    // 11, the value of the cube-only shape item.
                    if (AppUtils.isEmpty(this.selectedShapes)) {
                        this.selectedShapes.add(CUBE_DEFAULT_VALUE)
                    }
                }
            }

            run {
                this.numberItems = java.util.ArrayList<ListItem>()
                // Upper limit on how many pictures can be picked: 3 by default, 12 for cube_photo,
                // 5 for pendulums; it appears as the only number item's value and is passed to
                // both the picker contract and its callback.
                var maxSelectable = 3

                if (TextUtils.equals(this.effectName, "cube_photo")) {
                    maxSelectable = 12
                }
                if (TextUtils.equals(this.effectName, "pendulums")) {
                    maxSelectable = 5
                }

                val autoSelectResult = ListItem(
                    2131231701,
                    getResources().getString(2132018078),
                    maxSelectable.toString()
                )
                this.numberItems.add(autoSelectResult)
                // registerForActivityResult has to be called before the activity reaches STARTED,
                // which is why this happens here in onCreate.
                this.pickMediaLauncher = registerForActivityResult(
                    ActivityResultContracts.PickMultipleVisualMedia(maxSelectable),
                    PictureResultCallback(this, maxSelectable)
                )
            }

            run {
                this.screenItems = java.util.ArrayList<ListItem>()
                // Values run "-2", then one entry per screen; with screenCount 3 and homePageIndex
                // 1 the values are "-2", "0", "-1", "2". The other pages show their one-based
                // number as title and subtitle.
                val black = ListItem(2131231743, getResources().getString(2132018277), "-2")
                this.screenItems.add(black)
                for (i in 0..<screenCount) {
                    if (i == homePageIndex) {
                        val dot = ListItem(2131231744, getResources().getString(2132018294), "-1")
                        this.screenItems.add(dot)
                    } else {
                        val dot = ListItem()
                        dot.iconRes = 2131231745
                        dot.title = getResources().getString(2132018299, (i + 1))
                        dot.value = i.toString() + ""
                        dot.selected = true
                        dot.subtitle = (i + 1).toString() + ""
                        this.screenItems.add(dot)
                    }
                }
            }

            run {
                // The values "0", "1" and "2" line up with the selectedMode-to-scale mapping in
                // applyEffectParams.
                this.modeItems = java.util.ArrayList<ListItem>()
                var normal: ListItem = ListItem(
                    2131231760,
                    getResources().getString(2132018312),
                    "0"
                )
                this.modeItems.add(normal)
                var fine: ListItem = ListItem(
                    2131231759,
                    getResources().getString(2132018311),
                    "1"
                )
                this.modeItems.add(fine)
                var fill: ListItem = ListItem(
                    2131231758,
                    getResources().getString(2132018310),
                    "2"
                )
                this.modeItems.add(fill)
            }

            run {
                // The returned list is not kept here; the call fills the companion cache that
                // effectTypeAdapter reuses below.
                getEffectTypes(this)
            }

            run {
                this.shapeItems = java.util.ArrayList<ListItem>()
                // Shape "11" is offered only for cube_photo, matching its default; values "6" to
                // "10" carry icons with empty titles.
                if (TextUtils.equals(this.effectName, "cube_photo")) {
                    var auto: ListItem = ListItem(
                        2131231724,
                        getResources().getString(2132018306),
                        "11"
                    )
                    this.shapeItems.add(auto)
                }
                var original: ListItem = ListItem(
                    2131231723,
                    getResources().getString(2132018305),
                    "0"
                )
                this.shapeItems.add(original)
                var circle: ListItem = ListItem(
                    2131231721,
                    getResources().getString(2132018303),
                    "1"
                )
                this.shapeItems.add(circle)
                var shape2: ListItem = ListItem(
                    2131231725,
                    getResources().getString(2132018307),
                    "2"
                )
                this.shapeItems.add(shape2)
                var shape3: ListItem = ListItem(
                    2131231722,
                    getResources().getString(2132018304),
                    "3"
                )
                this.shapeItems.add(shape3)
                var shape4: ListItem = ListItem(
                    2131231720,
                    getResources().getString(2132018302),
                    "4"
                )
                this.shapeItems.add(shape4)
                var shape5: ListItem = ListItem(
                    2131231719,
                    getResources().getString(2132018301),
                    "5"
                )
                this.shapeItems.add(shape5)

                var shapeFlag: ListItem = ListItem(2131231715, "", "6")
                this.shapeItems.add(shapeFlag)

                var shapeCrescent: ListItem = ListItem(2131231716, "", "7")
                this.shapeItems.add(shapeCrescent)

                var shapeSun: ListItem = ListItem(2131231717, "", "8")
                this.shapeItems.add(shapeSun)

                var shapeHeartFlag: ListItem =
                    ListItem(2131231718, "", "9")
                this.shapeItems.add(shapeHeartFlag)

                var shapeHeart: ListItem = ListItem(2131231714, "", "10")
                this.shapeItems.add(shapeHeart)
            }


            // Each single-choice adapter gets the current selection as a string so it can match
            // ListItem.value; for example, selectedMode 1 becomes "1" and marks the second mode
            // item.
            numberAdapter =
                ItemAdapter(selectedNumber.toString() + "", this.numberItems)
            numberAdapter!!.listener = PictureInputHandler(this, 0)
            screenAdapter =
                ItemAdapter(selectedScreen.toString() + "", this.screenItems)
            screenAdapter!!.listener = PictureSelectionInputHandler(this, 0)
            effectTypeAdapter = ItemAdapter(
                selectedEdge.toString() + "",
                com.lib.liveeffect.PictureEffectSettingActivity.Companion.getEffectTypes(this)
            )
            effectTypeAdapter!!.listener = CallbackAdapter(this, 23)

            modeAdapter =
                ItemAdapter(selectedMode.toString() + "", this.modeItems)
            modeAdapter!!.listener = PictureInputHandler(this, 1)

            // Built with no single selected value; the shape selection is carried by selectedIds
            // instead.
            val thisAdapter = ItemAdapter(null, this.shapeItems)
            thisAdapter.selectedIds = this.selectedShapes
            shapeAdapter = thisAdapter
            shapeAdapter!!.listener = PictureSelectionInputHandler(this, 1)

            this.pickedMedia = java.util.ArrayList<Bitmap?>()
            this.mediaList = java.util.ArrayList<Bitmap.CompressFormat?>()
            val originPaths = LauncherUtils.getOriginPicturePaths(this, this.effectName)
            // pictureList is the same object as pickedMedia, so clearing it and passing it to
            // DispatchTask makes the background load fill this activity's list.
            val pictureList = this.pickedMedia
            pictureList.clear()
            this.extraList = java.util.ArrayList<Bitmap?>()

            // The dialog is created and shown before the task starts, so it covers the load.
            val progressDialog = this.createProgressDialog()
            TaskExecutor.execute(
                DispatchTask(this, originPaths, pictureList, progressDialog, 4)
            )
            // Read directly on the main thread, independently of the origin paths passed to the
            // background task.
            this.selectedPictures = LauncherUtils.getPicturePaths(this, this.effectName)
        }

        // Runs whether or not the external files directory was available.
        run {
            this.glSurfaceView = findViewById<LiveEffectGLSurfaceView>(2131427967)!!
            this.surfaceView = findViewById<LiveEffectSurfaceView>(2131428920)!!

            // Both previews start with the looked-up effect; applyEffectParams then replaces it
            // with a configured copy when the effect type is one it handles.
            glSurfaceView.setEffect(this.currentEffect)
            surfaceView.setEffect(this.currentEffect)

            this.applyEffectParams()
        }

        run {
            this.discHeader = findViewById<View>(2131428865)!!
            this.typePanel = findViewById<View>(2131427842)!!
            this.discFooter = findViewById<View>(2131428804)!!
            this.cubeFooter = findViewById<View>(2131427801)!!

            this.numberList = findViewById<RecyclerView>(2131428602)!!
            this.screenList = findViewById<RecyclerView>(2131428598)!!
            this.typeList = findViewById<RecyclerView>(2131428597)!!
            this.modeList = findViewById<RecyclerView>(2131428601)!!
            this.shapeList = findViewById<RecyclerView>(2131428599)!!
            this.colorList = findViewById<RecyclerView>(2131428600)!!

            numberList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
            numberList.setAdapter(this.numberAdapter)

            screenList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
            screenList.setAdapter(this.screenAdapter)

            // picture_disc hides its header and footer and shows the edge-type grid; the other
            // four picture effects hide the type panel and show the mode and shape grids. Any
            // other name binds only the number and screen grids.
            if (TextUtils.equals(this.effectName, "picture_disc")) {
                discHeader.setVisibility(View.GONE)
                discFooter.setVisibility(View.GONE)

                typeList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
                typeList.setAdapter(this.effectTypeAdapter)
            } else if (TextUtils.equals(this.effectName, "picture_paper") || TextUtils.equals(
                    this.effectName,
                    "picture_bubbles"
                ) || TextUtils.equals(this.effectName, "pendulums") || TextUtils.equals(
                    this.effectName, "cube_photo"
                )
            ) {
                typePanel.setVisibility(View.GONE)

                modeList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
                modeList.setAdapter(this.modeAdapter)

                shapeList.setLayoutManager(GridLayoutManager(this, 4, 1, false))
                shapeList.setAdapter(this.shapeAdapter)

                if (TextUtils.equals(this.effectName, "cube_photo")) {
                    cubeFooter.setVisibility(View.VISIBLE)

                    // Both footers are removed and re-added at child indices 3 and 4 of their
                    // shared parent, placing discFooter directly before cubeFooter;
                    // ViewGroup.addView throws IndexOutOfBoundsException if the parent has fewer
                    // than three other children.
                    val popup = cubeFooter.getParent() as ViewGroup
                    popup.removeView(discFooter)
                    popup.removeView(cubeFooter)
                    popup.addView(discFooter, 3)
                    popup.addView(cubeFooter, 4)

                    // 28 entries in total: fourteen built from a leading int and one colour,
                    // thirteen two-stop gradients running from 0.0 to 1.0, then a final one-colour
                    // entry with 4.
                    this.gradientList.add(GradientSpec(0, intArrayOf(Color.BLACK)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-35139)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-12301855)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-9209601)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-9510588)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-9192961)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-596166)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-37009)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-2014397)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-9959231)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-16722204)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-3815995)))
                    this.gradientList.add(GradientSpec(0, intArrayOf(-2105089)))
                    this.gradientList.add(GradientSpec(3, intArrayOf(-2105089)))
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-40338, -16783),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-1128029, -1088865),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-4500111, -997707),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-4418106, -8534836),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-5064258, -13680558),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-10383128, -5783576),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-11689272, -9981329),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-2507082, -16609631),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-9963052, -27308),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-15872604, -3998508),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-15182758, -920907),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-457985, -16720930),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(
                        GradientSpec(
                            intArrayOf(-25954, -596155),
                            floatArrayOf(0.0f, 1.0f)
                        )
                    )
                    this.gradientList.add(GradientSpec(4, intArrayOf(-2105089)))

                    // Seven columns in the colour grid, against four for every other grid in this
                    // screen.
                    colorList.setLayoutManager(GridLayoutManager(this, 7, 1, false))
                    colorList.setAdapter(EffectHolder(this))

                    colorList.addItemDecoration(EdgeSpacingDecoration(this))
                }
            }
        }

        run {
            // The activity itself is the listener for both buttons, and onClick tells them apart
            // by view id.
            confirmButton = findViewById<View>(2131427823)!!
            backButton = findViewById<View>(2131427576)!!

            confirmButton.setOnClickListener(this)
            backButton.setOnClickListener(this)
        }
    }

    /**
     * Reads the selection fields at call time, builds a new effect of the same kind as
     * currentEffect with those settings, and pushes it to both preview views. Star, cradle and
     * rain effects are handled; for any other type the previews keep what they already show.
     */
    fun applyEffectParams() {
        var effectToApply: AnimationConfig? = null

        when (this.currentEffect) {
            is StarItem -> {
                var star: StarItem = this.currentEffect as StarItem
                // The new StarItem takes only the variant and name from the looked-up item;
                // pictures, scale and edge are then set on the new object.
                star = StarItem(0, 0, star.variant, true, star.name)
                star.picturePaths = selectedPictures
                // Example: selectedMode 2 gives a scale of 1.2, and any value outside 0 to 2 gives
                // 1.0.
                star.scale = if (this.selectedMode == 0) {
                    0.8f
                } else if (this.selectedMode == 1) {
                    1.0f
                } else if (this.selectedMode == 2) {
                    1.2f
                } else {
                    1.0f
                }
                // The edge settings are applied only for selectedNumber -1; otherwise the new star
                // keeps whatever edge state its constructor gives it.
                if (this.selectedNumber == -1) {
                    star.edgeEnabled = true
                    star.edge = this.selectedEdge
                }
                effectToApply = star
            }
            is CradleConfig -> {
                var cradle: CradleConfig = this.currentEffect as CradleConfig
                // Same pattern as the star branch: a new CradleConfig is built from the name, with
                // pictures and scale set from the current selection.
                cradle = CradleConfig(true, cradle.name, 0, 0)
                cradle.imagePaths = selectedPictures
                cradle.scale =
                    if (this.selectedMode == 0) {
                        0.8f
                    } else if (this.selectedMode == 1) {
                        1.0f
                    } else if (this.selectedMode == 2) {
                        1.2f
                    } else {
                        1.0f
                    }
                effectToApply = cradle
            }
            is RainItem -> {
                // The rain effect is built from a fixed drawable resource rather than from
                // currentEffect, and it is pushed to both views here, so effectToApply stays null
                // and the shared block below is skipped.
                val rain = RainItem(2131231800).apply {
                    usePictures = true
                }
                if (selectedPictures != null) {
                    // The paths are copied into the rain item's own list, replacing its previous
                    // contents, and picturesChanged is set only when there are paths to copy.
                    val pics: List<String?> = Arrays.asList(*selectedPictures!!)
                    rain.picturePaths.apply { clear(); addAll(pics) }
                    rain.picturesChanged = true
                }
                rain.scale = when (this.selectedMode) {
                    0 -> 0.8f
                    1 -> 1.0f
                    2 -> 1.2f
                    else -> 1.0f
                }
                surfaceView.setEffect(rain)
                glSurfaceView.setEffect(rain)
            }
        }

        if (effectToApply != null) {
            surfaceView.setEffect(effectToApply)
            glSurfaceView.setEffect(effectToApply)
        }
    }

    // endregion

    // region Utilities

    fun createProgressDialog(): AlertDialog {
        // Produces a non-cancelable dialog sized to half the smaller screen dimension, with
        // wrap-content height; on a 1080 x 2400 screen the width is 540.
        val builder = MaterialAlertDialogBuilder(this, 2132083078)
        builder.setView(2131624299)
        val dialog = builder.setCancelable(false).create()
        if (dialog.getWindow() != null) {
            val lp: WindowManager.LayoutParams = dialog.getWindow()!!.attributes
            val dm = resources.displayMetrics
            val minDimension = min(dm.widthPixels, dm.heightPixels)
            lp.width = (minDimension * 0.5).toInt()
            lp.height = -2
            dialog.getWindow()!!.attributes = lp
        }
        // A failure to show the dialog is swallowed, and the dialog is returned either way.
        try {
            dialog.show()
        } catch (ignored: Exception) {
        }
        // The corner size is applied to the builder's background only when that background is a
        // MaterialShapeDrawable.
        val background = builder.background
        if (background is MaterialShapeDrawable) {
            val shape = background
            shape.setCornerSize(resources.getDimension(2131165387))
        }
        return dialog
    }

    /**
     * Shows a fresh progress dialog and hands it to an IndexedRunnable run on TaskExecutor.
     */
    fun showLoadingDialog() {
        val progressDialog = this.createProgressDialog()
        TaskExecutor.execute(IndexedRunnable(7, this, progressDialog))
    }

    // endregion

    override fun onClick(v: View) {
        // Confirm starts SavePicturesTask with its own progress dialog; back simply finishes the
        // activity.
        if (v.getId() == 2131427823) {
            val progressDialog = this.createProgressDialog()
            TaskExecutor.execute(SavePicturesTask(this, progressDialog, 0))
        } else if (v.getId() == 2131427576) {
            this.finish()
        }
    }

    /**
     * The isInitialized checks keep teardown from touching lateinit views that were never
     * assigned; the canvas preview also drops its context and icon-location callback after
     * releasing its effects.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (::surfaceView.isInitialized) {
            surfaceView.releaseEffects()
            surfaceView.context = null
            surfaceView.iconLocationCallback = null
        }
        if (::glSurfaceView.isInitialized) {
            glSurfaceView.release()
        }
    }

    /**
     * The body is empty and super is not called, so the system back action does nothing; only the
     * back button view finishes the screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Both previews are paused before super.onPause, and in onResume they are resumed after
     * super.onResume.
     */
    override fun onPause() {
        this.surfaceView.pauseEffects()
        this.glSurfaceView.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.surfaceView.resumeEffects()
        this.glSurfaceView.onResume()
    }

    companion object {
        @JvmField
        var effectTypes: ArrayList<ListItem>? = null

        /**
         * Returns the cached list, or builds it once with values "0" to "13", so later callers get
         * strings from the first context's resources. For values 2 and above, applyEffect decodes
         * each item's iconRes as the frame bitmap.
         */
        fun getEffectTypes(context: Context): ArrayList<ListItem>? {
            if (effectTypes != null) {
                return effectTypes
            } else {
                effectTypes = java.util.ArrayList<ListItem>()

                val res = context.getResources()

                val defaultEffect = ListItem(
                    2131231572,
                    res.getString(2132018290),
                    "0"
                )
                effectTypes!!.add(defaultEffect)
                val roundedCorners = ListItem(
                    2131231571,
                    res.getString(2132018288),
                    "1"
                )
                effectTypes!!.add(roundedCorners)
                val bottleSea = ListItem(
                    2131231702,
                    res.getString(2132018280),
                    "2"
                )
                effectTypes!!.add(bottleSea)
                val tropicalMaple = ListItem(
                    2131231706,
                    res.getString(2132018281),
                    "3"
                )
                effectTypes!!.add(tropicalMaple)
                val spaceGalaxy = ListItem(
                    2131231711,
                    res.getString(2132018291),
                    "4"
                )
                effectTypes!!.add(spaceGalaxy)
                val castleWings = ListItem(
                    2131231712,
                    res.getString(2132018292),
                    "5"
                )
                effectTypes!!.add(castleWings)
                val whirlpoolStarlounge = ListItem(
                    2131231713,
                    res.getString(2132018293),
                    "6"
                )
                effectTypes!!.add(whirlpoolStarlounge)
                val walnutCrown = ListItem(
                    2131231710,
                    res.getString(2132018289),
                    "7"
                )
                effectTypes!!.add(walnutCrown)
                val vineFrame = ListItem(
                    2131231707,
                    res.getString(2132018285),
                    "8"
                )
                effectTypes!!.add(vineFrame)
                val leafFrame = ListItem(
                    2131231708,
                    res.getString(2132018286),
                    "9"
                )
                effectTypes!!.add(leafFrame)
                val cherryLeaf = ListItem(
                    2131231709,
                    res.getString(2132018287),
                    "10"
                )
                effectTypes!!.add(cherryLeaf)
                val wreathVine = ListItem(
                    2131231703,
                    res.getString(2132018282),
                    "11"
                )
                effectTypes!!.add(wreathVine)
                val linearLeaf = ListItem(
                    2131231704,
                    res.getString(2132018283),
                    "12"
                )
                effectTypes!!.add(linearLeaf)
                val peaLeaf = ListItem(
                    2131231705,
                    res.getString(2132018284),
                    "13"
                )
                effectTypes!!.add(peaLeaf)
                return effectTypes
            }
        }

        // Crops the reference bitmap to the mask's aspect ratio and keeps only the masked area
        fun applyMask(
            referenceBitmap: Bitmap,
            maskBitmap: Bitmap
        ): Bitmap? {
            // Example: a 1200 x 800 reference and a 300 x 400 mask give scale 2.0 and a 600 x 800
            // result; startX is (1200 - 600) / 2 = 300, so source columns 300 to 900 are drawn.
            val scale = referenceBitmap.height.toFloat() / maskBitmap.height
            val targetWidth = (maskBitmap.width * scale).toInt()
            val targetHeight = referenceBitmap.height
            val resultBitmap: Bitmap = Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                referenceBitmap.config!!
            )

            val canvas = Canvas(resultBitmap)
            val srcRect = Rect()
            val dstRect = Rect()

            var startX = (referenceBitmap.width - targetWidth) / 2
            srcRect.set(startX, 0, startX + targetWidth, referenceBitmap.height)
            dstRect.set(0, 0, targetWidth, targetHeight)
            canvas.drawBitmap(referenceBitmap, srcRect, dstRect, null)

            val maskPaint: Paint =
                Paint(Paint.ANTI_ALIAS_FLAG)
            // With DST_IN, the drawn picture keeps its colour but takes the mask's alpha, so
            // pixels outside the mask become transparent.
            maskPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))

            srcRect.set(0, 0, maskBitmap.width, maskBitmap.height)
            dstRect.set(0, 0, targetWidth, targetHeight)
            canvas.drawBitmap(maskBitmap, srcRect, dstRect, maskPaint)
            // Detaches the result bitmap from the canvas before the bitmap is returned.
            canvas.setBitmap(null)
            return resultBitmap
        }

        // Draws the source shrunk and centred on an enlarged canvas, then the frame stretched over it
        fun composeFrame(
            source: Bitmap?,
            frame: Bitmap?,
            expansion: Float,
            padding: Float
        ): Bitmap? {
            // Negative expansion is clamped to 0. Example: a 1000 x 800 source with expansion 0.04
            // and padding 0.04 gives a 1040 x 832 output, content of 960 x 768 and offsets of 40
            // and 32.
            val scaleX = max(0.0f, expansion) + 1.0f
            val scaleY = max(0.0f, expansion) + 1.0f
            val outputWidth = (source!!.width * scaleX).toInt()
            val outputHeight = (source.height * scaleY).toInt()
            val result: Bitmap = Bitmap.createBitmap(
                outputWidth,
                outputHeight,
                source.config!!
            )

            val canvas = Canvas(result)
            // Padding is clamped to the range 0 to 0.5, so the content never shrinks below half of
            // the source size.
            val contentScale = 1.0f - min(max(0.0f, padding), 0.5f)

            val scaledWidth = (source.width * contentScale).toInt()
            val scaledHeight = (source.height * contentScale).toInt()
            val offsetX = (outputWidth - scaledWidth) / 2
            val offsetY = (outputHeight - scaledHeight) / 2

            val srcRect = Rect()
            val dstRect = Rect()

            srcRect.set(0, 0, source.width, source.height)
            dstRect.set(offsetX, offsetY, offsetX + scaledWidth, offsetY + scaledHeight)
            canvas.drawBitmap(source, srcRect, dstRect, null)

            srcRect.set(0, 0, frame!!.width, frame.height)
            dstRect.set(0, 0, outputWidth, outputHeight)
            // The frame is drawn last and stretched over the whole output, so its opaque parts
            // cover the centred picture.
            canvas.drawBitmap(frame, srcRect, dstRect, null)
            canvas.setBitmap(null)

            return result
        }


        @JvmStatic
        fun applyEffect(context: Context?, original: Bitmap, type: Int): Bitmap? {
            // Type 0 returns a mutable ARGB_8888 copy, and type 1 rounds the corners through
            // BitmapUtils. Any other type looks up the edge entry with that value; a type with no
            // entry, such as 14 or -1, returns null.
            if (type == 0) {
                return original.copy(Bitmap.Config.ARGB_8888, true)
            } else if (type == 1) {
                return BitmapUtils.roundCorners(original, true)
            } else {
                val effects = com.lib.liveeffect.PictureEffectSettingActivity.Companion.getEffectTypes(
                    context!!
                )
                // Matches on the string form, so type 9 becomes "9" and selects the leaf-frame
                // entry.
                val filtered = effects!!.filter { TextUtils.equals("" + type, it.value) }
                if (!filtered.isEmpty()) {
                    val frame =
                        BitmapFactory.decodeResource(context.resources, filtered.first().iconRes)
                    // The decoded frame is copied into a mutable ARGB_8888 bitmap before it is
                    // composed.
                    val copy = frame.copy(Bitmap.Config.ARGB_8888, true)
                    // Each listed type has its own expansion and padding; for example, type 9 uses
                    // 0.1 and 0.06, and types 3, 4, 5, 7, 8 and 10 fall through to 0.01 and 0.
                    return when (type) {
                        2 -> {
                            composeFrame(original, copy, 0.04f, 0.04f)
                        }

                        6 -> {
                            composeFrame(original, copy, 0.05f, 0.04f)
                        }

                        9 -> {
                            composeFrame(original, copy, 0.1f, 0.06f)
                        }

                        11, 12 -> {
                            composeFrame(original, copy, 0.02f, 0.01f)
                        }

                        13 -> {
                            composeFrame(original, copy, 0.04f, 0.01f)
                        }

                        else -> {
                            composeFrame(original, copy, 0.01f, 0f)
                        }
                    }
                } else {
                    return null
                }
            }
        }

        /**
         * Replaces any existing file, creates the parent directories and the file, then compresses
         * at quality 100. IO failures are logged or printed rather than thrown, so the caller gets
         * no signal of failure.
         */
        @JvmStatic
        fun saveBitmap(path: String, bitmap: Bitmap, format: Bitmap.CompressFormat) {
            val file = File(path)
            if (file.exists()) {
                try {
                    file.delete()
                } catch (e: Throwable) {
                    ToastUtils.logException(e)
                }
            }
            try {
                file.getParentFile().mkdirs()
                file.createNewFile()
            } catch (ex: IOException) {
                ex.printStackTrace()
            }

            var output: OutputStream? = null
            try {
                output = BufferedOutputStream(FileOutputStream(file))
                bitmap.compress(format, 100, output)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                // The stream is closed in finally, so it is released even when compress throws.
                if (output != null) {
                    try {
                        output.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
        }

        private const val EXTRA_PICTURE_EFFECT_NAME = "extra_picture_effect_name"
        private const val EXTRA_HOME_PAGE_INDEX = "extra_home_page_index"


        /**
         * Matches the value of the cube-only shape item "11" offered in onCreate.
         */
        private const val CUBE_DEFAULT_VALUE = 11

        /**
         * Puts the three extras that onCreate reads; "extra_screen_number" is written as a literal
         * here and there, and onCreate falls back to 1 when it is missing.
         */
        fun startSettings(
            context: Context,
            screenNumber: Int,
            homePageIndex: Int,
            effectName: String?
        ) {
            val intent = Intent(context, PictureEffectSettingActivity::class.java)
            intent.putExtra(EXTRA_PICTURE_EFFECT_NAME, effectName)
            intent.putExtra("extra_screen_number", screenNumber)
            intent.putExtra(EXTRA_HOME_PAGE_INDEX, homePageIndex)
            context.startActivity(intent)
        }
    }
}
