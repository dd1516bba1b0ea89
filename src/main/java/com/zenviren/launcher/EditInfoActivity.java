/*
 * Lets the user edit a launcher icon's title and image, then reports the result to the launcher by
 * broadcast. onCreate reads the extras that startActivity packs. The picture then changes through
 * template masks (selectTemplate), a white base tile (applyAddIconBase), a reset to the original
 * (resetIcon), a picked and cropped image (pickImage, cropImage, onActivityResult,
 * changeIconResultSecond) or an icon-pack result. The fields icon, tempBitmap, tempIconBase,
 * isReset and mSelectPosition carry state between these steps, and the adapter reaches them
 * through static accessors. The OK button sends whatever appIcon shows unless a reset is in
 * effect.
 */
package com.zenviren.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.util.BitmapLoader;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.zenviren.launcher.compat.UserHandleCompat;
import com.zenviren.launcher.graphics.LauncherIcons;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;


public class EditInfoActivity extends AppCompatActivity implements View.OnClickListener , TextView.OnEditorActionListener,
  View.OnFocusChangeListener ,ActivityCompat.OnRequestPermissionsResultCallback {

    private EditText editIconName;
    private Toolbar toolbar;
    private ImageView appIcon;
    private Button editCancel, editOK;
    private RecyclerView TemplateList;
    private CheckBox mCheckBox;
    private CheckBox mAddIconBase;
    /**
     * The unmasked working picture: templates and the base toggle start from it, and reset, crop
     * and pack results replace it.
     */
    private Bitmap tempBitmap;
    private InputMethodManager mInputMethodManager;
    private ComponentName mComponentName;
    private long id;
    /**
     * Source bitmap for the current edit; selectTemplate reassigns it before masking.
     */
    private Bitmap icon;
    private EditInfoActivity$TemplateListAdapter mTemplateListAdapter;
    /**
     * The original icon from the launcher; resetIcon restores it, and OK sends it after a reset.
     */
    private Bitmap originIcon;
    private String title;
    /**
     * The picked image uri, kept by cropImage so that a cancelled or failed crop can still use the
     * picture.
     */
    private Uri tempUri = null;
    private boolean isShortcut;
    private boolean isWorkspace = false;
    private boolean isApplyInDrawer = false;
    /**
     * Set by resetIcon and cleared by a new picture or by any template-grid tap; on OK it can
     * switch the sent bitmap to originIcon.
     */
    private boolean isReset = false;
    boolean isAddIconBase = false;
    /**
     * The last base-tile bitmap from applyAddIconBase; selectTemplate masks it instead of
     * tempBitmap while isAddIconBase is true.
     */
    Bitmap tempIconBase;
    /**
     * Timestamped png path chosen by cropImage; changeIconResultSecond writes and reads it, so it
     * must be set before that method runs.
     */
    private String tempFile;
    public ActivityResultLauncher<PickVisualMediaRequest> imagePick;

    //模板资源列表
    private final ArrayList<Integer> mDatas = new ArrayList<>();
    private Intent.ShortcutIconResource mShortcutIconResource;
    /**
     * The template cell shown as selected, or -1 for none.
     */
    private int mSelectPosition = -1;


    /**
     * Returning false from onCreateActionMode stops the text-selection toolbar from opening on the
     * name field.
     */
    private final ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    /**
     * Prepares a target file name and hands the picked image to the system crop action as request
     * 16, asking for a square png of app_icon_size pixels returned in the result. A null uri from
     * a cancelled pick does nothing.
     */
    public static void cropImage(EditInfoActivity editInfoActivity, Uri uri) {
        if (uri == null) {
            return;
        }
        uri.toString();

        String pathstr;
        pathstr = KKStoreTabHostActivity.storagePath + File.separator + "launcher_love";
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-ddhh-mm-ss", Locale.SIMPLIFIED_CHINESE);
        // The file name embeds the current time in the format above, inside the launcher_love
        // folder.
        editInfoActivity.tempFile = pathstr + "/launcher_" + format.format(new Date()) + ".png";
        // 新建文件夹，多级
        File file = new File(pathstr);
        if (!file.exists()) {
            file.mkdirs();
        }

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        int iconSize = (int) editInfoActivity.getResources().getDimension(R.dimen.app_icon_size);
        intent.putExtra("outputX", iconSize); // 输出尺寸
        intent.putExtra("outputY", iconSize);
        // 设置输出是否保持比例
        intent.putExtra("scale", true);
        intent.putExtra("outputFormat", "PNG");
        intent.putExtra("return-data", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 保存原uri
        editInfoActivity.tempUri = uri;
        try {
            editInfoActivity.startActivityForResult(intent, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the icon currently shown at 80 percent, centred on an opaque white tile of the same
     * size. For example, a 192-pixel icon gets padding (int)((192 - 153.6) / 2) = 19 and ends near
     * 172.6. Because it reads appIcon, any applied template stays under the tile; unchecking shows
     * tempBitmap again, which drops that template.
     */
    public static void applyAddIconBase(EditInfoActivity editInfoActivity, boolean isAddIconBase) {

        editInfoActivity.isAddIconBase = isAddIconBase;
        if (editInfoActivity.isAddIconBase) {
            Drawable iconDrawable = editInfoActivity.appIcon.getDrawable();
            if (iconDrawable instanceof BitmapDrawable) {
                editInfoActivity.icon = ((BitmapDrawable) editInfoActivity.appIcon.getDrawable()).getBitmap();
            } else if (iconDrawable instanceof StateListDrawable) {
                // The current state of a StateListDrawable is cast to BitmapDrawable.
                editInfoActivity.icon = ((BitmapDrawable) ((StateListDrawable) iconDrawable).getCurrent()).getBitmap();
            }
            int width = editInfoActivity.icon.getWidth();
            int height = editInfoActivity.icon.getHeight();
            Bitmap.createBitmap(editInfoActivity.icon.getWidth(), editInfoActivity.icon.getHeight(),
                editInfoActivity.icon.getConfig());
            Bitmap bitmap = Bitmap.createBitmap(width,
              height,
              editInfoActivity.icon.getConfig());
            bitmap.eraseColor(0xffffffff);
            Paint paint = new Paint();
            paint.setColor(0xff424242);
            paint.setAntiAlias(true);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
              | Paint.FILTER_BITMAP_FLAG));
            canvas.drawARGB(0, 0, 0, 0);
            canvas.save();

            float sc = 0.8f;
            float size = bitmap.getWidth() * sc;
            float padding = 1;
            if (size < bitmap.getWidth()) {
                padding = (int) ((bitmap.getWidth() - size) / 2f);
            }

            canvas.translate(padding, padding);
            canvas.scale(sc, sc);

            canvas.drawBitmap(editInfoActivity.icon, 0, 0, paint);
            canvas.restore();

            editInfoActivity.appIcon.setImageBitmap(bitmap);
            // Kept so that selectTemplate can mask the tiled version while the base is on.
            editInfoActivity.tempIconBase = bitmap;
            canvas.setBitmap(null);
        } else {
            editInfoActivity.appIcon.setImageBitmap(editInfoActivity.tempBitmap);
        }
    }

    /**
     * These static accessors let the template adapter and other classes in the package read and
     * change this activity's private state.
     */
    public static void setApplyInDrawer(EditInfoActivity editInfoActivity, boolean isApplyInDrawer) {
        editInfoActivity.isApplyInDrawer = isApplyInDrawer;
    }

    public static ComponentName getLaunchComponent(EditInfoActivity editInfoActivity) {
        return editInfoActivity.mComponentName;
    }

    public static ArrayList getDatas(EditInfoActivity editInfoActivity) {
        return editInfoActivity.mDatas;
    }

    public static int getSelectPosition(EditInfoActivity editInfoActivity) {
        return editInfoActivity.mSelectPosition;
    }

    public static EditInfoActivity$TemplateListAdapter getTemplateListAdapter(EditInfoActivity editInfoActivity) {
        return editInfoActivity.mTemplateListAdapter;
    }

    public static void clearResetFlag(EditInfoActivity editInfoActivity) {
        editInfoActivity.isReset = false;
    }

    public static void clearSelectPosition(EditInfoActivity editInfoActivity) {
        editInfoActivity.mSelectPosition = -1;
    }

    /**
     * Masks the working picture with the template at the given position and shows the badged
     * result, moving the grid's check mark from the previous cell.
     */
    public static void selectTemplate(EditInfoActivity editInfoActivity, int position) {
        // Starting from tempBitmap or the base tile each time keeps one template from stacking on
        // top of another.
        editInfoActivity.icon = editInfoActivity.isAddIconBase ? editInfoActivity.tempIconBase : editInfoActivity.tempBitmap;
        int lastSelectPosition = editInfoActivity.mSelectPosition;
        editInfoActivity.mSelectPosition = position;

        if (editInfoActivity.mTemplateListAdapter != null && lastSelectPosition != position) {
            editInfoActivity.mTemplateListAdapter.notifyItemChanged(lastSelectPosition);
            editInfoActivity.mTemplateListAdapter.notifyItemChanged(editInfoActivity.mSelectPosition);
        }

        //模板资源
        Bitmap maskBitmap = BitmapFactory.decodeResource(editInfoActivity.getResources(), editInfoActivity.mDatas.get(position));
        // Utilities.isIOSRuleAndScaleIcon can supply the zoom: when its first value is positive,
        // its second value replaces the default 1.2.
        float[] flags = Utilities.isIOSRuleAndScaleIcon(editInfoActivity.icon, 366);
        float iOSscale = 1.2f;
        if (flags[0] > 0) {
            iOSscale = flags[1];
        }
        //按比例缩放后绘制图标
        Rect bounds = new Rect(
            0,
            0,
            editInfoActivity.icon.getWidth(),
            editInfoActivity.icon.getHeight());
        Drawable pDrawable = new BitmapDrawable(editInfoActivity.icon);
        pDrawable.setBounds(bounds);

        Bitmap output = Bitmap.createBitmap(editInfoActivity.icon.getWidth(),
          editInfoActivity.icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.save();
        // Zooming about the centre pushes the icon's edges past the mask. At 1.2, a 192-pixel icon
        // is drawn 230.4 pixels wide starting at -19.2, so about 19 pixels per side are cut.
        canvas.scale(iOSscale, iOSscale, bounds.width() / 2, bounds.height() / 2);
        pDrawable.draw(canvas);
        canvas.restore();

        //以DST_IN模式绘制模板作为遮罩
        BitmapDrawable drawable1 = new BitmapDrawable(editInfoActivity.getResources(), maskBitmap);
        // The mask is stretched to the icon's bounds, and DST_IN keeps icon pixels only where the
        // mask is opaque.
        drawable1.setBounds(bounds);
        drawable1.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        drawable1.draw(canvas);

        Drawable drawable = new BitmapDrawable(output);
        // The masked picture is passed to LauncherIcons.createBadgedIconBitmap for the current
        // user. Its output, not the raw masked bitmap, is what appIcon shows and what OK later
        // reads.
        Bitmap bitmap = LauncherIcons.createBadgedIconBitmap(
            drawable,
            UserHandleCompat.myUserHandle().getUser(),
            editInfoActivity.getApplicationContext(),
            23);
        editInfoActivity.appIcon.setImageBitmap(bitmap);
    }

    // 重置图标
    public static void resetIcon(EditInfoActivity editInfoActivity) {
        // Marks the edit as reset, unchecks the base tile and shows originIcon as both preview and
        // working picture. With a component name, the title field is refilled with the app's label
        // and the cursor placed at its end. A missing package only logs the exception, after the
        // picture has already been restored.
        editInfoActivity.isReset = true;
        if (editInfoActivity.mAddIconBase.isChecked()) {
            editInfoActivity.mAddIconBase.setChecked(false);
        }
        try {
            if (editInfoActivity.mShortcutIconResource != null) {
                //重新获取图标
                LauncherIcons.createIconBitmap(editInfoActivity.mShortcutIconResource, editInfoActivity);
            }
            if (editInfoActivity.originIcon != null) {
                editInfoActivity.appIcon.setImageBitmap(editInfoActivity.originIcon);
                editInfoActivity.tempBitmap = editInfoActivity.originIcon;
                if (editInfoActivity.mComponentName != null) {
                    PackageManager manager = editInfoActivity.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(editInfoActivity.mComponentName.getPackageName(), 0);
                    editInfoActivity.editIconName.setText(info.applicationInfo.loadLabel(manager));
                    editInfoActivity.editIconName.setSelection(info.applicationInfo.loadLabel(manager).length());
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker's result goes to the callback registered in onCreate, which passes it to
     * cropImage.
     */
    public static void pickImage(EditInfoActivity editInfoActivity) {
        editInfoActivity.imagePick.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    /**
     * Packs the icon data under the same keys that onCreate reads back, so the names in both
     * places must match.
     */
    public static void startActivity(Launcher launcher, long id, String title, Bitmap bitmap,
                                     Bitmap originIcon, ComponentName cn,
                                     boolean isWorkspace,
                                     Intent.ShortcutIconResource iconResource,
                                     boolean isShortcut) {
        Intent intent = new Intent(launcher, EditInfoActivity.class);
        intent.putExtra("icon_id", id);
        intent.putExtra("icon_title", title);
        intent.putExtra("icon_bitmap", bitmap);
        intent.putExtra("origin_bitmap", originIcon);

        intent.putExtra("icon_resource", iconResource);
        intent.putExtra("component_name", cn);
        intent.putExtra("launcher_state", isWorkspace);
        intent.putExtra("is_shortcut", isShortcut);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivity(intent);
    }

    /**
     * Request 16 is the crop started by cropImage; 17 returns raw icon bytes under "package_icon"
     * (an icon pack's own picker returns a bitmap under "icon").
     * Both successful paths clear the base tile.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            if (requestCode == 16) {
                if (data != null) {
                    Uri uri = data.getData();

                    Bitmap bunp = null;
                    try {
                        // When the crop app honours return-data, the cropped picture arrives as a
                        // Bitmap under data. With neither that bitmap nor a uri, the saved
                        // tempFile is loaded instead, and any exception leaves the icon unchanged.
                        Object temp = data.getExtras().get("data");
                        if (temp instanceof Bitmap) {
                            bunp = (Bitmap) temp;
                        }
                        changeIconResultSecond(uri, bunp);
                    } catch (Exception e) {
                    }
                }
            } else if (requestCode == 17) {
                if (data != null) {
                    byte[] bis = data.getByteArrayExtra("package_icon");
                    try {
                        // An icon pack's own picker returns the icon as a bitmap under "icon".
                        if (bis == null && data.getParcelableExtra("icon") instanceof Bitmap) {
                            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                            ((Bitmap) data.getParcelableExtra("icon")).compress(Bitmap.CompressFormat.PNG, 100, out);
                            bis = out.toByteArray();
                        }
                        // If neither extra is present, bis is null, and the exception from
                        // bis.length is caught, leaving the icon as it was.
                        Bitmap bm = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                        icon = bm;
                        tempBitmap = bm;

                        appIcon.setImageBitmap(icon);
                        isAddIconBase = false;
                        if (mAddIconBase.isChecked()) {
                            mAddIconBase.setChecked(false);
                        }
                    } catch (Exception error) {
                    }

                }
            }
        } else if (requestCode == 16) {
            // A cancelled or failed crop still applies the originally picked image, copied and
            // centre-cropped from tempUri.
            if (tempUri != null) {
                try {
                    changeIconResultSecond(tempUri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A translucent status bar lets the layout draw beneath it.
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        );


        setContentView(R.layout.activity_fun_chooser_edit_info);

        toolbar = (Toolbar) findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);
        ActionBar actionBar = EditInfoActivity.this.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.iconpack);

        editIconName = findViewById(R.id.edit_icon_name);
        appIcon = (ImageView) findViewById(R.id.iv_app_icon);
        editCancel = (Button) findViewById(R.id.edit_icon_cancel);
        editOK = (Button) findViewById(R.id.edit_icon_ok);
        mCheckBox = (CheckBox) findViewById(R.id.check);
        mAddIconBase = (CheckBox) findViewById(R.id.add_icon_base);

        TemplateList = (RecyclerView) findViewById(R.id.template_list);
        // Four template cells per row.
        TemplateList.setLayoutManager(new GridLayoutManager(TemplateList.getContext(), 4));

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        // Missing extras leave id at -1 and leave the bitmaps, title and component null.
        id = intent.getLongExtra("icon_id", -1);
        icon = (Bitmap) intent.getParcelableExtra("icon_bitmap");
        originIcon = (Bitmap) intent.getParcelableExtra("origin_bitmap");
        title = intent.getStringExtra("icon_title");
        mComponentName = intent.getParcelableExtra("component_name");
        PackageManager pm = getPackageManager();
        String name = "";

        try {
            if (mComponentName != null) {
                ApplicationInfo info = pm.getApplicationInfo(mComponentName.getPackageName(),
                  PackageManager.GET_META_DATA);
                name = pm.getApplicationLabel(info).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        isWorkspace = intent.getBooleanExtra("launcher_state", false);
        mShortcutIconResource = (Intent.ShortcutIconResource) intent.getParcelableExtra("icon_resource");
        isShortcut = intent.getBooleanExtra("is_shortcut", false);

        // The incoming icon becomes the unmasked working picture before any edit.
        tempBitmap = icon;

        appIcon.setImageBitmap(tempBitmap);

        editIconName.setText(title);

        // 判断是否桌面化图标
        if (!isWorkspace || isShortcut) {
            // The apply-in-drawer box is shown only for workspace items that are not shortcuts;
            // when it is hidden, the base checkbox's right margin is set to zero.
            mCheckBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 0;
            mAddIconBase.setLayoutParams(params);
        } else {
            mCheckBox.setVisibility(View.VISIBLE);
        }

        //初始化模板资源列表
        mDatas.add(2131232829);
        // There are 42 resource ids in all, in the order the adapter expects: the first fills the
        // reset cell, the next 39 are template masks, the second-to-last fills the icon-pack cell
        // and the last fills the add-picture cell.
        mDatas.add(2131231109);
        mDatas.add(2131231120);
        mDatas.add(2131231131);
        mDatas.add(2131231142);
        mDatas.add(2131231143);
        mDatas.add(2131231144);
        mDatas.add(2131231145);
        mDatas.add(2131231146);
        mDatas.add(2131231147);
        mDatas.add(2131231110);
        mDatas.add(2131231111);
        mDatas.add(2131231112);
        mDatas.add(2131231113);
        mDatas.add(2131231114);
        mDatas.add(2131231115);
        mDatas.add(2131231116);
        mDatas.add(2131231117);
        mDatas.add(2131231118);
        mDatas.add(2131231119);
        mDatas.add(2131231121);
        mDatas.add(2131231122);
        mDatas.add(2131231123);
        mDatas.add(2131231124);
        mDatas.add(2131231125);
        mDatas.add(2131231126);
        mDatas.add(2131231127);
        mDatas.add(2131231128);
        mDatas.add(2131231129);
        mDatas.add(2131231130);
        mDatas.add(2131231132);
        mDatas.add(2131231133);
        mDatas.add(2131231134);
        mDatas.add(2131231135);
        mDatas.add(2131231136);
        mDatas.add(2131231137);
        mDatas.add(2131231138);
        mDatas.add(2131231139);
        mDatas.add(2131231140);
        mDatas.add(2131231141);
        mDatas.add(2131231840);
        mDatas.add(2131232648);


        // The adapter reads mDatas through getDatas, so the list is filled before the adapter is
        // attached.
        mTemplateListAdapter = new EditInfoActivity$TemplateListAdapter(this);
        TemplateList.setAdapter(mTemplateListAdapter);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                EditInfoActivity.this.finish();
            }

        });

        // Without this call, the adapter ignores template taps.
        mTemplateListAdapter.setOnItemClickListener(this);

        mCheckBox.setOnCheckedChangeListener(new ApplyInDrawerListener(this));

        editCancel.setOnClickListener(this);
        editOK.setOnClickListener(this);

        mAddIconBase.setOnCheckedChangeListener(new AddIconBaseListener(this));

        editIconName.setOnFocusChangeListener(this);
        editIconName.setSelectAllOnFocus(true);
        editIconName.setOnEditorActionListener(this);
        editIconName.setCustomSelectionActionModeCallback(mActionModeCallback);
        // Disable suggestions and capitalize words
        editIconName.setInputType(editIconName.getInputType()
          | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        editIconName.setFocusableInTouchMode(true);

        // androidx requires result launchers to be registered before the activity starts, which is
        // why this happens in onCreate; a null uri from a cancelled pick is ignored by cropImage.
        imagePick = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
            cropImage(this, uri);
        });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done hides the keyboard and consumes the action; other actions fall through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mInputMethodManager.hideSoftInputFromWindow(editIconName.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When request 1 is granted, the photo picker opens directly.
        if (requestCode == 1) {
            if (grantResults.length >0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                imagePick.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        }
    }

    /**
     * Turns a crop result into the new icon by one of three routes. A returned bitmap is saved to
     * tempFile and used as is. Otherwise a uri is copied to tempFile, decoded, centre-cropped to
     * app_icon_size and passed through Utilities.createIconBitmap. With neither, tempFile is
     * loaded. A null result shows a toast and keeps the current icon.
     */
    private void changeIconResultSecond(Uri uri, Bitmap output) {

        if (output != null) {
            // 保存裁剪后的图标
            File file;
            try {
                file = new File(tempFile);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try (OutputStream outs = new FileOutputStream(file)) {
                    output.compress(Bitmap.CompressFormat.PNG, 100, outs);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // A failure creating the file discards the bitmap, which leads to the toast below.
                output = null;
            }
        } else if (uri != null) {
            // 从uri复制图片并裁剪
            int iconSize = (int) getResources().getDimension(R.dimen.app_icon_size);
            try {
                File file = new File(tempFile);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                if (output == null) {
                    try (InputStream ins = getContentResolver().openInputStream(uri);
                         OutputStream outs = new FileOutputStream(file)) {
                    int byteread = 0;

                    byte[] buffer = new byte[4096];

                    // Copies the picked content into tempFile in 4096-byte chunks so it can be
                    // decoded from a path.
                    while ((byteread = ins.read(buffer)) > 0) {

                        outs.write(buffer, 0, byteread);

                    }

                    outs.flush();
                    }

                    // If the file can't be decoded, output is null and getWidth throws, so the
                    // catch below logs it and the path-decode fallback is tried.
                    output = BitmapFactory.decodeFile(tempFile);
                    int sWidth = output.getWidth();
                    int sHeight = output.getHeight();
                    float newSize = (iconSize * 1.0F);

                    // Scale to fit short sede, then center crop the longer side.
                    float scale;
                    // The larger factor makes the short side exactly newSize. For a 192-pixel icon
                    // and a 400x300 image, scale = max(0.48, 0.64) = 0.64, which gives 256x192.
                    // Then dx = -(256 - 192) / 2 = -32 trims 32 pixels from each side, while dy is
                    // 0.
                    scale = Math.max(newSize / sWidth, newSize / sHeight);
                    // At exactly scale 1 a square decoded bitmap is kept as is; a non-square one
                    // is still centre-cropped.
                    if (scale != 1 || sWidth != sHeight) {
                        Matrix m = new Matrix();
                        m.setScale(scale, scale);
                        // Center crop.
                        float dx = -(scale * sWidth - newSize) / 2f;
                        float dy = -(scale * sHeight - newSize) / 2f;
                        m.postTranslate(dx, dy);

                        Bitmap cropped = Bitmap.createBitmap((int) newSize, (int) newSize,
                          Bitmap.Config.ARGB_8888);
                        cropped.setDensity(output.getDensity());
                        Canvas canvas = new Canvas(cropped);
                        canvas.drawBitmap(output, m, null);
                        output = cropped;
                    }

                } else {
                    output.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // As a fallback, a downsampled bitmap is decoded straight from the uri's path.
            if (output == null) {
                // 直接从路径解码
                try {
                    output = BitmapLoader.decodeSampledBitmap(iconSize, iconSize, uri.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (output != null) {
                // Only the uri route is shaped by Utilities.createIconBitmap; a bitmap returned by
                // the crop app is used unchanged.
                output = Utilities.createIconBitmap(new BitmapDrawable(output), this);
            }
        } else {
            // With neither a bitmap nor a uri, whatever tempFile holds is loaded.
            output = BitmapLoader.loadBitmap(tempFile);
        }

        if (output == null) {
            Toast.makeText(EditInfoActivity.this, R.string.cant_get_pic,
              Toast.LENGTH_SHORT).show();
            return;
        }

        // Replaces both the working icon and its unmasked copy and clears the base tile, so an
        // earlier template or base is not layered on top; OK then sends this picture, not the
        // original icon that the reset before the pick chose.
        icon = output;
        tempBitmap = icon;
        isReset = false;
        appIcon.setImageBitmap(icon);
        isAddIconBase = false;
        if (mAddIconBase.isChecked()) {
            mAddIconBase.setChecked(false);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onClick(View v) {
        // Cancel goes straight to finish with no broadcast, OK broadcasts the result first, and
        // any other view returns without closing.
        switch (v.getId()) {
            case R.id.edit_icon_cancel:
                break;
            case R.id.edit_icon_ok:

                Intent intent = new Intent();
                intent.putExtra("icon_id", id);
                String str = editIconName.getText().toString().trim();
                intent.putExtra("icon_title", str);
                Bitmap b = null;
                // After a reset, the original icon is sent when there is no component or when
                // ChangeIconPreference holds no stored value for it. Otherwise the bitmap
                // currently shown in appIcon is sent, whether it is masked, tiled or picked.
                if (isReset && (mComponentName == null || ChangeIconPreference.getInstance(this)
                  .getValue(mComponentName.getPackageName(),mComponentName.getClassName()) == null)) {
                    b = originIcon;
                }else {

                    Drawable drawable = appIcon.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        b = ((BitmapDrawable) drawable).getBitmap();
                    } else if (drawable instanceof StateListDrawable) {
                        b = ((BitmapDrawable) ((StateListDrawable) drawable).getCurrent()).getBitmap();
                    }
                }
                intent.putExtra("icon_bitmap", b);
                // The receiver gets the component, the flags and the title; setPackage limits
                // delivery to receivers in this package.
                intent.putExtra("component_name", mComponentName)
                  .putExtra("isApplyInDrawer", isApplyInDrawer)
                  .putExtra("isReset",isReset)
                  .putExtra("is_shortcut", isShortcut)
                  .setAction("com.zenviren.launcher_editinfo_action")
                  .setPackage("com.zenviren.launcher")
                  .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);
                break;
            default:
                return;
        }
        EditInfoActivity.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus toggles the soft keyboard; losing focus does nothing.
        if (hasFocus) {
            // selected, pop a input method
            mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause and resume is reported to MobclickAgent, so the two calls stay paired.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
