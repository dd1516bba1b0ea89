/*
 * Gives each item of a RecyclerView 4 dp of space above and below, converted to pixels with the
 * activity's display metrics, while the left and right offsets keep whatever the superclass call
 * sets.
 */
package app.math;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.liveeffect.PictureEffectSettingActivity;
import com.zenviren.launcher.Utilities;

public final class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    public final PictureEffectSettingActivity activity;

    public EdgeSpacingDecoration(PictureEffectSettingActivity pictureEffectSettingActivity) {
        this.activity = pictureEffectSettingActivity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        PictureEffectSettingActivity pictureEffectSettingActivity = this.activity;
        // Computed on every call; two neighbouring items end up about 8 dp apart, 4 from each.
        int f = Utilities.pxFromDp(4.0f, pictureEffectSettingActivity.getResources().getDisplayMetrics());
        rect.bottom = f;
        rect.top = f;
    }
}
