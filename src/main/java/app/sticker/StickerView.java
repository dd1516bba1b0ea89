/*
 * Shows a background bitmap under a list of stickers and lets the user select, move, flip, delete,
 * scale and rotate them by touch. It can also flatten the result into a new bitmap, with or
 * without live stickers. The list order is the z-order: onDraw paints from first to last, and
 * touch hit-testing searches from last to first. The static loaders read a one-line JSON file and
 * turn each entry of its stickers array into a Sticker. A gesture needs its down event first:
 * ACTION_DOWN or ACTION_POINTER_DOWN records start values in the gesture fields, and ACTION_MOVE
 * reads them back.
 */
package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.android.wallpaper.module.FileCloser;

import diy.DiyPaths;

import app.theme.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StickerView extends View
{
    public final Context context;
    /**
     * May be null: onDraw then paints no background and renderBitmap starts from a blank
     * display-sized bitmap, but renderUnlocked copies it directly.
     */
    public Bitmap background;
    /**
     * Raw list of Sticker. The last element is drawn on top and is the first one tested on touch,
     * so reordering the list changes both painting and hit priority.
     */
    public final ArrayList stickers = new ArrayList();
    public final Paint paint = new Paint();
    /**
     * When false, every addSticker call first empties the list, so the view holds at most the one
     * newest sticker.
     */
    public boolean keepStickers = true;
    public final Boolean touchDisabled = false;
    /**
     * Built from the wallpaper size passed to the constructor, not from the view size. onDraw
     * stretches the background into it, and drags only move a sticker while its center stays
     * inside it.
     */
    public final Rect bounds;

    public StickerView(Context context, Bitmap bitmap, int wallpaperWidth, int wallpaperHeight) {
        super(context);
        // Resets the gesture state so the first move event cannot use values left from an earlier
        // gesture.
        dragging = false;
        scaling = false;
        startDistance = 0.0F;
        startScale = 0.0F;
        startRotation = 0.0F;
        startAngle = 0.0F;
        lastTouch = new Point(0, 0);

        this.context = context;
        background = bitmap;
        bounds = new Rect(0, 0, wallpaperWidth, wallpaperHeight);
        return;
    }

    /**
     * Reads the first line of the file at path as a JSON object, picks a background image and adds
     * each entry of the stickers array through addSticker. The ten-sticker limit and the selection
     * rule therefore apply, and the last sticker added ends up selected.
     */
    public static StickerView load(Context context, int width, int height, String path) throws JSONException
    {
        File file = new File(path);
        BufferedReader reader = null;
        Bitmap bitmap = null;
        String json;
        try
        {
            reader = new BufferedReader(new FileReader(file));
            // Only the first line is parsed, so the whole JSON document has to be stored on a
            // single line.
            json = reader.readLine();
        } catch (Exception e)
        {
            // Read failures are rethrown as JSONException with the original exception as the
            // cause, so a caller only has to catch one checked type.
            throw (JSONException) new JSONException(String.valueOf(e)).initCause(e);
        } finally
        {
            if(reader != null)
                FileCloser.closeReaderQuietly(reader);
        }

        JSONObject jsonobject = new JSONObject(json);
        String imagePath = android.support.v4.media.FloatAndStringSteps.i(jsonobject.optString("imgPath"), ".png");
        String basePath = DiyPaths.renmeRiaDir;
        // If the image file is missing, or BitmapFactory cannot decode it, bitmap stays null and
        // the default background from DiyPaths is used instead.
        if(new File(imagePath).exists())
            bitmap = BitmapFactory.decodeFile(imagePath);

        Bitmap backgroundBitmap = bitmap == null ? DiyPaths.defaultBackground(context) : bitmap;
        context.getResources().getDisplayMetrics();

        StickerView view = new StickerView(context, backgroundBitmap, width, height);
        JSONArray jsonarray = jsonobject.optJSONArray("stickers");

        for(int i = 0; i < jsonarray.length(); i++)
        {
            JSONObject jsonobject1 = jsonarray.optJSONObject(i);
            // Each sticker is built against the width and height given to load, the same size that
            // sets the view bounds.
            view.addSticker(Sticker.fromJson(context, jsonobject1, width, height));
        }

        return view;

    }

    /**
     * Same file format as load, but returns only the live stickers (isLiveSticker). It bypasses
     * addSticker, so there is no 10-sticker limit and the selected flags are not changed.
     */
    public static ArrayList loadStickers(Context context, int i, int j, String s)
        throws JSONException
    {
        BufferedReader bufferedreader;
        String obj;
        ArrayList arraylist;
        JSONArray jsonarray;
        int k;
        arraylist = new ArrayList();
        obj = null;
        File file = new File(s);
        bufferedreader = null;
        try
        {
            bufferedreader = new BufferedReader(new FileReader(file));
            // Same single-line read and exception wrapping as load.
            obj = bufferedreader.readLine();
        } catch (Exception e)
        {
            throw (JSONException) new JSONException(String.valueOf(e)).initCause(e);
        } finally
        {
            if(bufferedreader != null)
                FileCloser.closeReaderQuietly(bufferedreader);
        }

        jsonarray = new JSONObject(obj).optJSONArray("stickers");
        k = 0;

        for(; k < jsonarray.length(); k++)
        {
            JSONObject jsonobject = jsonarray.optJSONObject(k);
            Sticker sticker = Sticker.fromJson(context, jsonobject, i, j);
            // Non-live entries are still parsed by Sticker.fromJson and then dropped.
            if(sticker.isLiveSticker)
                arraylist.add(sticker);
        }


        return arraylist;

    }

    /**
     * Adds a sticker and makes it the only selected one. Once ten are held, it refuses further
     * additions and shows a toast.
     */
    public final void addSticker(Sticker sticker)
    {

        // With keepStickers false the list is emptied here, so the size check below always passes.
        // For example, adding to a full list of 10 then leaves a list of 1.
        if(!keepStickers && stickers != null)
            stickers.clear();
        // The check runs before the add, so the list can reach exactly 10. An eleventh call takes
        // the else branch and leaves the list unchanged.
        if(stickers.size() < 10)
        {
            // The new sticker is not in the list yet, so the loop that follows clears the flag
            // only on the older stickers. The new one stays selected.
            sticker.selected = true;
            int i = 0;
            while(i < stickers.size())
            {
                ((Sticker)stickers.get(i)).selected = false;
                i++;

            }

            stickers.add(sticker);
            // Requests a redraw so the new sticker and the moved selection frame appear.
            invalidate();
 

        } else
        {
            ToastUtils.makeToast(2132018627, getContext()).show();
        }
        return;
    }

    /**
     * Flattens the background and every sticker into a bitmap. With a background it draws on a
     * mutable ARGB_8888 copy, so the field itself is never painted on.
     */
    public final Bitmap renderBitmap()
    {
        DisplayMetrics displaymetrics = null;
        Bitmap bitmap = null;
        if(background == null)
        {
        displaymetrics = context.getResources().getDisplayMetrics();
        // Without a background the canvas starts as a transparent bitmap the size of the display,
        // not the size of the bounds.
        bitmap = Bitmap.createBitmap(displaymetrics.widthPixels, displaymetrics.heightPixels, android.graphics.Bitmap.Config.ARGB_8888);
     
        } else
      {
        bitmap = background;
        bitmap = bitmap.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
      }

        Canvas canvas = new Canvas(bitmap);
        displaymetrics = getResources().getDisplayMetrics();
        // The clip covers the whole bitmap, so stickers that extend past its edges are cut off
        // there.
        canvas.clipRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

        for(Iterator iterator = stickers.iterator(); iterator.hasNext(); )
        {
            Sticker sticker = (Sticker)iterator.next();
            if(sticker != null)
            {
                // Clears the selected flag on every sticker before drawing it. After a render no
                // sticker is selected, so the next onDraw paints no frame or icons.
                sticker.selected = false;
                sticker.draw(bitmap, canvas);
            }

        }

        return bitmap;
    }

    /**
     * Returns the first sticker in list order whose selected flag is set, or null when none is.
     */
    public final Sticker getSelectedSticker()
    {
        Iterator iterator = stickers.iterator();

        Sticker sticker;

        while(iterator.hasNext()) 
        {
            sticker = (Sticker)iterator.next();

            if (sticker.selected)
            return sticker;
        }


        return null;
 
    }

    /**
     * Like renderBitmap but skips live stickers. It needs a non-null background.
     */
    public final Bitmap renderUnlocked()
    {
        // Always draws on a mutable copy, so the background bitmap itself is not changed.
        Bitmap bitmap = background.copy(android.graphics.Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        getResources().getDisplayMetrics();
        canvas.clipRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        Iterator iterator = stickers.iterator();
        while(iterator.hasNext())
        {
            Sticker sticker = (Sticker)iterator.next();
            // Live stickers are skipped, so the result holds only the background and the static
            // stickers. Selection is cleared on the stickers that are drawn.
            if(sticker != null && !sticker.isLiveSticker)
            {
                sticker.selected = false;
                sticker.draw(bitmap, canvas);
            }
        }
        return bitmap;
    }


    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (background!=null)
        {
            // The background is painted first at its own size at the origin and then stretched
            // into bounds, so inside bounds the stretched copy is what shows.
            canvas.drawBitmap(background, 0, 0, paint);
            canvas.drawBitmap(background, null, bounds, null);
        } 
        for (Iterator iterator = stickers.iterator(); iterator.hasNext(); ) {
            Sticker sticker = (Sticker)iterator.next();

            if (sticker != null)
            {
                // Saving here and restoring to this count after the try keeps one sticker's
                // translate, scale, rotate and flip from carrying over to the next sticker, even
                // if drawing throws.
                int i = canvas.save();
                try
                {
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    // Moves the origin to the sticker center and applies scale, then rotation,
                    // then mirroring. Drawing the bitmap at minus half its width and height
                    // therefore centers it on position. For example, a 200x100 bitmap is drawn at
                    // (-100,-50).
                    canvas.translate(sticker.position.x, sticker.position.y);
                    canvas.scale(sticker.scale, sticker.scale);
                    int j = canvas.save();
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    canvas.rotate(sticker.rotation);
                    // Scaling by -1 mirrors across the rotated axis through the sticker center, so
                    // a flipped sticker stays in place.
                    float scaleX = sticker.flipX ? -1 : 1;
                    int scaleY = sticker.flipY ? -1 : 1;
                    canvas.scale(scaleX, scaleY);
                    int imageHeight = sticker.bitmap != null ? sticker.bitmap.getHeight() : 0;
                    canvas.drawBitmap(sticker.bitmap, -sticker.getWidth() / 2, -imageHeight / 2, null);
                    canvas.restoreToCount(j);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                canvas.restoreToCount(i);
            }
        }

        for (Iterator iterator2 = stickers.iterator(); iterator2.hasNext(); ) {
            Sticker sticker2 = (Sticker)iterator2.next();
            // A second pass draws the selection frame after all stickers, so the frame and icons
            // sit above every sticker, including ones higher in the list.
            if (sticker2 != null && sticker2.selected) {   

                sticker2.selected = true;
                // Four corner points come from cornerPoint using the sticker angle. Lines join
                // them in order 1-2-3-4-1 to form a closed outline.
                PointF pointF = sticker2.cornerPoint(sticker2.angle - 180F);
                PointF pointF2 = sticker2.cornerPoint(-sticker2.angle);
                PointF pointF3 = sticker2.cornerPoint(sticker2.angle);
                PointF pointF4 = sticker2.cornerPoint(-sticker2.angle + 180F);

                Float float1 = pointF.x;
                Float float2 = pointF.y;
                Float float3 = pointF2.x;
                Float float4 = pointF2.y;
                Float float5 = pointF3.x;
                Float float6 = pointF3.y;
                Float float7 = pointF4.x;
                Float float8 = pointF4.y;

                canvas.drawLine(float1, float2, float3, float4, sticker2.borderPaint);
                canvas.drawLine(float3, float4, float5, float6, sticker2.borderPaint);
                canvas.drawLine(float5, float6, float7, float8, sticker2.borderPaint);
                canvas.drawLine(float7, float8, float1, float2, sticker2.borderPaint);

                // Each icon is centered on its corner by subtracting half its width and height.
                // The delete, flip, scale and rotate icons go on the first, second, third and
                // fourth corners.
                Float float9 = float1 - sticker2.deleteIcon.getWidth() / 2;
                Float float10 = float2 - sticker2.deleteIcon.getHeight() / 2;

                canvas.drawBitmap(sticker2.deleteIcon, float9, float10, sticker2.iconPaint);

                float9 = float3 - sticker2.flipIcon.getWidth() / 2;
                float10 = float4 - sticker2.flipIcon.getHeight() / 2;
                canvas.drawBitmap(sticker2.flipIcon, ((Float) (float9)).floatValue(), ((Float) (float10)).floatValue(), sticker2.iconPaint);

                float9 = float5 - sticker2.scaleIcon.getWidth() / 2;
                float10 = float6 - sticker2.scaleIcon.getHeight() / 2;
                canvas.drawBitmap(sticker2.scaleIcon, ((Float) (float9)).floatValue(), ((Float) (float10)).floatValue(), sticker2.iconPaint);

                float9 = float7 - sticker2.rotateIcon.getWidth() / 2;
                float10 = float8 - sticker2.rotateIcon.getHeight() / 2;
                canvas.drawBitmap(sticker2.rotateIcon, ((Float) (float9)).floatValue(), ((Float) (float10)).floatValue(), sticker2.iconPaint);
                
            }
        }

    }

    /**
     * Set by ACTION_DOWN from what was hit and cleared on ACTION_UP. ACTION_MOVE uses them to
     * decide whether to move, or to scale and rotate, the selected sticker.
     */
    public boolean dragging;
    public boolean scaling;

    /**
     * Start values captured on the down event. Scale is startScale times the current distance over
     * startDistance, and rotation is startRotation plus the angle swept since startAngle.
     */
    public float startDistance;
    public float startScale;
    public float startRotation;
    public float distance;
    public float startAngle;
    /**
     * Last finger position in whole pixels. Each drag move uses the difference from it and then
     * overwrites it.
     */
    public final Point lastTouch;

    @Override
    public final boolean onTouchEvent(MotionEvent event){

        // Returns true without any change, which consumes the event while touch is disabled.
        if (touchDisabled)
        return true;

        // One finger handles selection, tapping icons, dragging and corner scale-rotate. Two or
        // more fingers handle pinch scale or rotation of the selected sticker.
        if (event.getPointerCount() == 1) {

        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            dragging = false;
            scaling = false;
            int num = -1;
            // Find sticker that is touched.
            for(int  i=stickers.size()-1; i>=0; i--){  
                Sticker sticker = (Sticker) stickers.get(i);
                if(sticker.contains(event.getX(), event.getY()) ||
                    sticker.hitTest(event.getX(), event.getY(), 3) ||
                    sticker.hitTest(event.getX(), event.getY(), 2) ||
                    sticker.hitTest(event.getX(), event.getY(), 4)) {
                    // Set selected sticker.
                    sticker.selected = true;
                    // Move sticker to top.
                    stickers.remove(i);
                    stickers.add(sticker);
                    num = stickers.size()-1;
                    // Save current time.
                    long touchTime = System.currentTimeMillis();
                    break;
                }
            }

            // If no sticker was found, run the same search once more.
            if(num < 0){
                for(int  i=stickers.size()-1; i>=0; i--){  
                    Sticker sticker = (Sticker) stickers.get(i);
                    if(sticker.contains(event.getX(), event.getY()) ||
                        sticker.hitTest(event.getX(), event.getY(), 3) ||
                        sticker.hitTest(event.getX(), event.getY(), 2) ||
                        sticker.hitTest(event.getX(), event.getY(), 4)) {
                            // Set selected sticker.
                            sticker.selected = true;
                            // Move sticker to top.
                            stickers.remove(i);
                            stickers.add(sticker);
                            num = stickers.size()-1;
                            break;
                    }
                }
            }

            // Deselect all other stickers.
            for(int  i=0;i<stickers.size();i++){
                Sticker sticker = (Sticker) stickers.get(i);
                if(i != num)
                    sticker.selected = false;
            }

            // If one sticker is touched.
            Sticker sticker = getSelectedSticker();
            if(sticker != null){
                // Delete sticker.
                if(sticker.hitTest(event.getX(), event.getY(), 2)){
                    stickers.remove(sticker);
                }
                // Flip horizontal.
                else if(sticker.hitTest(event.getX(), event.getY(), 4)){
                    if(sticker.flipX)
                        sticker.flipX = false;
                    else
                        sticker.flipX = true;
                }
                // Scale and rotate sticker.
                else if(sticker.hitTest(event.getX(), event.getY(), 3)) {
                    // Set scale.
                    scaling = true;
                    // Get distance.
                    float x = event.getX() - sticker.position.x;
                    float y = event.getY() - sticker.position.y;
                    // Set rotation angle.
                    startAngle = (float) Math.toDegrees(Math.atan2(x,y));
                    startRotation = sticker.rotation;
                    // Set distance.
                    distance = (float) Math.sqrt(y*y + x*x);
                    startDistance = distance;
                    // Set start scale.
                    startScale = sticker.scale;
                }
                // Move sticker.
                else {
                    if(sticker.contains(event.getX(), event.getY())){
                        // Set dragging.
                        dragging = true;
                        // Set location.
                        lastTouch.x = (int) event.getX();
                        lastTouch.y = (int) event.getY();
                    }
                }
            }

        break;
        }
        case MotionEvent.ACTION_MOVE: {
            // lastTouch is updated before the bounds check. A move that would take the center
            // outside bounds is dropped rather than saved for later. For example, with bounds
            // right at 1080, a center at 1070 and an offset of +20, the target 1090 is rejected.
            if(dragging){
                 // Get current location.
                int currentX = (int) event.getX();
                int currentY = (int) event.getY();
                // Get offset.
                int offsetX = currentX - lastTouch.x;
                int offsetY = currentY - lastTouch.y;
                // Set last location.
                lastTouch.x = currentX;
                lastTouch.y = currentY;
                // Move sticker.
                Sticker sticker = getSelectedSticker();
                int x = sticker.position.x;
                int y = sticker.position.y;
                int newX = x + offsetX;
                int newY = y + offsetY;
                // Change location.
                if(newX >= bounds.left && newX <= bounds.right && newY >= bounds.top && newY <= bounds.bottom){
                    sticker.position.x = newX;
                    sticker.position.y = newY;
                    // Called after the position changes so the sticker can refresh any values that
                    // depend on its position.
                    sticker.update();
                }
            }
            if(scaling){
                Sticker sticker = getSelectedSticker();
                // Get distance.
                float x = event.getX() - sticker.position.x;
                float y = event.getY() - sticker.position.y;
                // Set distance.
                distance = (float) Math.sqrt(y*y + x*x);
                // Set rotation angle.
                float newAngle = (float) Math.toDegrees(Math.atan2(x,y));
                // Get scale.
                float scaleValue = distance / startDistance;
                // Set scale.
                float diffScale = startScale*scaleValue;
                // Get angle.
                float angle = startAngle - newAngle;
                // Set angle.
                float diffAngle = startRotation + angle;
                // Round rotation value.
                float scaleRotation = 1.0f;
                // Dividing by 1 and rounding snaps the rotation to whole degrees. A larger divisor
                // would not coarsen the steps, because the result is not multiplied back.
                diffAngle = (float)Math.round(diffAngle / scaleRotation);
                // Set scale and rotation.
                sticker.setScale(diffScale);
                // Java's % keeps the sign of the left operand, so rotation stays within -360 to
                // 360. For example, -370 becomes -10.
                sticker.rotation = diffAngle % 360;
            }
        break;
        }
        // Ending the gesture stops both modes. Later moves do nothing until the next ACTION_DOWN.
        case MotionEvent.ACTION_UP:
            dragging = false;
            scaling = false;
        break;
        }
        // Cancel any pending long press.
        this.cancelLongPress();
        } 
        else {
            // Masking strips the pointer index from the action so that ACTION_POINTER_DOWN is
            // recognized whichever finger went down.
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
               case MotionEvent.ACTION_POINTER_DOWN: {
                   // Get points.
                   float x1 = event.getX(0);
                   float x2 = event.getX(1);
                   float y1 = event.getY(0);
                   float y2 = event.getY(1);
                   // Set distance.
                   float x = x2 - x1;
                   float y = y2 - y1;
                   distance = (float) Math.sqrt(y*y + x*x);
                   startDistance = distance;
                   // Set rotation angle.
                   startAngle = (float) Math.toDegrees(Math.atan2(x,y));
                   // Take start scale and rotation from the first selected sticker.
                   for (Iterator iterator = stickers.iterator(); iterator.hasNext(); ) {
                       Sticker sticker = (Sticker)iterator.next();
                       if(sticker.selected){
                           startScale = sticker.scale;
                           startRotation = sticker.rotation;
                           break;
                       }
                   }
               break;
               }

               case MotionEvent.ACTION_MOVE: {
                   // Get points.
                   float x1 = event.getX(0);
                   float x2 = event.getX(1);
                   float y1 = event.getY(0);
                   float y2 = event.getY(1);
                   // Get distance.
                   float x = x2 - x1;
                   float y = y2 - y1;
                   // Set distance.
                   distance = (float) Math.sqrt(y*y + x*x);
                   // Get scale.
                   float scaleValue = distance / startDistance;
                   // Set scale.
                   float diffScale = startScale*scaleValue;
                   // Get angle.
                   float newAngle = (float) Math.toDegrees(Math.atan2(x,y));
                   // Set rotation angle.
                   float angle = startAngle - newAngle;
                   // Set angle.
                   float diffAngle = startRotation + angle;
                   // Round rotation value.
                   float scaleRotation = 1;
                   diffAngle = (float)Math.round(diffAngle / scaleRotation);
                   for (Iterator iterator = stickers.iterator(); iterator.hasNext(); ) {
                       Sticker sticker = (Sticker)iterator.next();
                       // If sticker is selected, then set scale or rotation.
                       if(sticker.selected){                          
                           // Apply only the larger of the two changes, to the first matching sticker.
                           if(diffScale < 10 && diffScale > 0.1f){
                               if(Math.abs(2*(diffScale - sticker.scale)) > Math.abs(diffAngle - sticker.rotation))
                                   sticker.setScale(diffScale);
                               else 
                                   sticker.rotation = diffAngle % 360;
                               break;
                           }
                       }
                   }
               break;
               }

            }
        } 
        // Every handled event triggers a redraw and returns true, so the view keeps receiving the
        // rest of the gesture whether or not anything changed.
        invalidate();
        super.onTouchEvent(event);
        return true;
     }

}
